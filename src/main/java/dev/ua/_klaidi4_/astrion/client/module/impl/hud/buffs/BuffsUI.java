/*
 * Draws a vertical list of status effects, one row each, with an optional icon, a translated name
 * with its level, and a remaining-time label, then reports the drawn size back to the module.
 * renderBuffs filters the passed list and measures every row to find the widest. It then sizes a
 * padded box, converts the module scale and header offset into Minecraft GUI units, draws under a
 * pushed matrix, and finally hands pixel bounds to module.updateBounds. The header offset and the
 * lastMcWidth and lastMcHeight fields carry state between the module and each frame.
 * formatDuration serves both measuring and drawing, so measured widths match the drawn text.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_10142;
import net.minecraft.class_1058;
import net.minecraft.class_1291;
import net.minecraft.class_1292;
import net.minecraft.class_1293;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4074;
import net.minecraft.class_4587;
import net.minecraft.class_6880;

/**
 * Handles the rendering logic of the Buffs module.
 */
class BuffsUI {
    
    private final BuffsModule module;
    private final BuffsSettings settings;
    
    /**
     * Size of the last drawn area in unscaled Minecraft GUI units, header included; both are set
     * to 0 when no effect remains after filtering.
     */
    public float lastMcWidth = 100, lastMcHeight = 50;
    /**
     * Header size in the platform's units; renderBuffs multiplies it by cScale / mcScale to bring
     * it into Minecraft units.
     */
    private float headerW = 0, headerH = 0;
    
    public BuffsUI(BuffsModule module, BuffsSettings settings) {
        this.module = module;
        this.settings = settings;
    }
    
    /**
     * Only read by the next renderBuffs call, so it must be set before that frame's draw to take
     * effect there.
     */
    public void setHeaderOffset(float w, float h) {
        this.headerW = w;
        this.headerH = h;
    }
    
    /**
     * Draws the effect list with the Minecraft renderer.
     */
    public void renderBuffs(class_332 context, List<class_1293> effects) {
        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;
        class_4074 spriteManager = mc.method_18505();
        class_4587 matrices = context.method_51448();

        boolean isCustom = "Custom".equals(settings.style.getValue());
        boolean showIcon = settings.showIcon.getValue();
        boolean showName = settings.showName.getValue();
        boolean showDuration = settings.showDuration.getValue();
        boolean showInfinite = settings.showInfinite.getValue();
        int durationColor = settings.durationColor.getValue();
        String colorMode = settings.nameColorMode.getValue();

        // Mutates the caller's list, so effects must be a modifiable list. With showInfinite off,
        // effects flagged by method_48559() or with method_5584() above 32104 are dropped;
        // formatDuration labels the same case "**:**".
        effects.removeIf(e -> !showInfinite && (e.method_48559() || e.method_5584() > 32104));
        if (effects.isEmpty()) {
            lastMcWidth = 0;
            lastMcHeight = 0;
            return;
        }

        // The Custom style gets 6 units of padding on each side, and every other style gets 2.
        int padding = isCustom ? 6 : 2;
        int iconSize = 18;
        int gap = 6;

        int iconHeight = showIcon ? iconSize : 0;
        // Name line height plus a 2-unit spacer, but the spacer only applies when both name and
        // duration are shown; a row is as tall as whichever is larger, the icon or the text stack.
        int textBlockH = (showName ? font.field_2000 : 0) + (showName && showDuration ? 2 : 0);
        int textHeight = (showDuration ? font.field_2000 : 0);
        int itemHeight = Math.max(iconHeight, textBlockH + textHeight);

        int maxWidth = 0;
        for (class_1293 effect : effects) {
            int w = 0;
            if (showIcon) w += iconSize + gap;
            int textW = 0;
            if (showName) {
                String name = Translator.get(effect.method_5579().comp_349().method_5567());
                // A level number is shown only above 0, as level + 1, so method_5578() of 1
                // appends " 2".
                if (effect.method_5578() > 0) name += " " + (effect.method_5578() + 1);
                textW = Math.max(textW, font.method_1727(name));
            }
            if (showDuration) {
                String duration = formatDuration(effect, settings.timeFormat.getValue());
                textW = Math.max(textW, font.method_1727(duration));
            }
            w += textW;
            maxWidth = Math.max(maxWidth, w);
        }

        int boxWidth = maxWidth + padding * 2;
        // Rows plus gaps between them plus padding; for example, 3 rows of height 18 with Custom
        // padding give 54 + 12 + 12 = 78.
        int boxHeight = (itemHeight * effects.size()) + (gap * (effects.size() - 1)) + (padding * 2);

        // With every part hidden, the padding alone would still give a box, so both sizes are
        // zeroed and only the header counts.
        if (!showIcon && !showName && !showDuration) {
            boxWidth = 0;
            boxHeight = 0;
        }

        float scale = module.scale.getValue().floatValue();
        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();

        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        float mcScale = (float) mc.method_22683().method_4495();
        // Ratio between the platform scale and Minecraft's GUI scale, used to move header and
        // bounds values between the two unit systems.
        float correction = cScale / mcScale;

        float totalWidthScaled = boxWidth * scale;
        float totalHeightScaled = boxHeight * scale;

        float headerWMcScaled = headerW * correction;
        float headerHMcScaled = headerH * correction;

        float renderWidthScaled = Math.max(totalWidthScaled, headerWMcScaled);
        float renderHeightScaled = totalHeightScaled + headerHMcScaled;

        float renderWidth = renderWidthScaled / scale;
        this.lastMcWidth = renderWidth;
        // Stored unscaled by dividing out the module scale, so the module can compare it against
        // its own scaled size.
        this.lastMcHeight = renderHeightScaled / scale;

        float pixelX = module.getPixelX(screenWidth, renderWidthScaled);
        float pixelY = module.getPixelY(screenHeight, renderHeightScaled);
        // Position is divided by scale because the translation at the next push is applied after
        // the matrix is already scaled.
        float x = pixelX / scale;
        float y = pixelY / scale;

        matrices.method_22903();
        matrices.method_22905(scale, scale, 1.0f);
        matrices.method_46416(x, y, 0);
        // Moves all rows down below the header so the box starts where the header ends.
        matrices.method_46416(0, headerHMcScaled / scale, 0);

        // Centres the box horizontally when the header is wider than the rows; otherwise this is
        // 0.
        float startX = (renderWidth - boxWidth) / 2.0f;

        int currentY = padding;
        for(class_1293 effect : effects) {
            int currentX = (int) (startX + padding);
            class_6880<class_1291> type = effect.method_5579();
            int activeNameColor;
            if ("Vanilla".equals(colorMode)) {
                // The effect's own color, with the top byte forced to 0xFF so the name is drawn
                // opaque; the individual mode falls back to the same value when no ColorSetting
                // exists for that effect.
                activeNameColor = effect.method_5579().comp_349().method_5556() | 0xFF000000;
            } else if ("Global".equals(colorMode)) {
                activeNameColor = settings.globalNameColor.getValue();
            } else {
                ColorSetting cSet = settings.individualColors.get(effect.method_5579().comp_349());
                activeNameColor = (cSet != null) ? cSet.getValue() : (effect.method_5579().comp_349().method_5556() | 0xFF000000);
            }

            if (showIcon) {
                class_1058 sprite = spriteManager.method_18663(type);
                RenderSystem.setShader(class_10142.field_53879);
                RenderSystem.setShaderTexture(0, sprite.method_45852());
                // Icons of timed effects fade at 200 ticks or fewer: alpha is |sin(ticks * 0.1)|
                // floored at 0.2, so 15 ticks give |sin 1.5| ≈ 0.997.
                if (effect.method_5584() <= 200 && !effect.method_48559()) {
                    float alpha = Math.max(0.2f, (float)Math.abs(Math.sin(effect.method_5584() * 0.1f)));
                    RenderSystem.setShaderColor(1, 1, 1, alpha);
                } else {
                    RenderSystem.setShaderColor(1, 1, 1, 1);
                }
                context.method_52709(class_1921::method_62277, sprite, currentX, currentY + (itemHeight - iconSize) / 2, iconSize, iconSize);
                // Restores the shader color, or every later draw in the frame would inherit the
                // blink alpha.
                RenderSystem.setShaderColor(1, 1, 1, 1);
                currentX += iconSize + gap;
            }

            int rowTop = currentY;
            int rowTextH = (showName ? font.field_2000 : 0) + (showName && showDuration ? 2 : 0) + (showDuration ? font.field_2000 : 0);
            // Centres the text stack vertically within the row when the icon is taller than the
            // text.
            int textStartY = rowTop + (itemHeight - rowTextH) / 2;
            if (showName) {
                String name = Translator.get(effect.method_5579().comp_349().method_5567());
                if (effect.method_5578() > 0) name += " " + (effect.method_5578() + 1);
                context.method_51433(font, name, currentX, textStartY, activeNameColor, true);
                textStartY += font.field_2000 + 2;
            }
            if (showDuration) {
                String duration = formatDuration(effect, settings.timeFormat.getValue());
                context.method_51433(font, duration, currentX, textStartY, durationColor, true);
            }
            currentY += itemHeight + gap;
        }
        matrices.method_22909();

        // Bounds go back to the module in platform units, so each pixel value is divided by the
        // same correction factor.
        module.updateBounds(pixelX / correction, pixelY / correction, renderWidthScaled / correction, renderHeightScaled / correction);
    }

