/*
 * Hosts an engine Screen inside a class_437 so that the engine draws it and receives its input.
 * init and every render divide the window sizes by the platform's custom scale to get the engine's
 * logical size. Each render brackets the engine frame with GL state setup and restore, then draws
 * notifications, an optional entity layer, and the super render. Every mouse callback converts
 * coordinates into logical space the same way before forwarding them, and every input callback
 * reports the event as handled.
 */
package dev.ua._klaidi4_.astrion.screen;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.Screen;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import net.minecraft.class_10142;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

/**
 * Wraps Astrion Engine's screen for rendering and interaction within Minecraft.
 */
public class EngineScreenWrapper extends class_437 {
    /**
     * The wrapped screen; every callback below forwards to it.
     */
    private final Screen engineScreen;
    private final Renderer renderer;
    /**
     * Nanosecond timestamp of the previous frame, used to derive the per-frame delta.
     */
    private long lastRenderTime = System.nanoTime();

    public Screen getWrappedScreen() {
        return engineScreen;
    }

    public EngineScreenWrapper(Screen engineScreen) {
        super(class_2561.method_43470(""));
        this.engineScreen = engineScreen;
        // The renderer is captured once, so every frame of this wrapper draws through the same
        // instance.
        this.renderer = AstrionEngine.getInstance().getRenderer();
        AstrionLogger.modDebug("Opened screen wrapper for: " + engineScreen.getClass().getSimpleName());
    }

    private float getCustomScale() {
        return ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
    }

