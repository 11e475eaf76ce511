// Stand-in of the game's World (not the real game): a flat world (solid below y = 64), its dimension key,
// scoreboard, tick rate, time of day and rain.
package net.minecraft;

public class class_1937 implements class_4538 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(); // OVERWORLD
    public static final class_5321<class_1937> field_25180 = new class_5321<>(); // THE_NETHER
    public static final class_5321<class_1937> field_25181 = new class_5321<>(); // THE_END

    public static final int GROUND_Y = 64;

    private final class_5321<class_1937> registryKey;
    private final class_269 scoreboard = new class_269();
    /**
     * The tick rate is fixed at 20 here; the game's tick manager can change it.
     */
    private final TickManager tickManager = new TickManager();
    private long timeOfDay = 6000L;
    private boolean raining;

    public class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    /** getRegistryKey. */
    public class_5321<class_1937> method_27983() { return registryKey; }

    /** getScoreboard. */
    public class_269 method_8428() { return scoreboard; }

    /** getTickManager. */
    public TickManager method_54719() { return tickManager; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        if (pos.method_10264() < GROUND_Y - 1) return class_2248.STONE.getDefaultState();
        return pos.method_10264() == GROUND_Y - 1 ? class_2248.GRASS_BLOCK.getDefaultState() : class_2248.AIR.getDefaultState();
    }

    public boolean isSolidAt(double x, double y, double z) {
        return !method_8320(class_2338.ofFloored(x, y, z)).method_26215();
    }

    /** getTimeOfDay. */
    public long method_8532() { return timeOfDay; }
    public boolean isRaining() { return raining; }

    /** getRainGradient: how much it rains, 0..1. */
    public float method_8430(float tickDelta) { return raining ? 1.0F : 0.0F; }
    /**
     * Rain switches fully on or off at once, and method_8430 ignores tickDelta; the game fades its
     * rain gradient in and out over ticks.
     */
    public void setRaining(boolean value) { raining = value; }

    /** Daylight 0..1 from the time of day (noon 6000 brightest, midnight 18000 darkest). */
    public float getDaylight() {
        double angle = ((method_8532() % 24000L) - 6000L) / 24000.0 * Math.PI * 2.0;
        return (float) Math.max(0.0, Math.min(1.0, Math.cos(angle) * 2.0 + 0.5));
    }

    public void tickTime() { timeOfDay++; }

    /** The tick manager: 20 ticks a second. */
    public static class TickManager {
        /** getTickRate. */
        public float method_54748() { return 20.0F; }
    }
}
