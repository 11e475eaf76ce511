/*
 * Starts one daemon thread per request, so pending downloads never keep the JVM running. The
 * callback runs once on that thread, with the bytes or null, so it has to pass results to the
 * render thread itself.
 */
package dev.ua._klaidi4_.astrion.engine.util;

import java.util.function.Consumer;

/**
 * Downloads player skins as PNG bytes from the skin server, {@code <astrion.skinUrl><name>.png}.
 */
public final class SkinUtils {
    /**
     * Read once at class load; the system property replaces the base URL.
     */
    private static final String SKIN_URL = System.getProperty("astrion.skinUrl", "https://assets.example/skins/");

    private SkinUtils() {}

    /** Calls back on a worker thread with the PNG bytes, or null when the download fails. */
    public static void fetchSkinAsync(String username, Consumer<byte[]> callback) {
        Thread thread = new Thread(() -> {
            byte[] data = null;
            try {
                data = NetworkGuard.download(SKIN_URL + username + ".png");
            } catch (Exception e) {
                AstrionLogger.modDebug("Skin download failed for " + username + ": " + e);
            }
            callback.accept(data);
        }, "Astrion skin download");
        thread.setDaemon(true);
        thread.start();
    }
}
