/*
 * Static helpers for remote fetches: a blocking GET, and a shared table of back-off state per key.
 * Callers check the table with canAttempt and update it with reportSuccess or reportFailure around
 * each attempt; download itself does not check the table.
 */
package dev.ua._klaidi4_.astrion.engine.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-key back-off for downloads. After a failure a key waits 5 s before the next attempt, and
 * each further failure doubles the wait, up to 10 minutes; a success clears the key.
 */
public final class NetworkGuard {
    private static final long BASE_WAIT_MS = 5_000;
    private static final long MAX_WAIT_MS = 600_000;

    /** Per key: {failures in a row, time of the next allowed attempt}. */
    private static final Map<String, long[]> FAILURES = new ConcurrentHashMap<>();

    private NetworkGuard() {}

    public static boolean canAttempt(String key) {
        long[] f = FAILURES.get(key);
        // Keys never reported, or cleared by a success, may always try.
        return f == null || System.currentTimeMillis() >= f[1];
    }

    public static void reportSuccess(String key) {
        FAILURES.remove(key);
    }

    public static void reportFailure(String key) {
        // compute runs atomically per key and stores a fresh array each time, so canAttempt never
        // reads a half-written pair.
        FAILURES.compute(key, (k, f) -> {
            long failures = f == null ? 1 : f[0] + 1;
            // 5 s, 10 s, 20 s, ... The shift is capped so it cannot overflow.
            long wait = Math.min(MAX_WAIT_MS, BASE_WAIT_MS << Math.min(failures - 1, 16));
            return new long[] {failures, System.currentTimeMillis() + wait};
        });
    }

    /** The body of a GET; any status but 200 throws. Blocks, so call it off the render thread. */
    public static byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty("User-Agent", "Astrion-Engine");
        conn.setConnectTimeout(5000);
        // Each timeout bounds one connect or one read, not the whole download.
        conn.setReadTimeout(5000);
        try {
            if (conn.getResponseCode() != 200) throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            try (InputStream in = conn.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            conn.disconnect();
        }
    }
}
