/*
 * Picks up to four status effects that are about to run out and draws them side by side as icons,
 * with the remaining whole seconds shown under each icon. getWarningEffects builds the list from
 * the player's effects that are chosen in the settings and below the warning time, or from two
 * fixed sample effects while the HUD editor is open, and sorts the list soonest-ending first.
 * getBounds turns the count into a padded box size. render only refreshes lastMcWidth and
 * lastMcHeight. renderItems draws the icons through the Minecraft matrix stack, and draws their
 * labels itself only for the Vanilla style. drawCustomText draws labels with the engine Renderer
 * and centres them using lastMcWidth, so it depends on whichever of the other two methods ran
 * last.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffwarning;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10142;
import net.minecraft.class_1058;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4074;
import net.minecraft.class_4587;

/**
 * Handles the rendering logic of the Buff Warning module.
 */
class BuffWarningUI {

    private final BuffWarningModule module;

    /**
     * Last known area in Minecraft GUI units; render stores only the box, while renderItems also
     * includes the header.
     */
    public float lastMcWidth = 60, lastMcHeight = 40;
    private float headerH = 0, headerW = 0;

    public void setHeaderOffset(float w, float h) {
        this.headerW = w;
        this.headerH = h;
    }

    public BuffWarningUI(BuffWarningModule module) {
        this.module = module;
    }

    private List<class_1293> getWarningEffects() {
        class_310 mc = class_310.method_1551();
        List<class_1293> warningEffects = new ArrayList<>();
        // Without a player the list is empty, except in the HUD editor, which needs no player.
        if (mc.field_1724 == null && !HudEditorScreen.isOpen) return warningEffects;
        
        // Warning time in seconds converted to ticks at 20 per second, so 5.0 becomes 100.
        int thresholdTicks = (int) (module.settings.warningTime.getValue() * 20.0);
        if (HudEditorScreen.isOpen) {
            // The editor shows two fixed samples with 180 and 80 ticks so the layout can be
            // positioned without real effects.
            warningEffects.add(new class_1293(class_1294.field_5910, 180, 0));
            warningEffects.add(new class_1293(class_1294.field_5918, 80, 0));
        } else {
            for (class_1293 effect : mc.field_1724.method_6026()) {
                if (effect.method_48559() || effect.method_5584() > thresholdTicks) continue;
                // An effect without a selection entry, or with its entry turned off, is never
                // warned about.
                var set = module.settings.selectedEffects.get(effect.method_5579().comp_349());
                if (set != null && set.getValue()) warningEffects.add(effect);
            }
        }
        // Ascending by remaining ticks, so the four-slot cap used while drawing keeps the effects
        // that end soonest.
        warningEffects.sort((a, b) -> Integer.compare(a.method_5584(), b.method_5584()));
        return warningEffects;
    }

    private float[] getBounds(List<class_1293> effects) {
        if (effects.isEmpty()) return new float[]{0, 0};
        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;

        boolean isCustom = !"Vanilla".equals(module.settings.style.getValue());
        int padding = isCustom ? 6 : 2;
        int gap = 12;
        int iconSize = 24;
        int textGap = 2;

        int iconRowH = iconSize + textGap;
        // The Custom style reserves a fixed 8 units for the label, and Vanilla uses the font's
        // line height.
        int textH = isCustom ? 8 : font.field_2000;
        int contentHeight = iconRowH + textH;
        int maxEffects = Math.min(effects.size(), 4);
        // Slots are capped at four; for three effects this gives 24 * 3 + 12 * 2 = 96, and with
        // padding 6 the box is 108 by 46.
        int contentWidth = (iconSize * maxEffects) + (gap * (maxEffects - 1));

        return new float[]{contentWidth + (padding * 2), contentHeight + (padding * 2)};
    }

    public void render(class_332 context, Renderer r, float screenWidth, float screenHeight) {
        List<class_1293> warningEffects = getWarningEffects();
        if (warningEffects.isEmpty()) {
            // While the editor is open the previous size is kept instead of collapsing to zero.
            if (!HudEditorScreen.isOpen) {
                lastMcWidth = 0;
                lastMcHeight = 0;
            }
            return;
        }

        float[] bounds = getBounds(warningEffects);
        lastMcWidth = bounds[0];
        lastMcHeight = bounds[1];
    }

