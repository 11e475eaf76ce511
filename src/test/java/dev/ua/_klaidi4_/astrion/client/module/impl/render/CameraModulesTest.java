/*
 * Checks the view modules by enabling each one on the booted game, stepping frames or clocked
 * frames and comparing the recorded values with the plain game's. The values are field of view,
 * view roll, camera yaw, held-item and fire transforms, sky and fog colours, and the shader colour
 * during rain. ModuleTestKit.set changes settings by their name keys. Most tests turn their module
 * off again and reset the player or world fields they changed, because the modules come from the
 * engine singleton and later tests reuse the same game.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import static dev.ua._klaidi4_.astrion.client.module.impl.ModuleTestKit.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.module.impl.render.zoom.ZoomModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4597;
import net.minecraft.class_4603;
import net.minecraft.class_9976;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.junit.jupiter.api.Test;

/** The modules that change the view: zoom, roll, hurt tilt, free look, held item, fire overlay, weather. */
class CameraModulesTest {
    final class_310 mc = TestGame.boot();

    @Test
    void zoomDividesTheFovWhileItsKeyIsHeldWithinOneToThirty() {
        // The action key is held by the stand-in's keyboard-less test: a Zoom whose key reads held.
        ZoomModule zoom = new ZoomModule() {
            @Override public boolean isActionKeyHeld() { return true; }
        };
        // The key always reads as held, so zoom is active from the first frame. The default factor
        // divides the 70-degree field of view by 4, giving 17.5.
        AstrionEngine.getInstance().getModuleManager().register(zoom);
        clockedFrames(mc, 10);
        assertEquals(70.0 / 4.0, fov(), 0.05);
        // A hundred steps up overshoot on purpose. The combined factor stops at 30, so the field
        // of view is 70 / 30 ≈ 2.33.
        for (int i = 0; i < 100; i++) zoom.onScroll(1.0);
        clockedFrames(mc, 10);
        assertEquals(70.0 / 30.0, fov(), 0.05, "factor and scroll together stop at 30");
        // Two hundred steps down overshoot the other way, and the factor stops at 1, leaving 70.
        for (int i = 0; i < 200; i++) zoom.onScroll(-1.0);
        clockedFrames(mc, 10);
        assertEquals(70.0, fov(), 0.05, "and at 1");
        // Once the module is off the field of view must be exactly 70 again, within 1e-4.
        zoom.setEnabled(false);
        clockedFrames(mc, 10);
        assertEquals(70.0, fov(), 1e-4);
    }

    @Test
    void cameraRollEasesTowardTheStrafeSideAndBack() {
        Module roll = module("CameraRoll");
        roll.setEnabled(true);
        // Pressing this binding gives the roll a 5-degree target. The asserts use Math.abs, so
        // either side passes.
        mc.field_1690.field_1913.method_23481(true);
        // Speed 8 closes 80% of the gap in a capped 0.1 s step: 4 degrees, then 4.8, toward 5.
        clockedFrames(mc, 1);
        assertEquals(4.0, Math.abs(viewRoll()), 0.01);
        clockedFrames(mc, 1);
        assertEquals(4.8, Math.abs(viewRoll()), 0.01);
        mc.field_1690.field_1913.method_23481(false);
        roll.setEnabled(false);
        // With the key up and the module off, one unclocked frame must bring the roll to exactly
        // 0, without easing back.
        mc.stepFrame();
        assertEquals(0.0, viewRoll(), 1e-6);
    }

    @Test
    void hurtCameraScalesTheHurtTilt() {
        mc.field_1724.field_6254 = 10;
        mc.field_1724.field_6235 = 5;
        // With these two player fields at 10 and 5, the plain game rolls the view by 8 degrees.
        // That roll is the baseline the module scales.
        mc.stepFrame();
        double vanilla = viewRoll();
        assertEquals(8.0, Math.abs(vanilla), 0.01);
        Module hurt = module("HurtCamera");
        hurt.setEnabled(true);
        set(hurt, "name.hurtcamera.intensity", 2.0);
        // Intensity 2 doubles the plain roll with its sign, so the expected roll is about ±16.
        mc.stepFrame();
        assertEquals(2 * vanilla, viewRoll(), 0.01);
        set(hurt, "name.hurtcamera.intensity", 0.0);
        mc.stepFrame();
        assertEquals(0.0, viewRoll(), 0.01);
        hurt.setEnabled(false);
        // Zeroing the field ends the tilt for later tests.
        mc.field_1724.field_6235 = 0;
    }

    @Test
    void freeLookTurnsTheCameraAndNotThePlayer() {
        float yaw = mc.field_1724.method_36454();
        module("FreeLook").setEnabled(true);
        // An input of 200 turns the view by 30 degrees, 0.15 per unit as the asserts show. With
        // FreeLook on, only the camera turns.
        mc.field_1724.method_5872(200.0, 0.0);
        mc.stepFrame();
        assertEquals(yaw, mc.field_1724.method_36454());
        assertEquals(yaw + 30.0F, mc.gameRenderer.method_19418().method_19330(), 1e-3);
        module("FreeLook").setEnabled(false);
        assertTrue(mc.field_1690.method_31044().method_31034(), "first person again");
        // With the module off, the same input turns the player by the same 30 degrees, so turning
        // goes back to the player.
        mc.field_1724.method_5872(200.0, 0.0);
        assertEquals(yaw + 30.0F, mc.field_1724.method_36454(), 1e-3);
    }

