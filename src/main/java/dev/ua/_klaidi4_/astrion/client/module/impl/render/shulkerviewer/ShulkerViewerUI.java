package dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.utils.GLShapes;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import net.minecraft.class_10142;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

class ShulkerViewerUI {

    private final ShulkerViewerModule module;

    private static final class_2960 SHULKER_TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/shulker_box.png");

    public ShulkerViewerUI(ShulkerViewerModule module) {
        this.module = module;
    }

    public void render(class_332 context, class_1799 stack, int mouseX, int mouseY) {
        class_4587 matrices = context.method_51448();
        // There are always 27 slots, pre-filled with class_1799.field_8037. A stack without a
        // class_9334.field_49622 component therefore draws an empty box.
        class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);

        class_9288 container = stack.method_57824(class_9334.field_49622);
        if (container != null) {
            container.method_57492(items);
        }

        String style = module.settings.style.getValue();
        boolean isCustom = "Custom".equals(style);

        // The Custom size is 9×18+12 = 174 wide and 3×18+12 = 66 tall, a 6 px margin on each side.
        // The textured box is 71+6 = 77 tall, matching the two blits below.
        int boxW = isCustom ? 174 : 176;
        int boxH = isCustom ? 66 : 77;
        // The box sits 12 px right of and above the cursor.
        int drawX = mouseX + 12;
        int drawY = mouseY - 12 - boxH;

        class_310 mc = class_310.method_1551();
        int screenW = mc.method_22683().method_4486();

        // If it would cross the right edge, it flips to the cursor's left. For example, with
        // mouseX 500, screenW 600 and boxW 176, the right edge would reach 688, so drawX becomes
        // 312. There is no bottom-edge check.
        if (drawX + boxW > screenW) drawX = mouseX - 12 - boxW;
        if (drawY < 0) drawY = mouseY + 12;

        // Every push here is matched by a pop. The z layers are 500 for the background, 505 for
        // slot squares and 600 for items, so each draws over the one before.
        matrices.method_22903();
        matrices.method_46416(0, 0, 500);

        if (isCustom) {
            ThemePalette theme = AstrionEngine.getInstance().getTheme();

            int bg;
            int border;
            float radius;
            boolean drawBorders;
            float thickness;

            if (module.settings.customAppearance.getValue()) {
                radius = module.settings.rounding.getValue().floatValue();
                drawBorders = module.settings.showBorder.getValue();
                thickness = module.settings.borderThickness.getValue().floatValue();

                if (module.settings.useCustomColors.getValue()) {
                    bg = module.settings.customBgColor.getValue();
                    border = module.settings.customBorderColor.getValue();
                } else {
                    bg = Color.withAlpha(theme.bgPanel, module.settings.bgAlpha.getValue().intValue());
                    // The border colour depends on the box position, so it is computed after drawX
                    // and drawY are final.
                    border = theme.getBorderColor(drawX, drawY, Color.withAlpha(theme.accent, theme.hudBorderAlpha));
                }
            } else {
                bg = theme.bgPanel;
                border = theme.getBorderColor(drawX, drawY, Color.withAlpha(theme.accent, theme.hudBorderAlpha));
                radius = AstrionEngine.getInstance().getUIConstants().cardRadius;
                drawBorders = theme.drawBorders;
                thickness = theme.borderThickness;
            }

            GLShapes.drawRoundedRectSafe(matrices.method_23760().method_23761(), drawX, drawY, boxW, boxH, radius, bg);

            if (drawBorders) {
                GLShapes.drawRoundedBorderSafe(matrices.method_23760().method_23761(), drawX, drawY, boxW, boxH, radius, thickness, border);
            }
        } else {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.setShader(class_10142.field_53879);
            RenderSystem.setShaderTexture(0, SHULKER_TEXTURE);

            // This draws the top 71 rows of the texture, then the 6-row strip at v=160 as the
            // bottom edge, skipping texture rows 71–159.
            context.method_25290(class_1921::method_62277, SHULKER_TEXTURE, drawX, drawY, 0.0F, 0.0F, 176, 71, 256, 256);
            context.method_25290(class_1921::method_62277, SHULKER_TEXTURE, drawX, drawY + 71, 0.0F, 160.0F, 176, 6, 256, 256);

            // The title is drawn at the same 8 px inset as the slots, without shadow.
            context.method_51439(mc.field_1772, stack.method_7964(), drawX + 8, drawY + 6, 0x404040, false);
        }

        matrices.method_22909();

        class_327 textRenderer = mc.field_1772;

        // The slot backgrounds use the same 6 px grid as the items in Custom mode. The textured
        // style already has slots in the image.
        if (isCustom) {
            ThemePalette theme = AstrionEngine.getInstance().getTheme();
            int slotColor = Color.withAlpha(theme.bgIcon, 80);
            for (int i = 0; i < 27; i++) {
                int slotX = drawX + 6 + (i % 9) * 18;
                int slotY = drawY + 6 + (i / 9) * 18;

                matrices.method_22903();
                matrices.method_46416(0, 0, 505);
                context.method_25294(slotX, slotY, slotX + 16, slotY + 16, slotColor);
                matrices.method_22909();
            }
        }

        for (int i = 0; i < items.size(); i++) {
            class_1799 item = items.get(i);
            if (item.method_7960()) continue;

            // The offsets must match the layout. Custom uses a 6 px inset. The texture uses x+8
            // and y+18, below the title row.
            int slotX = isCustom ? drawX + 6 + (i % 9) * 18 : drawX + 8 + (i % 9) * 18;
            int slotY = isCustom ? drawY + 6 + (i / 9) * 18 : drawY + 18 + (i / 9) * 18;

            matrices.method_22903();
            matrices.method_46416(0, 0, 600);

            context.method_51427(item, slotX, slotY);
            context.method_51427(item, slotX, slotY);
            context.method_51431(textRenderer, item, slotX, slotY);

            matrices.method_22909();
        }
    }
}
