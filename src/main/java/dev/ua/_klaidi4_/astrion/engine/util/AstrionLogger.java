/*
 * Static logging helpers that write prefixed lines to standard out, and errors to standard error.
 * The debug-only methods check one flag read once when the class loads, so setting the property
 * later has no effect.
 */
package dev.ua._klaidi4_.astrion.engine.util;

/**
 * Log lines of the engine and of the mod. Debug and profiling lines are printed only when the
 * system property {@code astrion.debug} is true.
 */
public final class AstrionLogger {
    private static final boolean DEBUG = Boolean.getBoolean("astrion.debug");

    private AstrionLogger() {}

    public static void engineDebug(String message) {
        if (DEBUG) System.out.println("[Astrion/Engine] " + message);
    }

    public static void engineError(String message) {
        System.err.println("[Astrion/Engine] ERROR " + message);
    }

    public static void engineError(String message, Throwable t) {
        engineError(message);
        // printStackTrace writes to standard error, after the ERROR line.
        t.printStackTrace();
    }

    /** Prints how long has passed since {@code startNanos}, in milliseconds. */
    public static void engineProfile(String label, long startNanos) {
        // Nanoseconds divided by one million: a start 1,500,000 ns ago prints 1.500 ms.
        if (DEBUG) System.out.printf("[Astrion/Profile] %s: %.3f ms%n", label, (System.nanoTime() - startNanos) / 1_000_000.0);
    }

    public static void modDebug(String message) {
        if (DEBUG) System.out.println("[Astrion] " + message);
    }

    public static void modInfo(String message) {
        System.out.println("[Astrion] " + message);
    }
}
