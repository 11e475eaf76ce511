// Stand-in of the game's Item (not the real game): default components and plain use behaviour
// (eat or drink over some ticks, or a cooldown on use).
package net.minecraft;

import java.util.List;

public class class_1792 {
    private final ComponentMap components = new ComponentMap();
    String translationKey = "item.unregistered";
    private int useTicks;
    private int cooldownTicks;
    private int maxDamage;

    /** food(...): makes the item edible (eaten over 32 ticks). */
    public class_1792 food(int nutrition, float saturation, boolean alwaysEdible) {
        components.set(class_9334.field_50075, new class_4174(nutrition, saturation, alwaysEdible));
        useTicks = 32;
        return this;
    }

    /** Durability. */
    public class_1792 maxDamage(int damage) { maxDamage = damage; return this; }

    public int getMaxDamage() { return maxDamage; }

    public class_1792 useTicks(int ticks) { useTicks = ticks; return this; }

    /** Cooldown set when the item is used (or eaten, for food). */
    public class_1792 cooldown(int ticks) { cooldownTicks = ticks; return this; }

    /** getTranslationKey. */
    public String method_7876() { return translationKey; }

    /** getComponents. */
    public ComponentMap method_57347() { return components; }

    public int getMaxUseTime(class_1799 stack) { return useTicks; }

    public class_2561 getName() { return class_2561.method_43470(class_1074.method_4662(translationKey)); }

    /** use: start eating/drinking, or use at once with a cooldown. */
    public class_1269 use(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food != null && !food.canAlwaysEat() && player.method_7344().method_7586() >= 20) {
            return class_1269.field_5814;
        }
        if (getMaxUseTime(stack) > 0) {
            player.startUsingItem(hand);
            return class_1269.CONSUME;
        }
        if (cooldownTicks > 0) {
            player.method_7357().method_62835(stack, cooldownTicks);
            stack.decrement(1);
            return class_1269.SUCCESS;
        }
        return class_1269.PASS;
    }

    /** finishUsing: eat, then the cooldown (chorus fruit); returns what is left in the hand. */
    public class_1799 finishUsing(class_1799 stack, class_1937 world, class_1309 user) {
        class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food != null && user instanceof class_1657 player) {
            player.method_7344().eat(food);
            if (this == class_1802.field_8463) {
                user.addStatusEffect(new class_1293(class_1294.REGENERATION, 100, 1));
                user.addStatusEffect(new class_1293(class_1294.ABSORPTION, 2400, 0));
            } else if (this == class_1802.field_8367) {
                user.addStatusEffect(new class_1293(class_1294.REGENERATION, 400, 1));
                user.addStatusEffect(new class_1293(class_1294.ABSORPTION, 2400, 3));
                user.addStatusEffect(new class_1293(class_1294.RESISTANCE, 6000, 0));
                user.addStatusEffect(new class_1293(class_1294.field_5918, 6000, 0));
            }
            if (cooldownTicks > 0) player.method_7357().method_62835(stack, cooldownTicks);
        }
        // Decrements every item here, food or not, unlike Minecraft's Item.finishUsing, which only
        // consumes edible stacks.
        stack.decrement(1);
        return stack;
    }

    public void appendTooltip(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {}

    /** TooltipContext. */
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {};
    }
}
