/*
 * An immutable record of one item's cooldown; nothing changes after construction. CooldownModule
 * reads the stack for the icon and label, remaining over total for the bar, and the custom flag
 * when classifying the entry.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import net.minecraft.class_1799;

/**
 * One item on cooldown: the stack it was found as, the seconds left and in all, and whether it
 * counts as custom (a named or enchanted item, or a cooldown the player set).
 */
public class CooldownEntry {
    private final class_1799 stack;
    private final float remainingSec;
    private final float totalSec;
    private final boolean isCustom;

    public CooldownEntry(class_1799 stack, float remainingSec, float totalSec, boolean isCustom) {
        this.stack = stack;
        this.remainingSec = remainingSec;
        this.totalSec = totalSec;
        this.isCustom = isCustom;
    }

    public class_1799 getStack() {
        return stack;
    }

    public float getRemainingSec() {
        return remainingSec;
    }

    public float getTotalSec() {
        return totalSec;
    }

    public boolean isCustom() {
        return isCustom;
    }
}
