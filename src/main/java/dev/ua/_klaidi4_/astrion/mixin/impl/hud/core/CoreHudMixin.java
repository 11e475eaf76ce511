/*
 * Hooks class_329's method_1753 twice. The HEAD handler cancels it when the current screen is a
 * class_433, an EngineScreenWrapper that is not the HUD editor, or a CustomCooldownEditorScreen.
 * The TAIL handler runs once the engine and RenderAPI are ready. It sets GL state and opens a
 * renderer frame in logical pixels. Inside that frame it posts RenderHudEvent and draws
 * notifications. Then it closes the frame, restores GL state and posts RenderHudItemsEvent.
 * astrion$isHudEditor lets the editor override the hide settings.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.core;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CustomCooldownEditorScreen;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Platform;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.Screen;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_9779;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to inject Astrion modules' rendering into the Minecraft HUD.
 *
 * <p>Injects into {@code InGameHud.render()} tail to ensure
 * the engine's RenderHudEvent is posted with fully configured Minecraft 
 * legacy GL states (blending, depth test, cull face).
 */
@Mixin(class_329.class)
public class CoreHudMixin {

  /**
   * cancellable = true is what allows ci.cancel(), and each branch returns right after cancelling.
   */
  @Inject(method = "method_1753", at = @At("HEAD"), cancellable = true)
  private void astrion$onRenderHudHead(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
    class_310 mc = class_310.method_1551();

    if (mc.field_1755 instanceof class_433) {
      ci.cancel();
      return;
    }

    // An EngineScreenWrapper suppresses the method unless astrion$isHudEditor reports the HUD
    // editor, so the HUD still renders behind the editor.
    if (mc.field_1755 instanceof EngineScreenWrapper && !astrion$isHudEditor(mc.field_1755)) {
      ci.cancel();
      return;
    }

    if (mc.field_1755 instanceof CustomCooldownEditorScreen) {
      ci.cancel();
      return;
    }
  }

  @Inject(method = "method_1753", at = @At("TAIL"))
  private void astrion$onRenderHud(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
    // Both checks guard the renderer and event-bus calls below; if either fails, nothing is drawn
    // and no GL state is changed.
    if (!AstrionEngine.getInstance().isInitialized() || !RenderAPI.isContextInitialized()) {
      return;
    }

    class_310 mc = class_310.method_1551();
    if (mc.field_1690.field_1842
      || mc.field_1755 instanceof class_433) {
      return;
    }

    // Drawing is skipped only when all three hold: method_1434() on field_1907 is true,
    // TabListModule is active, and its hide-HUD setting is on.
    if (mc.field_1690.field_1907.method_1434()
      && TabListModule.isActive()
      && TabListModule.isHideHud()) {
      return;
    }

    // Always render for HudEditorScreen, otherwise bypass non-HudEditor engine screens
    boolean isHudEditor = astrion$isHudEditor(mc.field_1755);
    if (mc.field_1755 instanceof EngineScreenWrapper && !isHudEditor) {
      return;
    }

    if (mc.field_1755 instanceof CustomCooldownEditorScreen) {
      return;
    }

    Renderer hudRenderer = AstrionEngine.getInstance().getRenderer();
    
    Platform platform = AstrionEngine.getInstance().getPlatform();
    float cScale = platform.getScaleFactor();
    int fw = mc.method_22683().method_4489();
    int fh = mc.method_22683().method_4506();
    // The framebuffer size is divided by the platform scale and truncated. For example, 1920x1080
    // at scale 2.0 gives 960x540, and a width of 1366 at 1.5 gives 910.
    int logicalW = (int) (fw / cScale);
    int logicalH = (int) (fh / cScale);

    // State flushing — reset GL state for mod rendering
    RenderSystem.getModelViewStack().pushMatrix();
    
    // Colour uses src-alpha/one-minus-src-alpha, while alpha uses ONE/ZERO, so the drawn alpha
    // replaces the target's alpha instead of blending with it.
    RenderSystem.enableBlend();
    RenderSystem.blendFuncSeparate(
        GlStateManager.class_4535.SRC_ALPHA,
        GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
        GlStateManager.class_4535.ONE,
        GlStateManager.class_4534.ZERO
    );
    // With depth testing and culling off, overlay shapes are not rejected by leftover depth values
    // or by triangle winding.
    RenderSystem.disableDepthTest();
    RenderSystem.disableCull();
    
    // Clear depth and stencil buffers before drawing the overlay
    RenderAPI.clear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_STENCIL_BUFFER_BIT);

