// Stand-in of the game's PotionItem (not the real game): drunk over 32 ticks, then its effects apply.
package net.minecraft;

import java.util.List;

public class class_1812 extends class_1792 {
    public class_1812() {
        useTicks(32);
    }

    public static class_1842 potionOf(class_1799 stack) {
        class_1844 contents = stack.method_57824(class_9334.field_49651);
        return (contents == null ? class_1842.WATER : contents.comp_2378().orElse(class_1842.WATER)).comp_349();
    }

    protected void applyEffects(class_1799 stack, class_1309 user) {
        for (class_1293 effect : potionOf(stack).method_8049()) {
            if (effect.method_5579() == class_1294.INSTANT_HEALTH) user.heal(4 << effect.method_5578());
            else user.addStatusEffect(new class_1293(effect));
        }
    }

    @Override
    public class_1799 finishUsing(class_1799 stack, class_1937 world, class_1309 user) {
        applyEffects(stack, user);
        // Always takes one from the stack, even in creative mode, and gives back no glass bottle,
        // unlike the game.
        stack.decrement(1);
        return stack;
    }

    @Override
    public void appendTooltip(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
        List<class_1293> effects = potionOf(stack).method_8049();
        if (effects.isEmpty()) tooltip.add(class_2561.method_43470("No Effects"));
        for (class_1293 e : effects) {
            String name = class_1074.method_4662(e.method_5579().comp_349().method_5567());
            if (e.method_5578() > 0) name += " " + (e.method_5578() + 1);
            if (e.method_5584() > 20) name += " (" + class_1292.method_5577(e, 1.0F, 20.0F).getString() + ")";
            tooltip.add(class_2561.method_43470(name));
        }
    }
}
