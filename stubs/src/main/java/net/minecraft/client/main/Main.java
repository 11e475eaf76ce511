// Stand-in of the game's entry point (not the real game): opens the window, starts the client, calls the mods'
// client entrypoints, joins the flat world (the start command: the title screen) and runs the loop until the window
// closes.
package net.minecraft.client.main;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_442;
import standin.AssetServer;

public final class Main {
    private Main() {}

    /**
     * Options as system properties: astrion.width, astrion.height (1280x720), astrion.guiScale (2; 0 = largest),
     * astrion.assetServer (a folder served as the mod's download servers). Starts at the title screen.
     */
    public static void main(String[] args) {
        // The arguments are never read here, unlike the game's own Main, which parses them as
        // launch options such as the username and game directory.
        class_310 client = boot(true);
        client.leaveWorld();
        client.method_1507(new class_442());
        client.run();
        System.exit(0);
    }

    /**
     * Starts the client once (later calls return the same one): with a real window and GL context when
     * {@code window} is true, else headless; then calls the client entrypoints and joins the world.
     */
    public static synchronized class_310 boot(boolean window) {
        class_310 existing = class_310.method_1551();
        if (existing != null) return existing;
        int width = Integer.getInteger("astrion.width", 1280);
        int height = Integer.getInteger("astrion.height", 720);
        int guiScale = Integer.getInteger("astrion.guiScale", 2);
        class_1041 w = window ? class_1041.open(width, height, guiScale, "Minecraft* 1.21.4 (Astrion stand-in)")
                : class_1041.headless(width, height, guiScale);
        class_310 client = new class_310(w);
        String assets = System.getProperty("astrion.assetServer");
        if (assets != null) {
            try {
                AssetServer.start(Path.of(assets));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        FabricLoaderImpl.INSTANCE.invokeClientEntrypoints();
        client.joinWorld();
        return client;
    }

    /** Whether a display is there to open a window on. */
    public static boolean hasDisplay() {
        String x = System.getenv("DISPLAY"), wayland = System.getenv("WAYLAND_DISPLAY");
        return (x != null && !x.isEmpty()) || (wayland != null && !wayland.isEmpty());
    }
}