    @Test
    void viewModelMovesAndScalesTheHeldItem() {
        mc.stepFrame();
        // The copy keeps the baseline fixed even if the renderer reuses the matrix it returns.
        Matrix4f vanilla = new Matrix4f(mc.gameRenderer.getHeldItemRenderer().getLastItemTransform());
        Module viewModel = module("ViewModel");
        viewModel.setEnabled(true);
        set(viewModel, "name.viewmodel.translate_x", 0.5);
        set(viewModel, "name.viewmodel.scale", 2.0);
        mc.stepFrame();
        Matrix4f moved = mc.gameRenderer.getHeldItemRenderer().getLastItemTransform();
        // translate_x 0.5 shifts the translation element m30 by 0.5, and scale 2 doubles m00.
        assertEquals(vanilla.m30() + 0.5F, moved.m30(), 1e-5);
        assertEquals(2.0F * vanilla.m00(), moved.m00(), 1e-5);
        viewModel.setEnabled(false);
        mc.stepFrame();
        // Matrix4f.equals compares element by element, so switching the module off must restore
        // the plain transform exactly.
        assertEquals(vanilla, mc.gameRenderer.getHeldItemRenderer().getLastItemTransform());
    }

    @Test
    void lowFireLowersOrHidesTheFireOverlay() {
        // The value 100 given to method_20803 makes the overlay draw. The 0 at the end stops it
        // for later tests.
        mc.field_1724.method_20803(100);
        mc.stepFrame();
        assertEquals(0.0F, class_4603.getLastFireTransform().m31(), 1e-5, "the burning player's overlay, at its own height");
        Module lowFire = module("LowFire");
        lowFire.setEnabled(true);
        mc.stepFrame();
        // Height 50% moves the overlay down by a quarter block.
        assertEquals(-0.25F, class_4603.getLastFireTransform().m31(), 1e-5);
        set(lowFire, "name.lowfire.height", 0.0);
        // Height 0 does not lower the overlay further. It stops the drawing, so no transform is
        // recorded.
        mc.stepFrame();
        assertEquals(null, class_4603.getLastFireTransform(), "hidden");
        lowFire.setEnabled(false);
        mc.field_1724.method_20803(0);
    }

    @Test
    void weatherControlClearsTheSkyAndStopsRain() {
        mc.stepFrame();
        int clearSky = mc.worldRenderer.getLastSkyColor();
        mc.field_1687.setRaining(true);
        mc.stepFrame();
        // Rain changes the sky colour, which shows the baseline differs before the module acts.
        assertTrue(mc.worldRenderer.getLastSkyColor() != clearSky);
        class_2338 pos = new class_2338(0, 64, 0);
        // While it rains, method_62317 reports field_9382 for this position. With WeatherControl
        // on it must report field_9384.
        assertEquals(class_1959.class_1963.field_9382, new class_9976().method_62317(mc.field_1687, pos));
        module("WeatherControl").setEnabled(true);
        mc.stepFrame();
        // The module gives back exactly the clear-sky colour, not just a lighter one.
        assertEquals(clearSky, mc.worldRenderer.getLastSkyColor());
        assertEquals(class_1959.class_1963.field_9384, new class_9976().method_62317(mc.field_1687, pos));
        module("WeatherControl").setEnabled(false);
        mc.field_1687.setRaining(false);
    }

    @Test
    void ambienceRecoloursTheSkyAndFogAndDimsThemAtNight() {
        Module ambience = module("Ambience");
        ambience.setEnabled(true);
        set(ambience, "name.ambience.smooth", false);
        set(ambience, "name.ambience.custom_sky", true);
        set(ambience, "name.ambience.sky_color", 0xFF204080);
        mc.stepFrame();
        assertEquals(0x204080, mc.worldRenderer.getLastSkyColor(), "noon is not dimmed");
        // At midnight the vanilla sky is black, so the colour keeps 60% (40% night dimming).
        set(ambience, "name.ambience.time_mode", "Midnight");
        mc.stepFrame();
        // Each channel keeps 60% and is rounded: 0x20 is 32 → 19.2 → 0x13, 0x40 is 64 → 38.4 →
        // 0x26, 0x80 is 128 → 76.8 → 0x4D.
        assertEquals(0x13264D, mc.worldRenderer.getLastSkyColor());
        set(ambience, "name.ambience.time_mode", "Normal");
        set(ambience, "name.ambience.custom_sky", false);
        set(ambience, "name.ambience.custom_fog", true);
        set(ambience, "name.ambience.fog_color", 0xFFFF0000);
        mc.stepFrame();
        // Smooth is off, so the fog takes 0xFFFF0000 at once, as normalized RGBA (1, 0, 0, 1).
        assertEquals(new Vector4f(1, 0, 0, 1), mc.worldRenderer.getLastFogColor());
        ambience.setEnabled(false);
        mc.stepFrame();
        // With the module off, the sky returns to the plain 0x78A7FF, so no custom colour stays
        // behind.
        assertEquals(0x78A7FF, mc.worldRenderer.getLastSkyColor());
    }

