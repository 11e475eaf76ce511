// Stand-in of the game's StatusEffectInstance (not the real game): duration in ticks (-1 = infinite).
package net.minecraft;

public class class_1293 {
    public static final int INFINITE = -1;

    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier);
    }

    /** getEffectType. */
    public class_6880<class_1291> method_5579() { return type; }

    /** getAmplifier. */
    public int method_5578() { return amplifier; }

    /** getDuration. */
    public int method_5584() { return duration; }

    /** isInfinite. */
    public boolean method_48559() { return duration == INFINITE; }

    /** Counts one tick down; false once it ran out. */
    public boolean tick() {
        // Only the countdown runs here, unlike Minecraft's tick, which also applies the effect to
        // its entity.
        if (method_48559()) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }
}
