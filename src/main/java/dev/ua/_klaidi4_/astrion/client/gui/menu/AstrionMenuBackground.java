/*
 * Draws the title-menu background each frame. When BackgroundManager has no texture yet, it draws
 * a dark vertical gradient. Otherwise it draws the loaded texture, cropped to cover the screen
 * without stretching. If the renderer context is initialized, it then uses the engine renderer to
 * add a dimming overlay while fading and rising particles in the theme accent color. init must run
 * first to fill the shared particle list and start background loading. Every exit path of render
 * restores blend and shader color, and the full path also restores depth, cull, texture and blend
 * state.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.settings.menu.CustomMenuModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10142;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

public class AstrionMenuBackground {

    private static class_2960 BG = null;
    /**
     * Engine renderer, fetched lazily on the first render that finds the context initialized, then
     * reused.
     */
    private static Renderer nvg;

    /**
     * Shared across all render calls, so particle positions persist between frames; filled once by
     * init.
     */
    private static final List<MenuParticle> particles = new ArrayList<>();
    /**
     * Time of the previous particle update in milliseconds; 0 means not yet started.
     */
    private static long lastTime = 0;

    public static void init() {

        // The emptiness check keeps repeated init calls from adding more, so the count stays at
        // 60.
        if (particles.isEmpty()) {
            for (int i = 0; i < 60; i++) {
                particles.add(new MenuParticle());
            }
        }
        if (lastTime == 0) lastTime = System.currentTimeMillis();

        BackgroundManager.init();
    }

    public static void render(class_4587 matrices, int width, int height, float alpha) {

        class_310 client = class_310.method_1551();
        // Scaling RGB by alpha fades the background toward black as alpha drops, while the alpha
        // channel stays 1.
        RenderSystem.setShaderColor(alpha, alpha, alpha, 1.0f);

        class_2960 bgId = BackgroundManager.getBackgroundIdentifier();
        // Null until BackgroundManager finishes registering a texture on the client thread, and it
        // stays null if every load fails.
        if (bgId == null) {
            //gradient background
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShader(class_10142.field_53876);
            class_289 tess = class_289.method_1348();
            Matrix4f mat = matrices.method_23760().method_23761();
            // Position-plus-color quad with corners bottom-left, bottom-right, top-right,
            // top-left; the bottom edge (30,30,35) is slightly lighter than the top (20,20,25).
            class_287 buf = tess.method_60827(class_293.class_5596.field_27382, class_290.field_1576);
            buf.method_22918(mat, 0, height, 0).method_1336(30, 30, 35, (int) (255 * alpha));
            buf.method_22918(mat, width, height, 0).method_1336(30, 30, 35, (int) (255 * alpha));
            buf.method_22918(mat, width, 0, 0).method_1336(20, 20, 25, (int) (255 * alpha));
            buf.method_22918(mat, 0, 0, 0).method_1336(20, 20, 25, (int) (255 * alpha));
            class_286.method_43433(buf.method_60800());
            RenderSystem.disableBlend();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            return;
        }



        RenderSystem.setShader(class_10142.field_53880);
        RenderSystem.setShaderTexture(0, bgId);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // crop the texture so it covers the screen without stretching
        float screenAspect = (float) width / height;
        // Math.max keeps a zero height from dividing by zero.
        float texAspect = (float) BackgroundManager.bgWidth / Math.max(1, BackgroundManager.bgHeight);
        float u0 = 0, u1 = 1, v0 = 0, v1 = 1;

        // Example: a 1920x1080 screen (aspect 1.778) with a 1000x1000 texture (aspect 1.0) gives
        // cropY = 0.4375, so v spans 0.219 to 0.781 and the middle 56.25% of the texture height
        // fills the screen at full width.
        if (screenAspect > texAspect) {
            float cropY = 1.0f - (texAspect / screenAspect);
            v0 = cropY / 2.0f;
            v1 = 1.0f - (cropY / 2.0f);
        } else {
            // The texture is wider than the screen, so equal slices are cut from its left and
            // right instead.
            float cropX = 1.0f - (screenAspect / texAspect);
            u0 = cropX / 2.0f;
            u1 = 1.0f - (cropX / 2.0f);
        }

        class_289 tess = class_289.method_1348();
        Matrix4f mat = matrices.method_23760().method_23761();
        // Position, texture coordinate and color per vertex; the UVs map the cropped region onto
        // the full screen.
        class_287 buf = tess.method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        buf.method_22918(mat, 0, height, 0).method_22913(u0, v1).method_22915(1f, 1f, 1f, 1f);
        buf.method_22918(mat, width, height, 0).method_22913(u1, v1).method_22915(1f, 1f, 1f, 1f);
        buf.method_22918(mat, width, 0, 0).method_22913(u1, v0).method_22915(1f, 1f, 1f, 1f);
        buf.method_22918(mat, 0, 0, 0).method_22913(u0, v0).method_22915(1f, 1f, 1f, 1f);
        class_286.method_43433(buf.method_60800());

        // The overlay and particles need the renderer's context. Without it only the texture is
        // drawn, and the blend and shader color are put back as at the end.
        if (!RenderAPI.isContextInitialized()) {
            RenderSystem.disableBlend();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            return;
        }
        if (nvg == null) nvg = AstrionEngine.getInstance().getRenderer();

        long now = System.currentTimeMillis();
        float dt = (now - lastTime) / 1000f;
        // Clamping to 0.1 s means a long pause between frames moves particles at most a tenth of a
        // second's worth.
        if (dt > 0.1f) dt = 0.1f;
        lastTime = now;

        float cScale = ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
        // Window dimensions divided by the custom scale give the logical size, and beginFrame
        // receives the same scale so drawing happens in logical units.
        int logicalW = (int) (client.method_22683().method_4489() / cScale);
        int logicalH = (int) (client.method_22683().method_4506() / cScale);

        // Pushed here and popped at the end so model-view changes made during the renderer frame
        // do not leak out.
        RenderSystem.getModelViewStack().pushMatrix();

        RenderSystem.enableBlend();
        // Color uses normal alpha blending, while ONE, ZERO makes the written destination alpha
        // equal to the source alpha.
        RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();

        // Stencil and depth are cleared so the renderer frame starts without leftover values from
        // earlier drawing.
        RenderAPI.clear(GL11.GL_STENCIL_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        nvg.beginFrame(logicalW, logicalH, cScale);

        ThemePalette theme = AstrionEngine.getInstance().getTheme();

        if (alpha < 1.0f) {
            // Overlay alpha grows as alpha falls: alpha 0.5 gives 150 * 0.5 = 75.
            nvg.drawRect(0, 0, logicalW, logicalH, Color.rgba(0, 5, 15, (int) (150 * (1.0f - alpha))));
        }

        if (CustomMenuModule.instance != null && CustomMenuModule.instance.showParticles.getValue()) {
            // The glow uses a fixed alpha of 100, while each core circle uses its own alpha of 0.1
            // to 0.5, which maps to 25 to 127.
            int particleColor = Color.withAlpha(theme.accent, 100);
            for (MenuParticle p : particles) {
                p.update(dt, logicalW, logicalH);
                nvg.drawCircle(p.x, p.y, p.size, Color.withAlpha(theme.accent, (int) (p.alpha * 255)));
                // The shadow box is centered on the particle with side 2 * size.
                nvg.drawShadow(p.x - p.size, p.y - p.size, p.size * 2, p.size * 2, p.size, p.size * 3, particleColor);
            }
        }

        nvg.endFrame();

        // Scissor and stencil tests are switched off in case the renderer left them on, then
        // texture, cull, depth and blend are returned to the game's usual state.
        RenderAPI.disable(GL11.GL_SCISSOR_TEST);
        RenderAPI.disable(GL11.GL_STENCIL_TEST);

        RenderSystem.activeTexture(GL13.GL_TEXTURE0);
        RenderSystem.bindTexture(0);
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        RenderSystem.getModelViewStack().popMatrix();
    }

    private static class MenuParticle {
        float x, y, speed, size, alpha;

        MenuParticle() {
            // The real screen size is unknown at construction, so first positions use 1920x1080;
            // respawns later use the logical size passed to update.
            reset(true, 1920, 1080);
        }

        /**
         * rand true scatters the particle over the whole height; false places it 10 units below
         * the bottom edge. Speed is 5 to 25 units per second, size 0.5 to 2.5, alpha 0.1 to 0.5.
         */
        void reset(boolean rand, float w, float h) {
            x = (float) (Math.random() * w);
            y = rand ? (float) (Math.random() * h) : h + 10;
            speed = 5f + (float) (Math.random() * 20f);
            size = 0.5f + (float) (Math.random() * 2f);
            alpha = 0.1f + (float) (Math.random() * 0.4f);
        }

        void update(float dt, float w, float h) {
            // Y decreases, so particles rise; once 10 units above the top edge, a particle
            // respawns below the bottom edge.
            y -= speed * dt;
            if (y < -10) reset(false, w, h);
        }
    }
}