    public void drawCustomText(Renderer r, float pixelX, float pixelY, float scale, float headerH, ThemePalette theme, float correction) {
        List<class_1293> warningEffects = getWarningEffects();
        if (warningEffects.isEmpty()) return;

        int padding = 6;
        int gap = 12;
        int iconSize = 24;
        int textGap = 2;
        
        // Centres the icon strip within lastMcWidth, using the Custom padding of 6 regardless of
        // style.
        float startX = (lastMcWidth - ((iconSize * Math.min(warningEffects.size(), 4)) + (gap * (Math.min(warningEffects.size(), 4) - 1))) - padding * 2) / 2.0f;
        int currentY = padding;
        
        // Labels are positioned in pixel space, so the header height is multiplied by scale here
        // instead of being applied through a matrix.
        float baseY = pixelY + (headerH * scale);

        String animStyle = module.settings.animationType.getValue();
        boolean doBlink = animStyle.equals("Blink") || animStyle.equals("Both");
        
        int maxEffects = Math.min(warningEffects.size(), 4);
        for (int i = 0; i < maxEffects; i++) {
            class_1293 effect = warningEffects.get(i);
            // Rounds up, so 81 ticks show 5 and exactly 80 show 4; a label only reads 0 at 0
            // ticks.
            int seconds = (int) Math.ceil(effect.method_5584() / 20.0f);
            String timeStr = seconds + Translator.get("ui.time.sec");
            int currentX = (int) (startX + padding) + i * (iconSize + gap);
            
            boolean isBlinkingTime = effect.method_5584() <= 100 && !HudEditorScreen.isOpen;
            // At 100 ticks or fewer outside the editor, the label turns red whenever ticks / 4 is
            // even, so the color flips every 4 ticks.
            int textColor = (isBlinkingTime && doBlink && (effect.method_5584() / 4) % 2 == 0) ? 0xFFFF5555 : 0xFFFFFFFF;

            float textWidth = r.getTextWidth(timeStr, 11.0f * scale, theme.fontBold);
            // Centres the label under its icon: icon centre in pixels minus half the measured text
            // width.
            float textX = pixelX + (currentX + iconSize / 2.0f) * scale - textWidth / 2.0f;
            float textY = baseY + (float)(currentY + iconSize + textGap) * scale;
            
            r.drawTextAligned(timeStr, textX, textY, textWidth, 8.0f * scale, 11.0f * scale, textColor, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.TOP);
        }
    }

