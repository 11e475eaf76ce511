/*
 * A test helper that boots the game client through Main.boot and returns it. It points the game
 * folder at a new temporary directory only when no client exists yet.
 */
package dev.ua._klaidi4_.astrion;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/**
 * Starts the stand-in game with the mod, as the loader does: once per test JVM (each test class
 * runs in its own), with a fresh game folder, and in a real window when a display exists.
 */
public final class TestGame {
    private TestGame() {}

    public static class_310 boot() {
        // Main.boot still runs on every call; the folder is chosen only before the first client
        // exists.
        if (class_310.method_1551() == null) {
            try {
                System.setProperty("fabric.gameDir", Files.createTempDirectory("astrion-game").toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return Main.boot(Main.hasDisplay());
    }
}
