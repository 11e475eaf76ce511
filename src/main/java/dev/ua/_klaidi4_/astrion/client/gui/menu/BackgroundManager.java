/*
 * Chooses, loads and swaps the texture used as the menu background. Loading runs on a worker
 * thread and prefers custom.gif, then custom.png (a leftover custom.jpg is first converted), then
 * a cached default.png, and finally downloads the default image when NetworkGuard allows it. File
 * bytes are read on the worker thread, but decoding and texture registration are queued to the
 * client thread. That step updates bgWidth, bgHeight and currentBgId, which AstrionMenuBackground
 * reads each frame. selectCustomBackground copies a chosen file into the folder as custom.* and
 * then reloads.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

import dev.ua._klaidi4_.astrion.client.gui.cosmetics.AnimatedTexture;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;
import dev.ua._klaidi4_.astrion.engine.util.GifDecoder;
import dev.ua._klaidi4_.astrion.engine.util.NetworkGuard;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class BackgroundManager {

    /**
     * Key under which NetworkGuard gates download attempts and records their success or failure.
     */
    private static final String NET_KEY = "menu_background";
    private static final File BG_DIR = FabricLoader.getInstance().getGameDir().resolve("astrion").resolve("background").toFile();
    /**
     * A system property can override the download address.
     */
    private static final String DEFAULT_BG_URL = System.getProperty("astrion.menuBackgroundUrl", "https://assets.example/ui/menu.png");

    private static class_2960 currentBgId = null;
    /**
     * Size of the current texture, used by the menu for aspect cropping; it is 1920x1080 until the
     * first load completes.
     */
    public static int bgWidth = 1920;
    public static int bgHeight = 1080;

    /**
     * Set before the worker thread starts and cleared in its finally block; a call that finds it
     * set returns without starting another load.
     */
    public static boolean isLoading = false;
    private static boolean initialized = false;

    public static void init() {
        // Makes init one-shot; later reloads go straight through loadOrDownloadBackground.
        if (initialized) return;
        initialized = true;

        if (!BG_DIR.exists()) BG_DIR.mkdirs();
        loadOrDownloadBackground();
    }

    public static class_2960 getBackgroundIdentifier() {
        return currentBgId;
    }

    public static void loadOrDownloadBackground() {
        if (isLoading) return;
        isLoading = true;

        new Thread(() -> {
            try {
                File customGif = new File(BG_DIR, "custom.gif");
                File customPng = new File(BG_DIR, "custom.png");
                File customJpg = new File(BG_DIR, "custom.jpg");

                // A jpg is converted to png once and then deleted. If a png already exists, the
                // jpg is simply deleted. If ImageIO cannot read the jpg, no png is written, but
                // the jpg is still removed.
                if (customJpg.exists() && !customPng.exists()) {
                    try {

                        BufferedImage img = ImageIO.read(customJpg);
                        if (img != null) {
                            ImageIO.write(img, "png", customPng);
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    customJpg.delete();
                } else if (customJpg.exists()) {
                    customJpg.delete();
                }

                // Precedence is gif, then png, then the cached default; each branch returns after
                // queuing its load.
                if (customGif.exists()) { loadTextureFromFile(customGif, true); return; }
                if (customPng.exists()) { loadTextureFromFile(customPng, false); return; }

                File defaultPng = new File(BG_DIR, "default.png");
                if (defaultPng.exists()) { loadTextureFromFile(defaultPng, false); return; }

                // When NetworkGuard refuses, nothing is loaded and currentBgId keeps its value, so
                // the menu shows the gradient if it is still null.
                if (!NetworkGuard.canAttempt(NET_KEY)) return;
                AstrionLogger.modDebug("Downloading default background...");
                URL url = new URL(DEFAULT_BG_URL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent", "Astrion-Engine");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                if (conn.getResponseCode() == 200) {
                    // Writing to a .part file and renaming only after the stream ends means an
                    // interrupted download never sits at default.png, which would be preferred on
                    // the next start.
                    File tmp = new File(BG_DIR, "default.png.part");
                    try (InputStream is = conn.getInputStream();
                         FileOutputStream fos = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[16384];
                        int read;
                        while ((read = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                        }
                    }
                    if (tmp.renameTo(defaultPng)) {
                        NetworkGuard.reportSuccess(NET_KEY);
                        loadTextureFromFile(defaultPng, false);
                    } else {
                        tmp.delete();
                        NetworkGuard.reportFailure(NET_KEY);
                    }
                } else {
                    NetworkGuard.reportFailure(NET_KEY);
                }

            } catch (Exception e) {
                NetworkGuard.reportFailure(NET_KEY);
            } finally {
                // Runs on every path, including the early returns, so later calls can start a new
                // load.
                isLoading = false;
            }
        }).start();
    }

    private static void loadTextureFromFile(File file, boolean isGif) throws Exception {
        byte[] data = Files.readAllBytes(file.toPath());
        // A timestamp suffix gives each load a new identifier, so the new texture can be
        // registered before the old one is released.
        class_2960 textureId = class_2960.method_60655("astrion", "dynamic_background_" + System.currentTimeMillis());

        // Registration runs on the client thread; if it throws, the error is logged and the
        // previous background stays in place.
        class_310.method_1551().execute(() -> {
            try {
                if (isGif) {
                    List<GifDecoder.GifFrame> gifFrames = GifDecoder.readGif(data);
                    AnimatedTexture animTex = new AnimatedTexture(gifFrames);
                    class_310.method_1551().method_1531().method_4616(textureId, animTex);
                    // Size is taken from the first frame; an empty frame list throws here and ends
                    // in the log call below.
                    bgWidth = gifFrames.get(0).image.getWidth();
                    bgHeight = gifFrames.get(0).image.getHeight();
                } else {
                    class_1011 image = class_1011.method_4309(new ByteArrayInputStream(data));
                    class_310.method_1551().method_1531().method_4616(textureId, new class_1043(image));
                    bgWidth = image.method_4307();
                    bgHeight = image.method_4323();
                }

                // The old texture is released only after the new one is registered, and an
                // AnimatedTexture gets its own cleanup first.
                if (currentBgId != null) {
                    class_1044 oldTex = class_310.method_1551().method_1531().method_4619(currentBgId);
                    if (oldTex instanceof AnimatedTexture) {
                        ((AnimatedTexture)oldTex).cleanup();
                    }
                    class_310.method_1551().method_1531().method_4615(currentBgId);
                }

                // The identifier is swapped last, so the render path never sees an id whose
                // texture is not registered.
                currentBgId = textureId;
                AstrionLogger.modDebug("Successfully loaded background from " + file.getName());
            } catch (Exception e) {
                AstrionLogger.engineError("Failed to register background texture", e);
            }
        });
    }

    public static void selectCustomBackground() {
        new Thread(() -> {
            if (!BG_DIR.exists()) BG_DIR.mkdirs();
            // The dialog opens in the Downloads folder of the user's home directory.
            String defaultPath = System.getProperty("user.home") + File.separator + "Downloads" + File.separator;

            String path = AstrionEngine.getInstance().getPlatform().openImageFileDialog("Select Custom Background", defaultPath);
            if (path != null) {
                try {
                    File selected = new File(path);
                    String ext = "";
                    // Extensions are matched case-insensitively and .jpeg counts as .jpg; any
                    // other extension returns before anything is changed.
                    if (path.toLowerCase().endsWith(".png")) ext = ".png";
                    else if (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg")) ext = ".jpg";
                    else if (path.toLowerCase().endsWith(".gif")) ext = ".gif";
                    else return;

                    // All three custom files are removed first; otherwise an older custom.gif
                    // would outrank a newly chosen png.
                    new File(BG_DIR, "custom.png").delete();
                    new File(BG_DIR, "custom.jpg").delete();
                    new File(BG_DIR, "custom.gif").delete();

                    File dest;
                    if (ext.equals(".gif")) {
                        dest = new File(BG_DIR, "custom.gif");
                        Files.copy(selected.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        dest = new File(BG_DIR, "custom.png");
                        if (ext.equals(".jpg")) {
                            // The jpg is converted to png here so the loader finds custom.png; if
                            // it cannot be read, nothing is written and no custom file remains.
                            BufferedImage img = ImageIO.read(selected);
                            if (img != null) ImageIO.write(img, "png", dest);
                        } else {
                            Files.copy(selected.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    AstrionLogger.modInfo("Custom background set: " + dest.getAbsolutePath());
                    // If a load is already running, isLoading makes this call return without
                    // reloading.
                    loadOrDownloadBackground();
                } catch (Exception e) {
                    AstrionLogger.engineError("Failed to set custom background", e);
                }
            }
        }).start();
    }
}
