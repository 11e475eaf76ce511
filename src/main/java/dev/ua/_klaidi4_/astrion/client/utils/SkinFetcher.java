package dev.ua._klaidi4_.astrion.client.utils;

import dev.ua._klaidi4_.astrion.engine.util.SkinUtils;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Loads player skins asynchronously and registers them as runtime Minecraft textures.
 *
 * Fallback: if any step fails, a valid default skin identifier is returned so you never get MissingTexture.
 */
public final class SkinFetcher {
    private SkinFetcher() {}

    /** Result holder: texture id + model type + fallback flag. */
    public static final class SkinResult {
        public final class_2960 texture;
        public final boolean slim;
        public final boolean isFallback;

        SkinResult(class_2960 texture, boolean slim, boolean isFallback) {
            this.texture    = texture;
            this.slim       = slim;
            this.isFallback = isFallback;
        }
    }

    /**
     * Also holds fallbacks, so a failed fetch for a name is not retried while its entry is cached.
     */
    private static final Map<String, SkinResult> CACHE = new ConcurrentHashMap<>();
    // Guard to avoid duplicate requests for the same username.
    private static final Map<String, Boolean> PENDING  = new ConcurrentHashMap<>();

    /**
     * Returns cached SkinResult if available, otherwise null. You should call fetchAsync if null.
     */
    public static SkinResult getCached(String username) {
        // Keys are lowercase, so lookups ignore case. A null username throws.
        return CACHE.get(key(username));
    }

    /**
     * Asynchronously fetch a skin for username and invoke callback when done.
     * - Downloads PNG bytes via SkinUtils.fetchSkinAsync.
     * - Builds a NativeImage -> NativeImageBackedTexture, registers it in TextureManager, then invokes callback.
     * - If anything fails, returns a deterministic fallback (steve or alex).
     *
     * A freshly fetched result is delivered on the Minecraft client thread; an already cached
     * result is passed to the callback immediately on the calling thread.
     */
    public static void fetchAsync(String username, Consumer<SkinResult> callback) {
        // A null or empty name returns without calling the callback.
        if (username == null || username.isEmpty()) return;
        final String k = key(username);
        SkinResult cached = CACHE.get(k);
        if (cached != null) {
            if (callback != null) callback.accept(cached);
            return;
        }
        // A second request while one is pending returns here, and its callback is never called.
        // Such a caller has to poll getCached.
        if (PENDING.putIfAbsent(k, true) != null) {
            // request already pending
            return;
        }

        // Start async download.
        SkinUtils.fetchSkinAsync(username, pngBytes -> {
            // If null or empty -> fallback immediately.
            if (pngBytes == null || pngBytes.length == 0) {
                SkinResult fallback = fallback(username);
                // CACHE is filled before PENDING is cleared, so a concurrent caller always sees
                // one of the two and cannot start a second download. The success and parse-failure
                // paths keep the same order.
                CACHE.put(k, fallback);
                PENDING.remove(k);
                if (callback != null) {
                    // ensure callback runs on main thread
                    class_310.method_1551().execute(() -> callback.accept(fallback));
                }
                return;
            }

            // Convert bytes to NativeImage
            try {
                // Decoding runs on the download callback's thread. Only the texture registration
                // moves to the client thread.
                class_1011 img = class_1011.method_4309(new ByteArrayInputStream(pngBytes));
                boolean slim = detectSlim(img);
                // Create unique id using a safe path (sanitize username if needed)
                class_2960 id = class_2960.method_60655("astrion", "skins/" + sanitize(username));

                // Do final registration on main thread to safely call TextureManager APIs.
                class_310.method_1551().execute(() -> {
                    SkinResult finalResult;
                    try {
                        class_310 mc = class_310.method_1551();
                        mc.method_1531().method_4616(id, new class_1043(img));
                        finalResult = new SkinResult(id, slim, false);
                    } catch (Throwable t) {
                        // Registration failed -> return fallback, but still cache it.
                        finalResult = fallback(username);
                    }
                    CACHE.put(k, finalResult);
                    PENDING.remove(k);
                    if (callback != null) callback.accept(finalResult);
                });

            } catch (Throwable t) {
                // Parsing failed -> fallback
                SkinResult fb = fallback(username);
                CACHE.put(k, fb);
                PENDING.remove(k);
                if (callback != null) {
                    class_310.method_1551().execute(() -> callback.accept(fb));
                }
            }
        });
    }

    private static boolean detectSlim(class_1011 image) {
        try {
            // If image is 64x64 (modern 64x64) probe pixels at known coords.
            if (image.method_4307() == 64 && image.method_4323() == 64) {
                // A fully transparent pixel at (54, 20) is read as a slim model. Any other size,
                // or a read failure, counts as wide.
                int argb = image.method_61940(54, 20);
                int alpha = (argb >> 24) & 0xFF;
                return alpha == 0;
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    private static SkinResult fallback(String username) {
        // floorMod keeps negative hash codes at 0 or 1. An odd hash of the lowercase name picks
        // the slim default, so the same name always gets the same fallback.
        boolean slim = (Math.floorMod(username.toLowerCase().hashCode(), 2) == 1);
        class_2960 id = slim
                ? class_2960.method_60655("minecraft", "textures/entity/player/slim/alex.png")
                : class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
        return new SkinResult(id, slim, true);
    }

    private static String key(String username) {
        return username.toLowerCase();
    }

    private static String sanitize(String username) {
        return username.replaceAll("[^a-zA-Z0-9_]", "_").toLowerCase();
    }
}