    public void renderItems(class_332 context, float screenWidth, float screenHeight) {
        List<class_1293> warningEffects = getWarningEffects();
        if (warningEffects.isEmpty()) return;
        class_310 mc = class_310.method_1551();
        float scale = module.scale.getValue().floatValue();
        class_4587 matrices = context.method_51448();

        float[] bounds = getBounds(warningEffects);
        final float boxWidth = bounds[0];
        final float boxHeight = bounds[1];

        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        float mcScale = (float) mc.method_22683().method_4495();
        float correction = cScale / mcScale;

        float totalWidthScaled = boxWidth * scale;
        float totalHeightScaled = boxHeight * scale;

        // Unlike the box size, the header here is divided by scale before being added to the
        // unscaled size.
        float headerWMcScaled = headerW / scale;
        float headerHMcScaled = headerH / scale;

        float renderWidth = Math.max(boxWidth, headerWMcScaled);
        float renderHeight = boxHeight + headerHMcScaled;
        
        lastMcWidth = renderWidth;
        lastMcHeight = renderHeight;

        // Scaled size in pixels, which getPixelX and getPixelY need to position the whole area on
        // screen.
        float nvgW = renderWidth * scale;
        float nvgH = renderHeight * scale;

        float pixelX = module.getPixelX(screenWidth, nvgW);
        float pixelY = module.getPixelY(screenHeight, nvgH);

        matrices.method_22903();
        // Matrix steps compose in order: translate to the pixel position converted by correction,
        // then scale by correction and by the module scale, so all later coordinates are unscaled
        // GUI units.
        matrices.method_46416(pixelX * correction, pixelY * correction, 0);
        matrices.method_22905(correction, correction, 1.0f);
        matrices.method_22905(scale, scale, 1.0f);
        matrices.method_46416(0, headerH / scale, 0);


        boolean isCustom = !"Vanilla".equals(module.settings.style.getValue());
        int padding = isCustom ? 6 : 2;
        int gap = 12;
        int iconSize = 24;
        int textGap = 2;

        // Non-zero only when the header is wider than the box, which centres the icons under the
        // header.
        float startX = (renderWidth - boxWidth) / 2.0f;

        int currentY = padding;
        int currentX = 0;
        
        String animStyle = module.settings.animationType.getValue();
        boolean doBlink = animStyle.equals("Blink") || animStyle.equals("Both");
        boolean doPulse = animStyle.equals("Pulse") || animStyle.equals("Both");

        class_327 font = mc.field_1772;
        class_4074 spriteManager = mc.method_18505();

        int maxEffects = Math.min(warningEffects.size(), 4);
        for (int i = 0; i < maxEffects; i++) {
            class_1293 effect = warningEffects.get(i);
            int seconds = (int) Math.ceil(effect.method_5584() / 20.0f);
            String timeStr = seconds + Translator.get("ui.time.sec");
            // Each slot advances by icon width plus gap, 36 units, so slot 2 starts 72 units right
            // of the first.
            currentX = (int) (startX + padding) + i * (iconSize + gap);
            
            // A per-icon push keeps the row offset and the pulse scale from leaking into the next
            // icon.
            matrices.method_22903(); // Item pass stack
            matrices.method_46416(0, currentY, 0);
            
            boolean isBlinkingTime = effect.method_5584() <= 100 && !HudEditorScreen.isOpen;
            
            // Draw icon with blink/pulse effects
            RenderSystem.setShaderColor(1, 1, 1, 1);
            if (isBlinkingTime) {
                if (doBlink && (effect.method_5584() / 4) % 2 == 0) {
                    // Only change color every 4 ticks instead of every frame
                    RenderSystem.setShaderColor(1.0f, 0.4f, 0.4f, 0.8f);
                }
                if (doPulse) {
                    // Pulse factor swings between 0.85 and 1.15 following the remaining ticks.
                    float scalePulse = 1.0f + 0.15f * (float)Math.sin(effect.method_5584() * 0.4f);
                    // Scaling is done about the icon's centre: move the centre to the origin,
                    // scale, then move back, so the icon grows in place instead of drifting right
                    // and down.
                    matrices.method_46416(currentX + iconSize / 2.0f, iconSize / 2.0f, 0); // Center before scaling
                    matrices.method_22905(scalePulse, scalePulse, 1.0f);
                    matrices.method_46416(-(currentX + iconSize / 2.0f), -(iconSize / 2.0f), 0); // Move back
                }
            }
            
            // RenderSystem.enableBlend below is needed for the 0.8 alpha of the blink color to
            // show.
            class_1058 sprite = spriteManager.method_18663(effect.method_5579());
            RenderSystem.setShader(class_10142.field_53879);
            RenderSystem.setShaderTexture(0, sprite.method_45852());
            RenderSystem.enableBlend();
            
            // Y is 0 because the row's vertical offset was already applied to the matrix.
            context.method_52709(class_1921::method_62277, sprite, currentX, 0, iconSize, iconSize);
            RenderSystem.setShaderColor(1, 1, 1, 1);

            // Only the Vanilla style draws its labels here with the Minecraft font; other styles
            // rely on drawCustomText.
            if (!isCustom) {
                int textColor = (isBlinkingTime && doBlink && (effect.method_5584() / 4) % 2 == 0) ? 0xFFFF5555 : 0xFFFFFFFF;
                float textWidth = font.method_1727(timeStr);
                float textX = currentX + (iconSize - textWidth) / 2.0f;
                float textY = (float) (iconSize + textGap);
                
                matrices.method_22903();
                // Moves the label 100 units forward on z so it draws in front of the icon.
                matrices.method_46416(0, 0, 100.0f);
                context.method_51433(font, timeStr, (int)textX, (int)textY, textColor, true);
                matrices.method_22909();
            }
            matrices.method_22909(); // Item pass stack
        }
        // Closes the push made before positioning, returning the matrix to the caller's state.
        matrices.method_22909(); // Global pass stack
    }
}
