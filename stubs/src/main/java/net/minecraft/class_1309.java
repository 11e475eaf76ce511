// Stand-in of the game's LivingEntity (not the real game): health, absorption, hurt time, status effects,
// held items and item use (eating and drinking over ticks).
package net.minecraft;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private float health = 20.0F;
    /**
     * Fixed at 20 here, unlike Minecraft, where max health comes from the entity's attributes.
     */
    private final float maxHealth = 20.0F;
    private float absorption;
    public int field_6235;
    public int field_6254;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    protected class_1799 activeItemStack = class_1799.field_8037;
    protected class_1268 activeHand = class_1268.MAIN_HAND;
    protected int itemUseTimeLeft;

    public class_1309(class_1937 world, float width, float height) {
        super(world, width, height);
    }

    /** getHealth / getMaxHealth / getAbsorptionAmount. */
    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    public float method_6067() { return absorption; }

    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, maxHealth)); }
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0.0F, amount); }
    public void heal(float amount) { setHealth(health + amount); }

    /** Takes damage: absorption first, then health; starts the hurt animation (10 ticks). */
    public void damage(float amount) {
        // There is no armour, damage source or invulnerability window here, unlike Minecraft, so
        // every call hurts.
        if (amount <= 0.0F) return;
        float fromAbsorption = Math.min(absorption, amount);
        absorption -= fromAbsorption;
        setHealth(health - (amount - fromAbsorption));
        field_6254 = 10;
        field_6235 = 10;
    }

    /** hasStatusEffect. */
    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }

    /** getStatusEffects. */
    public Collection<class_1293> method_6026() { return effects.values(); }

    public void addStatusEffect(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        // With equal amplifiers the new instance always replaces the old one here, even if
        // shorter, unlike Minecraft, which keeps the longer duration.
        if (old == null || effect.method_5578() >= old.method_5578()) effects.put(effect.method_5579(), effect);
        if (effect.method_5579() == class_1294.ABSORPTION) setAbsorptionAmount(Math.max(absorption, 4 * (effect.method_5578() + 1)));
    }

    public void removeStatusEffect(class_6880<class_1291> effect) {
        if (effects.remove(effect) != null && effect == class_1294.ABSORPTION) absorption = 0.0F;
    }

    /** getMainHandStack / getOffHandStack / getStackInHand / getActiveItem. */
    public class_1799 method_6047() { return mainHand; }
    public class_1799 method_6079() { return offHand; }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.MAIN_HAND ? method_6047() : method_6079(); }
    public class_1799 method_6030() { return activeItemStack; }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    /** isUsingItem. */
    public boolean method_6115() { return !activeItemStack.method_7960(); }

    /** setCurrentHand: starts using the stack in that hand. */
    public void startUsingItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItemStack = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7909().getMaxUseTime(stack);
    }

    public void stopUsingItem() {
        activeItemStack = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    /** consumeItem: finishes using the active stack (eats or drinks it). */
    protected void method_6040() {
        if (activeItemStack != method_5998(activeHand)) {
            stopUsingItem();
        } else if (!activeItemStack.method_7960() && method_6115()) {
            class_1799 left = activeItemStack.method_7909().finishUsing(activeItemStack, world, this);
            if (left != activeItemStack) setStackInHand(activeHand, left);
            stopUsingItem();
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (field_6235 > 0) field_6235--;
        tickStatusEffects();
        if (method_6115()) {
            if (activeItemStack != method_5998(activeHand)) stopUsingItem();
            else if (--itemUseTimeLeft <= 0) method_6040();
        }
    }

    protected void tickStatusEffects() {
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            class_1293 e = it.next();
            // Times healing by the entity's age here, unlike Minecraft's regeneration, which
            // counts on the effect's remaining duration.
            if (e.method_5579() == class_1294.REGENERATION && age % Math.max(1, 50 >> e.method_5578()) == 0) heal(1.0F);
            if (!e.tick()) {
                it.remove();
                if (e.method_5579() == class_1294.ABSORPTION) absorption = 0.0F;
            }
        }
    }
}