    // Draw Astrion's NanoVG HUD overlay elements
    hudRenderer.beginFrame(logicalW, logicalH, cScale);
    
    // Let modules draw their HUD elements
    if (isHudEditor || !HideHudModule.shouldHideAstrion()) {
      // The HUD editor always gets this event; otherwise shouldHideAstrion() can suppress it.
      // Handlers draw into the frame opened by beginFrame.
      AstrionEngine.getInstance().getEventBus().post(
          new RenderHudEvent(hudRenderer, tickCounter.method_60637(true), logicalW, logicalH));
    }
    
    if (isHudEditor || !HideHudModule.shouldHideNotifications()) {
      // Notifications are drawn after the event handlers, within the same frame and before
      // endFrame.
      AstrionEngine.getInstance().getNotificationManager().render(hudRenderer, logicalW, logicalH, tickCounter.method_60637(true));
    }
    
    // This closes the frame opened by beginFrame; it must stay between the state setup above and
    // the restore below.
    hudRenderer.endFrame();
    
    // Disable scissor and stencil tests
    RenderAPI.disable(GL11.GL_SCISSOR_TEST);
    RenderAPI.disable(GL11.GL_STENCIL_TEST);
    
    // Restore GL state for Minecraft's rendering
    RenderSystem.activeTexture(org.lwjgl.opengl.GL13.GL_TEXTURE0);
    RenderSystem.bindTexture(0);
    
    // The blend function is reset to the two-factor form before blending is disabled, replacing
    // the separate alpha factors set earlier.
    RenderSystem.blendFunc(
        GlStateManager.class_4535.SRC_ALPHA,
        GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA
    );
    RenderSystem.disableBlend();
    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    
    RenderSystem.enableCull();
    RenderSystem.enableDepthTest();
    RenderSystem.depthMask(true);
    // This pairs with the pushMatrix before the state setup; no return statement lies between the
    // two.
    RenderSystem.getModelViewStack().popMatrix();
    
    // This is posted after endFrame and the GL restore, so its handlers run outside the renderer
    // frame. The editor/hide rule applies here, but the notification rule does not.
    if (isHudEditor || !HideHudModule.shouldHideAstrion()) {
      AstrionEngine.getInstance().getEventBus().post(
          new RenderHudItemsEvent(tickCounter.method_60637(true), logicalW, logicalH));
    }
  }

  /**
   * The match is by text. A screen counts as the HUD editor if its class name or toString()
   * contains "HudEditorScreen", or if it is an EngineScreenWrapper whose wrapped Screen's class
   * name contains it; null gives false.
   */
  @Unique
  private boolean astrion$isHudEditor(class_437 screen) {
    if (screen == null) return false;
    // This is a substring match, so any class name containing the text matches, and a screen can
    // also match through toString() alone.
    if (screen.getClass().getName().contains("HudEditorScreen") || 
        screen.toString().contains("HudEditorScreen")) return true;

    if (screen instanceof EngineScreenWrapper) {
      Screen wrappedObject = ((EngineScreenWrapper) screen).getWrappedScreen();
      if (wrappedObject != null && wrappedObject.getClass().getName().contains("HudEditorScreen")) {
        return true;
      }
    }
    return false;
  }
}
