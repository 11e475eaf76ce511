// Stand-in of the game's SplashPotionItem (not the real game): thrown at once; here its effects hit the thrower.
package net.minecraft;

public class class_1828 extends class_1812 {
    public class_1828() {
        useTicks(0);
    }

    @Override
    public class_1269 use(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        applyEffects(stack, player);
        // Used up even in creative mode, where the game leaves the stack as it is.
        stack.decrement(1);
        return class_1269.SUCCESS;
    }
}