    private String formatDuration(class_1293 effect, String format) {
        // Effects flagged by method_48559() or with method_5584() above 32104 get a fixed marker
        // instead of a time.
        if (effect.method_48559() || effect.method_5584() > 32104) return "**:**";
        
        int ticks = effect.method_5584();
        if ("Vanilla".equals(format)) {
            // The Vanilla format uses the current world's tick rate, or 20 when no world is
            // loaded, and passes it to class_1292.method_5577.
            float tickRate = class_310.method_1551().field_1687 != null ? class_310.method_1551().field_1687.method_54719().method_54748() : 20.0f;
            return class_1292.method_5577(effect, 1.0f, tickRate).getString();
        }
        
        String sec = Translator.get("ui.time.sec");
        String min = Translator.get("ui.time.min");
        String hour = Translator.get("ui.time.hour");
        boolean useComma = "true".equals(Translator.get("ui.time.decimal_comma"));
        
        if ("Decimal".equals(format)) {
            float secs = ticks / 20f;
            // Locale.US fixes the decimal point as '.', which the comma replacement below relies
            // on; 130 ticks give "6.5", or "6,5" with the comma flag.
            String text = String.format(Locale.US, "%.1f", secs);
            if (useComma) text = text.replace('.', ',');
            return text + sec + ".";
        }

        // Integer division drops partial seconds; 3725 ticks give 186 s, so 3 minutes and 6
        // seconds, printed as the minute and second parts only because hours is 0.
        int secs = ticks / 20;
        int minutes = secs / 60;
        secs %= 60;
        int hours = minutes / 60;
        minutes %= 60;
        if (hours > 0) {
            return String.format("%d%s %d%s %d%s", hours, hour, minutes, min, secs, sec);
        } else if (minutes > 0) {
            return String.format("%d%s %d%s", minutes, min, secs, sec);
        } else {
            return String.format("%d%s", secs, sec);
        }
    }
}
