/*
 * Puts a custom.png background in place, leaves the world and shows the title screen, then checks
 * that a frame binds the background texture and that OtherModButton is hidden where it was but
 * still pressable from the custom left column. Frames are stepped up to 200 times until
 * BackgroundManager has an identifier, then one more frame is drawn, so the checked frame already
 * uses the background.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import java.io.File;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;

import standin.OtherModButton;

/** With CustomMenu on, the title screen shows the custom background and lists other mods' buttons in its own column. */
class TitleMenuTest {
    @Test
    void customTitleMenu() throws Exception {
        class_310 mc = TestGame.boot();
        File dir = FabricLoader.getInstance().getGameDir().resolve("astrion/background").toFile();
        dir.mkdirs();
        BackgroundManagerTest.image(new File(dir, "custom.png"), "png", 5);
        mc.leaveWorld();
        mc.method_1507(null);
        for (int i = 0; i < 200 && BackgroundManager.getBackgroundIdentifier() == null; i++) {
            mc.stepFrame();
            Thread.sleep(10);
        }
        mc.stepFrame();
        // Slot 0 after that last frame must hold the background identifier.
        assertEquals(BackgroundManager.getBackgroundIdentifier(), RenderSystem.getShaderTexture(0));

        class_339 other = mc.field_1755.method_25396().stream().filter(OtherModButton.class::isInstance).findFirst().orElseThrow();
        assertFalse(other.field_22764, "the other mod's button moves into the custom menu");
        // The column (other mod, background, cosmetics) is centred at the left, 26 logical pixels a row.
        float toGui = AstrionEngine.getInstance().getPlatform().getScaleFactor() / (float) mc.method_22683().method_4495();
        float logicalH = mc.method_22683().method_4506() / AstrionEngine.getInstance().getPlatform().getScaleFactor();
        // Example: three rows of 26 make the column 78 tall, with its top at (logicalH - 78) / 2;
        // adding 11 lands inside the first row, the other mod's button, 20 engine pixels from the
        // left edge.
        mc.field_1755.method_25402(20 * toGui, ((logicalH - 3 * 26) / 2 + 11) * toGui, 0);
        // The button's own press count proves the click reached it and not only its row in the
        // column.
        assertEquals(1, OtherModButton.presses);
        assertFalse(mc.field_1755 instanceof class_442, "the other mod's screen is open");
    }
}
