/*
 * Fetches cosmetic textures and the id list for each type on background daemon threads. Results
 * are cached in concurrent maps, so render code can poll every frame without blocking. A shared
 * PENDING set allows at most one download per key at a time. The keys are "folder/id" for textures
 * and "folder/" for lists. NetworkGuard decides whether a key may be tried again after a failure.
 * Callers get null or an empty list until a result is ready, and must keep asking. The player's
 * choices live in a Properties object that is loaded lazily and written back to disk on every
 * change.
 */
package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;
import dev.ua._klaidi4_.astrion.engine.util.NetworkGuard;

import java.io.ByteArrayInputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;

/**
 * Cosmetic textures from the cosmetics server ({@code <astrion.cosmeticsUrl><folder>/<id>.png}),
 * registered as game textures on first use, and the player's chosen cosmetic of each type, kept
 * in {@code <game dir>/astrion/cosmetics.properties}. A folder's own address lists its ids, one a
 * line.
 */
public final class CosmeticsManager {
    /**
     * Can be overridden by a system property. Keys are appended to it directly, so the value needs
     * its trailing slash.
     */
    private static final String BASE_URL = System.getProperty("astrion.cosmeticsUrl", "https://assets.example/cosmetics/");

    private static final Map<String, class_2960> TEXTURES = new ConcurrentHashMap<>();
    private static final Set<String> PENDING = ConcurrentHashMap.newKeySet();
    /**
     * Filled once per type; after a successful fetch, the list for that type is never fetched
     * again.
     */
    private static final Map<CosmeticType, List<String>> CATALOGUE = new ConcurrentHashMap<>();
    /**
     * Loaded on first use by selection(), which is only reached from the synchronized methods.
     */
    private static Properties selection;

    private CosmeticsManager() {}

    /**
     * The texture of a cosmetic, or null while it downloads, after a failure (retried as
     * NetworkGuard allows) or for a null id. The first call starts the download.
     */
    public static class_2960 getOrDownloadTextureMC(CosmeticType type, String id) {
        if (id == null || id.isEmpty()) return null;
        String key = type.folder + "/" + id;
        class_2960 texture = TEXTURES.get(key);
        // Returns the cached id if there is one. Otherwise it returns null when NetworkGuard
        // refuses the key or PENDING already holds it. PENDING.add both tests and claims the key,
        // so two threads asking at once start only one download.
        if (texture != null || !NetworkGuard.canAttempt(key) || !PENDING.add(key)) return texture;
        startThread(() -> {
            try {
                // Downloads and decodes on the worker thread; a failure in either step lands in
                // the catch.
                class_1011 image = class_1011.method_4309(new ByteArrayInputStream(NetworkGuard.download(BASE_URL + key + ".png")));
                // The path is lowercased, and every character outside a-z, 0-9, '_', '.', '/' and
                // '-' becomes '_'. For example, key "capes/My Cape" becomes
                // "cosmetics/capes/my_cape".
                class_2960 textureId = class_2960.method_60655("astrion", "cosmetics/" + key.toLowerCase().replaceAll("[^a-z0-9_./-]", "_"));
                // Textures are registered on the client thread; the id is handed out only after that.
                class_310.method_1551().execute(() -> {
                    class_310.method_1551().method_1531().method_4616(textureId, new class_1043(image));
                    TEXTURES.put(key, textureId);
                    // Removed from PENDING only after TEXTURES has the entry, both on the client
                    // thread, so no call in between can start a second download.
                    PENDING.remove(key);
                });
                // Reported as a success once the image has decoded, which may be before
                // registration on the client thread has run.
                NetworkGuard.reportSuccess(key);
            } catch (Exception e) {
                AstrionLogger.modDebug("Cosmetic download failed for " + key + ": " + e);
                NetworkGuard.reportFailure(key);
                // Clearing PENDING lets a later call retry, as far as NetworkGuard allows.
                PENDING.remove(key);
            }
        });
        return null;
    }

    /** The cape to show on a player: the chosen one on the local player, none on others. */
    public static class_2960 getPlayerCape(class_742 player) {
        // field_1724 is compared by identity; for any other player, no download is started.
        return player == class_310.method_1551().field_1724 ? getOrDownloadTextureMC(CosmeticType.CAPE, getSelected(CosmeticType.CAPE)) : null;
    }

    /** The ids the server offers for a type; empty until the list has arrived. */
    public static List<String> getAvailable(CosmeticType type) {
        List<String> ids = CATALOGUE.get(type);
        if (ids != null) return ids;
        String key = type.folder + "/";
        // The "folder/" key shares PENDING and NetworkGuard with the textures but can never equal
        // a texture key, because empty ids are rejected.
        if (NetworkGuard.canAttempt(key) && PENDING.add(key)) {
            startThread(() -> {
                try {
                    String text = new String(NetworkGuard.download(BASE_URL + key), StandardCharsets.UTF_8);
                    // Lines are trimmed and blank lines dropped, so padding or trailing newlines
                    // never produce empty ids.
                    CATALOGUE.put(type, text.lines().map(String::trim).filter(s -> !s.isEmpty()).toList());
                    NetworkGuard.reportSuccess(key);
                } catch (Exception e) {
                    NetworkGuard.reportFailure(key);
                }
                // Cleared after both success and failure. On success CATALOGUE is already filled,
                // so later calls return early.
                PENDING.remove(key);
            });
        }
        // Returned on every call until the list arrives, including the call that starts the fetch.
        return List.of();
    }

    /** The chosen id of a type, or null for none. */
    public static synchronized String getSelected(CosmeticType type) {
        // The property keys are the lowercased enum names, "cape" and "effect".
        return selection().getProperty(type.name().toLowerCase());
    }

    /** Chooses a cosmetic (null for none) and saves the choice. */
    public static synchronized void select(CosmeticType type, String id) {
        // Removing the key stands for none; getSelected then returns null.
        if (id == null) selection().remove(type.name().toLowerCase());
        else selection().setProperty(type.name().toLowerCase(), id);
        try {
            // The whole selection is saved each time. A write failure is logged, and the in-memory
            // choice still stands.
            Files.createDirectories(file().getParent());
            try (Writer out = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                selection.store(out, "Astrion cosmetics");
            }
        } catch (Exception e) {
            AstrionLogger.engineError("Failed to save the cosmetics", e);
        }
    }

    private static Properties selection() {
        if (selection == null) {
            selection = new Properties();
            // A missing file leaves the selection empty. Because the field is set before loading,
            // a read failure is logged and never retried.
            if (Files.exists(file())) {
                try (Reader in = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                    selection.load(in);
                } catch (Exception e) {
                    AstrionLogger.engineError("Failed to read the cosmetics", e);
                }
            }
        }
        return selection;
    }

    private static Path file() {
        return FabricLoader.getInstance().getGameDir().resolve("astrion").resolve("cosmetics.properties");
    }

    private static void startThread(Runnable task) {
        Thread thread = new Thread(task, "Astrion cosmetics download");
        thread.setDaemon(true);
        thread.start();
    }
}
