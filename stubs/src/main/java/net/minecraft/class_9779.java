// Stand-in of the game's RenderTickCounter (not the real game), with the client's counter: 20 ticks a second of
// real time, and the partial tick between them.
package net.minecraft;

public interface class_9779 {
    /** getTickDelta(ignoreFreeze). */
    float method_60637(boolean ignoreFreeze);

    /** The client's counter. */
    final class Dynamic implements class_9779 {
        private float tickDelta;
        private long prevTimeMillis = -1;
        private boolean paused;
        private float pausedTickDelta;

        /** Moves on to the given time; returns how many whole ticks passed. */
        public int beginRenderTick(long timeMillis) {
            if (prevTimeMillis < 0) prevTimeMillis = timeMillis;
            // A tick is fixed at 50 ms here. The game reads the tick length from the tick rate,
            // which can change.
            float passed = (timeMillis - prevTimeMillis) / 50.0F;
            prevTimeMillis = timeMillis;
            tickDelta += passed;
            int ticks = (int) tickDelta;
            tickDelta -= ticks;
            return ticks;
        }

        public void setPaused(boolean paused) {
            if (paused && !this.paused) pausedTickDelta = tickDelta;
            this.paused = paused;
        }

        @Override public float method_60637(boolean ignoreFreeze) { return paused ? pausedTickDelta : tickDelta; }
    }
}
