/*
 * Checks the mod's HUD event against the game's own HUD render. A registered handler draws a red
 * square through the event's renderer, and the test reads one pixel back from the GL framebuffer.
 * With the pause menu open, the whole HUD is skipped, the event included. The test instance is
 * itself the subscriber, and frames counts how often the event reached it.
 */
package dev.ua._klaidi4_.astrion.engine.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;

import java.nio.ByteBuffer;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_433;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** The HUD frame the mod draws with NanoVG inside the game's HUD render (CoreHudMixin). */
class HudFrameTest {
    final class_310 mc = TestGame.boot();
    int frames;

    @Subscribe
    void onHud(RenderHudEvent e) {
        frames++;
        // 0xFFFF0000 is opaque red in ARGB. The pixel at GUI point (20, 20) has to come out red.
        e.getRenderer().drawRect(10, 10, 20, 20, 0xFFFF0000);
    }

    void renderHud() {
        mc.inGameHud.method_1753(new class_332(mc, mc.method_22940().method_23000()), mc.getRenderTickCounter());
    }

    @Test
    void hudHandlersDrawIntoTheGameFrame() {
        // The test is skipped, not failed, when there is no display, because glReadPixels needs a
        // real GL context.
        assumeTrue(Main.hasDisplay());
        AstrionEngine.getInstance().getEventBus().register(this);
        GL11.glClearColor(0, 0, 0, 1);
        // The frame is cleared to opaque black so that red at 255 and green at 0 can only come
        // from the handler's square.
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        renderHud();
        float scale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        ByteBuffer pixel = BufferUtils.createByteBuffer(4);
        // GUI units are scaled to framebuffer pixels, and the row is flipped because GL counts
        // rows from the bottom. For example, a height of 480 from method_4506 and a scale of 2
        // give x 40 and row 480 - 1 - 40 = 439.
        GL11.glReadPixels((int) (20 * scale), mc.method_22683().method_4506() - 1 - (int) (20 * scale), 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
        assertEquals(255, pixel.get(0) & 0xFF);
        assertEquals(0, pixel.get(1) & 0xFF);
        assertEquals(1, frames);
    }

    @Test
    void hudIsSkippedWhileThePauseMenuIsOpen() {
        AstrionEngine.getInstance().getEventBus().register(this);
        // A pause screen opened with method_1507 must keep the next frame from drawing any HUD
        // sprite or firing the event.
        mc.method_1507(new class_433(true));
        mc.stepFrame();
        assertEquals(0, frames, "the HEAD cancel skips the whole HUD, TAIL included");
        assertTrue(mc.getLastDrawContext().drawn().stream().noneMatch(s -> s.startsWith("sprite hud/hotbar")));
        // Closing the screen with null lets the following frame draw the HUD and fire the event
        // exactly once.
        mc.method_1507(null);
        mc.stepFrame();
        assertEquals(1, frames);
    }
}
