// Stand-in of the game's World (not the real game): a flat world (solid below y = 64), its dimension key,
// scoreboard, tick rate, time of day and rain.
package net.minecraft;

public class class_1937 implements class_4538 {
    private static final class_2960 DIMENSION = class_2960.method_60654("dimension");
    public static final class_5321<class_1937> field_25179 = class_5321.of(DIMENSION, class_2960.method_60654("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.of(DIMENSION, class_2960.method_60654("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.of(DIMENSION, class_2960.method_60654("the_end"));

    public static final int GROUND_Y = 64;

    private class_5321<class_1937> registryKey;
    private final class_269 scoreboard = new class_269();
    private final TickManager tickManager = new TickManager();
    private long time;
    private long timeOfDay = 6000L;
    private boolean raining;

    public class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    /** getRegistryKey. */
    public class_5321<class_1937> method_27983() { return registryKey; }
    public void setRegistryKey(class_5321<class_1937> key) { registryKey = key; }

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

    public long getTime() { return time; }
    /** getTimeOfDay. */
    public long method_8532() { return timeOfDay; }
    public void setTimeOfDay(long value) { timeOfDay = value; }
    public boolean isRaining() { return raining; }

    /** getRainGradient: how much it rains, 0..1. */
    public float method_8430(float tickDelta) { return raining ? 1.0F : 0.0F; }
    public void setRaining(boolean value) { raining = value; }

    /** Daylight 0..1 from the time of day (noon 6000 brightest, midnight 18000 darkest). */
    public float getDaylight() {
        double angle = ((method_8532() % 24000L) - 6000L) / 24000.0 * Math.PI * 2.0;
        return (float) Math.max(0.0, Math.min(1.0, Math.cos(angle) * 2.0 + 0.5));
    }

    public void tickTime() {
        time++;
        timeOfDay++;
    }

    /** The tick manager: the tick rate (20 a second unless changed). */
    public static class TickManager {
        private float tickRate = 20.0F;

        /** getTickRate. */
        public float method_54748() { return tickRate; }

        public void setTickRate(float rate) { tickRate = rate; }
    }
}
