// Stand-in of the game's ClientPlayerInteractionManager (not the real game): using items and blocks.
package net.minecraft;

public class class_636 {
    /** interactItem: uses the stack in that hand (unless cooling down). */
    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960() || player.method_7357().method_7904(stack)) return class_1269.PASS;
        return stack.method_7909().use(player.method_37908(), player, hand);
    }

    /** interactBlock: a block item is placed (the stand-in's world does not change); other items pass. */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hitResult) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7909() instanceof class_1747 && !player.method_7357().method_7904(stack)) {
            // The stack shrinks by one every time here, creative mode included; the game leaves a
            // creative player's stack whole when a block is placed.
            stack.decrement(1);
            return class_1269.SUCCESS;
        }
        return class_1269.PASS;
    }

    /** attackEntity: the player strikes the target. */
    public void attackEntity(class_1657 player, class_1297 target) { player.attack(target); }

    public void stopUsingItem(class_1657 player) { player.stopUsingItem(); }
}
