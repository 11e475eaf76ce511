/*
 * Checks the order in which BackgroundManager picks its source. Every candidate file gets its own
 * square size, the files are deleted one at a time, and bgWidth after each load tells which source
 * won. image writes a blank square of the given size. load starts the loader, waits until
 * isLoading clears and then runs the game's queued tasks before it reads the width.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.AnimatedTexture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1043;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import standin.AssetServer;

/** The background is custom.gif, else custom.png (a custom.jpg becomes one), else default.png, else a download. */
class BackgroundManagerTest {
    static void image(File file, String format, int size) throws Exception {
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), format, file);
    }

    /**
     * The wait has no time limit, so a loader that never clears isLoading keeps the test waiting.
     */
    int load(class_310 mc) throws Exception {
        BackgroundManager.loadOrDownloadBackground();
        while (BackgroundManager.isLoading) Thread.sleep(10);
        mc.runTasks();
        return BackgroundManager.bgWidth;
    }

    @Test
    void choosesInOrder() throws Exception {
        Path served = Files.createTempDirectory("served");
        Files.createDirectories(served.resolve("ui"));
        // Only the download can give width 8, because no local file has that size.
        image(served.resolve("ui/menu.png").toFile(), "png", 8);
        AssetServer.start(served);
        class_310 mc = TestGame.boot();
        File dir = FabricLoader.getInstance().getGameDir().resolve("astrion/background").toFile();
        dir.mkdirs();
        // Sizes 3, 5 and 7 mark the gif, the png and default.png, and 6 later marks the jpg.
        image(new File(dir, "custom.gif"), "gif", 3);
        image(new File(dir, "custom.png"), "png", 5);
        image(new File(dir, "default.png"), "png", 7);

        assertEquals(3, load(mc));
        // The gif is registered as an AnimatedTexture; a png gives a class_1043 instead.
        assertInstanceOf(AnimatedTexture.class, mc.method_1531().method_4619(BackgroundManager.getBackgroundIdentifier()));
        new File(dir, "custom.gif").delete();
        assertEquals(5, load(mc));
        assertInstanceOf(class_1043.class, mc.method_1531().method_4619(BackgroundManager.getBackgroundIdentifier()));
        new File(dir, "custom.png").delete();
        // custom.png is already gone, so width 6 means the jpg was read, and the check below shows
        // the jpg file itself no longer exists.
        image(new File(dir, "custom.jpg"), "jpg", 6);
        assertEquals(6, load(mc));
        assertFalse(new File(dir, "custom.jpg").exists(), "the JPEG is turned into custom.png");
        new File(dir, "custom.png").delete();
        assertEquals(7, load(mc));
        new File(dir, "default.png").delete();
        assertEquals(8, load(mc), "without files the default is downloaded");
        // The downloaded image stays on disk as default.png.
        assertTrue(new File(dir, "default.png").exists());
    }
}
