/*
 * Runs the cosmetics flow against a local AssetServer that serves generated PNGs: the list of
 * available capes, the CosmeticsScreen preview with its fetched skin, a click that selects a cape
 * and saves it to cosmetics.properties, the cape texture on the local player alone, and a crit
 * effect texture. serve writes the files before AssetServer.start and TestGame.boot, and await
 * steps frames until a supplier gives a non-empty result, so each asynchronous fetch has finished
 * before its assertion.
 */
package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.utils.SkinFetcher;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1043;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;

import standin.AssetServer;

/**
 * Cosmetics come from the stand-in server: the preview shows the fetched skin and chooses a cape, which the player
 * then wears; the chosen crit effect plays on a critical hit.
 */
class CosmeticsTest {
    /**
     * Writes a 4x4 ARGB PNG at root/path and creates its parent folders; only the pixel at (0, 0)
     * gets argb, the others stay 0, and the cape check later reads that one pixel back.
     */
    static void serve(Path root, String path, int argb) throws Exception {
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, argb);
        Files.createDirectories(root.resolve(path).getParent());
        ImageIO.write(img, "png", root.resolve(path).toFile());
    }

    /**
     * Polls up to 200 times, each time stepping one frame and then sleeping 10 ms, so about 2 s in
     * all. Null and any empty List both count as not ready, because List.of().equals(v) holds for
     * every empty list. Throws AssertionError when time runs out.
     */
    static <T> T await(class_310 mc, Supplier<T> value) throws Exception {
        for (int i = 0; i < 200; i++) {
            mc.stepFrame();
            T v = value.get();
            if (v != null && !List.of().equals(v)) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    void chosenCapeAndCritEffectComeFromTheServer() throws Exception {
        Path served = Files.createTempDirectory("served");
        serve(served, "cosmetics/capes/red.png", 0xFFFF0000);
        serve(served, "cosmetics/effects/spark.png", 0xFFFFFF00);
        serve(served, "skins/Player.png", 0xFF00FF00);
        // All three files exist before the server starts and the game boots, so the first cape
        // listing already contains red.
        AssetServer.start(served);
        class_310 mc = TestGame.boot();

        assertEquals(List.of("red"), await(mc, () -> CosmeticsManager.getAvailable(CosmeticType.CAPE)));
        // The preview fetches the skin; a click on the list's "red" (under its header and "None") chooses that cape.
        EngineScreenWrapper preview = new EngineScreenWrapper(new CosmeticsScreen("Player"));
        mc.method_1507(preview);
        assertFalse(await(mc, () -> SkinFetcher.getCached("Player")).isFallback, "the skin comes from the skin server");
        // toGui turns engine pixels into the coordinates the screen's click handler takes: engine
        // scale divided by method_4495. The panel origin centres a 420 by 260 engine-pixel area in
        // the window.
        float scale = AstrionEngine.getInstance().getPlatform().getScaleFactor(), toGui = scale / (float) mc.method_22683().method_4495();
        float panelX = ((int) (mc.method_22683().method_4489() / scale) - 420) / 2f, panelY = ((int) (mc.method_22683().method_4506() / scale) - 260) / 2f;
        // Both coordinates are panel-relative engine pixels scaled by toGui, so a change to the
        // panel size or to the list's row heights has to change these offsets too.
        preview.method_25402((panelX + 230) * toGui, (panelY + 34 + 40 + 9) * toGui, 0);
        assertEquals("red", CosmeticsManager.getSelected(CosmeticType.CAPE));
        // The properties file is read straight after method_1507(null), so the selection has to be
        // saved by the time the preview is left.
        mc.method_1507(null);
        assertTrue(Files.readString(FabricLoader.getInstance().getGameDir().resolve("astrion/cosmetics.properties")).contains("cape=red"));
        // The cape identifier stays null until the texture has been fetched and registered, hence
        // await.
        class_2960 cape = await(mc, () -> mc.field_1724.method_52814().comp_1627());
        // Reads pixel (0, 0) of the registered texture and expects exactly the value serve wrote
        // into red.png.
        assertEquals(0xFFFF0000, ((class_1043) mc.method_1531().method_4619(cape)).method_4525().method_61940(0, 0));
        class_742 other = (class_742) mc.field_1687.method_18112().stream().filter(e -> e instanceof class_742 && e != mc.field_1724).findFirst().orElseThrow();
        assertNull(other.method_52814().comp_1627(), "other players keep their own cape");

        CosmeticsManager.select(CosmeticType.EFFECT, "spark");
        // Off the ground and moving downward, the attack on the other player counts as a critical
        // hit, which is what plays the chosen effect.
        mc.field_1724.setOnGround(false);
        mc.field_1724.setVelocity(new class_243(0, -0.2, 0));
        mc.interactionManager.attackEntity(mc.field_1724, other);
        // Frames are stepped until slot 0 has a texture bound, then its identifier is compared
        // with the selected effect.
        assertEquals("astrion:cosmetics/effects/spark", await(mc, () -> RenderSystem.getShaderTexture(0)).toString(),
                "the critical hit's sparks are drawn with the chosen effect");
        // The sparks live at most 29 ticks; the frame that ages out the last of them draws nothing and must not throw.
        for (long end = System.currentTimeMillis() + 1600; System.currentTimeMillis() < end; Thread.sleep(10)) mc.stepFrame();
    }
}