    /**
     * The engine screen gets a logical size equal to the window size divided by the custom scale.
     * For example, 1920x1080 at scale 2 gives 960x540. Resetting lastRenderTime keeps the first
     * frame's delta from including the time spent before init.
     */
    @Override
    protected void method_25426() {
        int fw = field_22787.method_22683().method_4489();
        int fh = field_22787.method_22683().method_4506();
        
        float cScale = getCustomScale();
        engineScreen.init((int)(fw / cScale), (int)(fh / cScale));
        lastRenderTime = System.nanoTime();
        AstrionLogger.modDebug("EngineScreenWrapper initialized with scale: " + cScale);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float tickDelta) {
        if (!RenderAPI.isContextInitialized()) return;
        
        long totalStart = System.nanoTime();
        long now = System.nanoTime();
        // The delta is clamped to 0.001..0.1 s, so a 250 ms stall advances the screen by only 0.1
        // s.
        float realDelta = (now - lastRenderTime) / 1_000_000_000f;
        lastRenderTime = now;
        if (realDelta > 0.1f) realDelta = 0.1f;
        if (realDelta < 0.001f) realDelta = 0.001f;

        int fw = field_22787.method_22683().method_4489();
        int fh = field_22787.method_22683().method_4506();
        float cScale = getCustomScale();

        // The push is matched by the pop after the state cleanup, so any model-view changes made
        // during the engine frame are discarded.
        RenderSystem.getModelViewStack().pushMatrix();
        
        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(
            GlStateManager.class_4535.SRC_ALPHA, 
            GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, 
            GlStateManager.class_4535.ONE, 
            GlStateManager.class_4534.ZERO
        );
        
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        
        // Stencil and depth are cleared before beginFrame, so leftovers from earlier drawing
        // cannot clip or hide this frame.
        RenderAPI.clear(GL11.GL_STENCIL_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

        int logicalW = (int)(fw / cScale);
        int logicalH = (int)(fh / cScale);
        
        long nvgStart = System.nanoTime();
        renderer.beginFrame(logicalW, logicalH, cScale);
        
        // Minecraft provides us mouse coords in a scaled space
        // We convert them back to logical screen coords here
        double mcScale = field_22787.method_22683().method_4495();
        // Example: mouseX 100 at a window scale of 3 with a custom scale of 2 gives 100 * 3 / 2 =
        // 150.
        int customMouseX = (int)Math.round(mouseX * mcScale / cScale);
        int customMouseY = (int)Math.round(mouseY * mcScale / cScale);
        
        if (engineScreen instanceof BaseScreen base) {
            // onUpdate runs before render, so state advanced this frame is already visible when it
            // is drawn.
            base.onUpdate(realDelta, customMouseX, customMouseY);
        }
        engineScreen.render(renderer, customMouseX, customMouseY, realDelta);
        
        // Render notifications on top of the screen overlay
        AstrionEngine.getInstance().getNotificationManager().render(renderer, logicalW, logicalH, realDelta);

        renderer.endFrame();
        AstrionLogger.engineProfile("EngineScreenWrapper#NanoVG_Render", nvgStart);

        // State cleanup for Minecraft
        RenderAPI.disable(GL11.GL_SCISSOR_TEST);
        // The scissor and stencil tests are turned off and the state below is put back before
        // popMatrix and the super render, so the widgets that follow draw with the usual settings.
        RenderAPI.disable(GL11.GL_STENCIL_TEST);

        RenderSystem.activeTexture(GL13.GL_TEXTURE0);
        RenderSystem.bindTexture(0);
        
        RenderSystem.enableCull(); 
        RenderSystem.enableDepthTest();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.setShader(class_10142.field_53876);
        
        RenderSystem.getModelViewStack().popMatrix();

        // The entity layer runs after the cleanup, outside the engine frame. A failure there is
        // logged rather than thrown, so the super render still runs.
        if (engineScreen instanceof EntityLayerHost host) {
            try {
                host.renderEntityLayer(customMouseX, customMouseY, realDelta);
            } catch (Throwable t) {
                AstrionLogger.engineError("EntityLayerHost render failed", t);
            }
        }

        // Super render runs last, so anything it draws appears over the engine screen.
        super.method_25394(context, mouseX, mouseY, tickDelta);

        AstrionLogger.engineProfile("EngineScreenWrapper#Total_Render", totalStart);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The engine screen draws its own background
    }

    @Override
    public void method_25419() {
        // The engine screen is closed before super, so it is told to close before the close
        // handling in super runs.
        engineScreen.onClose(); super.method_25419();
    }

    /**
     * Like every input callback here, this one returns true, so the event counts as handled
     * whatever the engine screen does with it.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Minecraft provides mouse coords in a scaled space, need to convert to logical coords
        double mcScale = field_22787.method_22683().method_4495();
        float cScale = getCustomScale();
        int customMouseX = (int)Math.round(mouseX * mcScale / cScale);
        int customMouseY = (int)Math.round(mouseY * mcScale / cScale);
        engineScreen.onMouseClick(customMouseX, customMouseY, button);
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Minecraft provides mouse coords in a scaled space, need to convert to logical coords
        double mcScale = field_22787.method_22683().method_4495();
        float cScale = getCustomScale();
        int customMouseX = (int)Math.round(mouseX * mcScale / cScale);
        int customMouseY = (int)Math.round(mouseY * mcScale / cScale);
        engineScreen.onMouseRelease(customMouseX, customMouseY, button);
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Minecraft provides mouse coords in a scaled space, need to convert to logical coords
        double mcScale = field_22787.method_22683().method_4495();
        float cScale = getCustomScale();
        int customMouseX = (int)Math.round(mouseX * mcScale / cScale);
        int customMouseY = (int)Math.round(mouseY * mcScale / cScale);
        // The drag deltas are scaled by the same factor as the position, so they stay in logical
        // units.
        engineScreen.onMouseDrag(customMouseX, customMouseY, button, deltaX * mcScale / cScale, deltaY * mcScale / cScale);
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Minecraft provides mouse coords in a scaled space, need to convert to logical coords
        double mcScale = field_22787.method_22683().method_4495();
        float cScale = getCustomScale();
        int customMouseX = (int)Math.round(mouseX * mcScale / cScale);
        int customMouseY = (int)Math.round(mouseY * mcScale / cScale);
        // Only the vertical amount is forwarded; horizontal scrolling is dropped.
        engineScreen.onScroll(customMouseX, customMouseY, verticalAmount);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        engineScreen.onKeyPress(keyCode, scanCode, modifiers);
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        engineScreen.onCharTyped(chr);
        return true;
    }

    /**
     * Whether the game pauses is decided by the wrapped screen.
     */
    @Override
    public boolean method_25421() { return engineScreen.shouldPauseGame(); }

    @Override
    public boolean method_25422() { return false; }
}
