/*
 * Static helpers for the module tests: finding modules and settings by name, setting a value,
 * counting draw calls in one frame, stepping frames on the real clock, matching rainbow colours,
 * and reading roll and field of view back out of projection matrices, plus Recorder, a vertex
 * consumer that keeps positions and colours. All of them read the running AstrionEngine and game
 * state, so the game must be booted before any of them is called.
 */
package dev.ua._klaidi4_.astrion.client.module.impl;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.utils.ProjectionUtils;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_286;
import net.minecraft.class_310;
import net.minecraft.class_4588;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** What the module tests share: modules and settings by name, draw counts, clocked frames, a vertex recorder. */
public final class ModuleTestKit {
    private ModuleTestKit() {}

    /**
     * An unknown name throws from orElseThrow, so the test fails right where the lookup is.
     */
    public static Module module(String name) {
        return AstrionEngine.getInstance().getModuleManager().get(name).orElseThrow();
    }

    /** A module's setting by id (its name key, lowercased). */
    @SuppressWarnings("unchecked")
    public static <S extends Setting<?>> S setting(Module module, String id) {
        // The first setting with a matching id is returned; the cast to S is unchecked, so a wrong
        // type shows up only where the caller uses the result.
        return (S) module.getSettings().stream().filter(s -> s.getId().equals(id)).findFirst().orElseThrow();
    }

    /**
     * The cast to Setting<Object> lets any value through, so the caller must pass a value of the
     * setting's own type.
     */
    @SuppressWarnings("unchecked")
    public static void set(Module module, String id, Object value) {
        ((Setting<Object>) setting(module, id)).setValue(value);
    }

    /** Draw calls made by one frame. */
    public static long drawsInFrame(class_310 mc) {
        // The draw count is global, so the difference across one stepFrame holds that frame's
        // draws alone.
        long before = class_286.getDrawCount();
        mc.stepFrame();
        return class_286.getDrawCount() - before;
    }

    /** Frames 100 ms apart: the easings follow the clock and take at most 0.1 s a step. */
    public static void clockedFrames(class_310 mc, int frames) {
        for (int i = 0; i < frames; i++) {
            try {
                // Sleeping before each frame means every frame sees about 100 ms more; an
                // interrupt is rethrown as an unchecked exception.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            mc.stepFrame();
        }
    }

    /**
     * Waits for an odd 2 s window of the clock (not near its end): there a hue that scales the
     * time and one that scales the 2 s phase disagree for a speed of 0.5.
     */
    public static void awaitOddRainbowWindow() throws InterruptedException {
        while ((System.currentTimeMillis() / 2000) % 2 == 0 || System.currentTimeMillis() % 2000 > 1800) Thread.sleep(10);
    }

    /** Whether rgb is the full-wheel rainbow colour at this speed at some millisecond from t0 to t1. */
    public static boolean isRainbowAt(int rgb, double speed, long t0, long t1) {
        // Tries every millisecond t from t0 to t1 inclusive with hue (t * speed mod 2000) / 2000
        // at full saturation and brightness. Example: speed 0.5 and t = 3000 give 1500 / 2000 =
        // 0.75. If t0 is after t1 the result is false.
        for (long t = t0; t <= t1; t++) {
            int expected = java.awt.Color.HSBtoRGB((float) ((t * speed) % 2000.0 / 2000.0), 1f, 1f);
            // Each channel may differ by up to 2 so that rounding in the drawn colour still
            // matches.
            if (Math.abs((expected >> 16 & 0xFF) - (rgb >> 16 & 0xFF)) <= 2 && Math.abs((expected >> 8 & 0xFF) - (rgb >> 8 & 0xFF)) <= 2
                    && Math.abs((expected & 0xFF) - (rgb & 0xFF)) <= 2) return true;
        }
        return false;
    }

    /** The Z rotation (degrees) in the last frame's world projection: camera roll and hurt tilt. */
    public static double viewRoll() {
        Matrix4f p = RenderSystem.getProjectionMatrix(), base = ProjectionUtils.projectionMatrix;
        // Assumes the last projection is the base projection followed by a Z rotation: dividing
        // m01 by base.m11 and m00 by base.m00 leaves the sine and cosine of that angle, and atan2
        // gives -180 to 180 degrees.
        return Math.toDegrees(Math.atan2(p.m01() / base.m11(), p.m00() / base.m00()));
    }

    /** The last frame's field of view (degrees), from its projection. */
    public static double fov() {
        // In a perspective matrix m11 is 1 / tan(fov / 2), so 2 * atan(1 / m11) gives the vertical
        // angle back; m11 = 1 gives 90 degrees.
        return Math.toDegrees(2.0 * Math.atan(1.0 / ProjectionUtils.projectionMatrix.m11()));
    }

    /** A vertex consumer noting each vertex's position and ARGB colour. */
    public static class Recorder implements class_4588 {
        /**
         * positions and colors share indices, one entry per vertex.
         */
        public final List<Vector3f> positions = new ArrayList<>();
        public final List<Integer> colors = new ArrayList<>();

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            positions.add(new Vector3f(x, y, z));
            // -1 holds the place until a colour call overwrites it, so a vertex that gets no
            // colour is recorded as -1.
            colors.add(-1);
            return this;
        }

        @Override
        public class_4588 method_1336(int r, int g, int b, int a) {
            // Packs the channels as ARGB into the entry of the last vertex added, so a colour
            // always has to follow its vertex.
            colors.set(colors.size() - 1, a << 24 | r << 16 | g << 8 | b);
            return this;
        }
    }
}