    @Test
    void ambienceFadesTheFogColourWhenSmooth() {
        Module ambience = module("Ambience");
        ambience.setEnabled(true);
        set(ambience, "name.ambience.smooth", true);
        set(ambience, "name.ambience.custom_fog", true);
        set(ambience, "name.ambience.fog_color", 0xFFFF0000);
        // Five clocked frames let the red settle fully before the colour changes.
        clockedFrames(mc, 5);
        set(ambience, "name.ambience.fog_color", 0xFF0000FF);
        clockedFrames(mc, 1);
        Vector4f halfway = mc.worldRenderer.getLastFogColor();
        // One clocked frame after the change the fog is mixed. The check only asks that both red
        // and blue be above 0.1.
        assertTrue(halfway.x > 0.1F && halfway.z > 0.1F, "part red, part blue: " + halfway);
        clockedFrames(mc, 4);
        // Four more frames finish the fade: five frames after the change the fog is exactly blue.
        assertEquals(new Vector4f(0, 0, 1, 1), mc.worldRenderer.getLastFogColor());
        ambience.setEnabled(false);
    }

    @Test
    void ambienceSetsFogDistancesAndTheWaterColour() {
        Module ambience = module("Ambience");
        ambience.setEnabled(true);
        set(ambience, "name.ambience.custom_fog", true);
        set(ambience, "name.ambience.fog_end", 50.0);
        mc.stepFrame();
        // With fog_end 50, the distance read through comp_3010 is 96 and the one read through
        // comp_3009 is 43.2, which is 0.45 × 96.
        assertEquals(96.0F, mc.worldRenderer.getLastFog().comp_3010(), 1e-3F);
        assertEquals(43.2F, mc.worldRenderer.getLastFog().comp_3009(), 1e-3F);
        // Density 100% is 0.0208 a block: the exponential fog is thick at 3 / 0.0208 blocks.
        set(ambience, "name.ambience.fog_density", 100.0);
        set(ambience, "name.ambience.fog_density_mode", "Exponential");
        mc.stepFrame();
        // Exponential mode replaces the fog_end distances: comp_3010 becomes 3 / 0.0208 ≈ 144.2
        // and comp_3009 drops to 0.
        assertEquals(3.0F / 0.0208F, mc.worldRenderer.getLastFog().comp_3010(), 1e-2F);
        assertEquals(0.0F, mc.worldRenderer.getLastFog().comp_3009());
        set(ambience, "name.ambience.custom_water", true);
        mc.field_1724.setSubmergedInWater(true);
        mc.stepFrame();
        // Under water the fog takes the water colour. Its default, never set here, comes out as
        // (0, 0x7B / 255 ≈ 0.482, 1, 1).
        assertEquals(new Vector4f(0, 0x7B / 255F, 1, 1), mc.worldRenderer.getLastFogColor());
        mc.field_1724.setSubmergedInWater(false);
        ambience.setEnabled(false);
    }

    @Test
    void ambienceRainIsDrawnInTheRainColour() {
        Module ambience = module("Ambience");
        ambience.setEnabled(true);
        set(ambience, "name.ambience.custom_rain", true);
        set(ambience, "name.ambience.rain_color", 0xFF3366FF);
        List<float[]> drawnWith = new ArrayList<>();
        class_4597.class_4598 immediate = new class_4597.class_4598() {
            @Override public void method_22993() {
                // The shader colour is read before super draws the pending layers, so it is the
                // tint in effect when the rain is drawn.
                if (!getPendingLayers().isEmpty()) drawnWith.add(RenderSystem.getShaderColor());
                super.method_22993();
            }
        };
        // One Piece and an empty second list are passed. Only the colour at flush time is checked.
        new class_9976().method_62320(immediate, class_243.field_1353, 0, 0.0F, List.of(new class_9976.Piece(0, 0, 64, 74)), List.of());
        // 0xFF3366FF as floats: 0x33 / 255 = 0.2, 0x66 / 255 = 0.4, blue 1.0, alpha 1.0.
        assertArrayEquals(new float[] {0.2F, 0.4F, 1.0F, 1.0F}, drawnWith.get(0), 1e-6F, "the queued rain is drawn while tinted");
        // Afterwards the shader colour is back to white, so the tint does not reach later draws.
        assertArrayEquals(new float[] {1.0F, 1.0F, 1.0F, 1.0F}, RenderSystem.getShaderColor());
        ambience.setEnabled(false);
    }
}
