/*
 * Draws an inventory HUD widget in two passes that share a cached layout. render sizes a 3 by 9
 * grid of 18px slots plus padding and an optional header, then draws the background and header
 * through the engine Renderer and stores the geometry in the saved fields. renderItems then reuses
 * that snapshot to draw the slot backdrop and the player's inventory items through a vanilla draw
 * context. renderItems must run after render in a frame: until render has run once, savedValid is
 * false and renderItems draws nothing.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.inventory;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import net.minecraft.class_10142;
import net.minecraft.class_1799;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

class InventoryHudUI {

    private final InventoryHudModule module;

    private static final class_2960 INVENTORY_TEX = class_2960.method_60655("minecraft",
            "textures/gui/container/inventory.png");

    /**
     * Layout snapshot written by render and read by renderItems; pixel position is in engine
     * pixels, while width, header height and total width are in unscaled units.
     */
    private float savedPixelX, savedPixelY, savedRenderWidth, savedHeaderH, savedScale, savedCorrection;
    private int savedPadding;
    private float savedTotalW;
    private boolean savedValid = false;

    public InventoryHudUI(InventoryHudModule module) {
        this.module = module;
    }

    public void render(Renderer r, float screenWidth, float screenHeight, float delta) {
        class_310 mc = class_310.method_1551();
        // Skips drawing when no player is loaded, or when the HUD-hidden option is on and the HUD
        // editor is not open.
        if (mc.field_1724 == null || (mc.field_1690.field_1842 && !HudEditorScreen.isOpen)) return;

        InventoryHudSettings settings = module.settings;
        float scale = module.scale.getValue().floatValue();
        boolean isCustom = "Custom".equals(settings.style.getValue());
        ThemePalette theme = AstrionEngine.getInstance().getTheme();

        // The grid is 9 columns by 3 rows of 18px slots; the default style gives 9*18+2*2 = 166 by
        // 3*18+4 = 58, and Custom (padding 6) gives 174 by 66.
        int cols = 9, rows = 3;
        int slotSize = 18;
        int padding = isCustom ? 6 : 2;

        float totalW = cols * slotSize + padding * 2;
        float totalH = rows * slotSize + padding * 2;

        // Header sizes come back already multiplied by scale, so they are divided here to keep all
        // layout unscaled; sizes are multiplied by scale again only when positioning and drawing.
        float headerW = module.getHeaderWidth(r, scale, theme) / scale;
        float headerH = module.getHeaderHeight(scale) / scale;

        float renderWidth = Math.max(totalW, headerW);
        float renderHeight = totalH + headerH;

        float pixelX = module.getPixelX(screenWidth, renderWidth * scale);
        float pixelY = module.getPixelY(screenHeight, renderHeight * scale);

        // Ratio between the engine's scale factor and the game's GUI scale, used by renderItems to
        // map the vanilla matrix into engine pixels; for example an engine factor of 2 and a game
        // scale of 3 give about 0.667.
        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        float mcScale = (float) mc.method_22683().method_4495();
        float correction = cScale / mcScale;

        savedPixelX = pixelX;
        savedPixelY = pixelY;
        savedRenderWidth = renderWidth;
        savedHeaderH = headerH;
        savedScale = scale;
        savedCorrection = correction;
        savedPadding = padding;
        savedTotalW = totalW;
        // This is the only place savedValid becomes true, which lets renderItems run.
        savedValid = true;

        if (isCustom) {
            float radius = module.rounding.getValue().floatValue();
            module.drawBackground(r, pixelX, pixelY, renderWidth * scale, renderHeight * scale, radius, theme);
        }

        if (module.showHeader.getValue()) {
            module.renderHeader(r, pixelX, pixelY, renderWidth * scale, scale, theme);
        }

        // Bounds are given in scaled pixels so they match what was drawn.
        module.updateBounds(pixelX, pixelY, renderWidth * scale, renderHeight * scale);
    }

    public void renderItems(float screenWidth, float screenHeight, float delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || (mc.field_1690.field_1842 && !HudEditorScreen.isOpen)) return;
        if (!savedValid) return;

        int cols = 9, rows = 3;
        int slotSize = 18;

        float scale = savedScale;
        float correction = savedCorrection;
        float renderWidth = savedRenderWidth;
        float headerH = savedHeaderH;
        float pixelX = savedPixelX;
        float pixelY = savedPixelY;
        int padding = savedPadding;
        float totalW = savedTotalW;

        // pixelX and pixelY are divided by scale because the matrix is scaled before it is
        // translated; headerH is already unscaled, so it is added directly to put the grid origin
        // below the header.
        float baseX = pixelX / scale;
        float baseY = pixelY / scale + headerH;

        class_327 font = mc.field_1772;
        class_332 context = new class_332(mc, mc.method_22940().method_23000());

        // This push must be matched by the pop at the end of the method, or later HUD drawing
        // inherits the scale and offset.
        context.method_51448().method_22903();
        // The order is correction, then scale, then translate, so the translate and all vertex
        // coordinates below are in unscaled HUD units.
        context.method_51448().method_22905(correction, correction, 1.0f);
        context.method_51448().method_22905(scale, scale, 1.0f);
        context.method_51448().method_46416(baseX, baseY, 0);

        // Centers the grid when the header is wider; for example renderWidth 200 and totalW 166
        // give an offset of 17.
        float startX = (renderWidth - totalW) / 2.0f;

        // Resets the shader color so the texture and items are not tinted by earlier render state.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        if (!"Custom".equals(InventoryHudModule.instance.settings.style.getValue())) {
            RenderSystem.setShader(class_10142.field_53879);
            RenderSystem.setShaderTexture(0, INVENTORY_TEX);

            // Copies a 162 by 54 region (9*18 by 3*18) starting at (7, 83) of a 256 by 256
            // texture; the UVs are those pixel values divided by 256.
            int drawX = (int) (startX + padding), drawY = padding;
            int width = 162, height = 54;
            float u = 7.0f / 256.0f;
            float v = 83.0f / 256.0f;
            float texW = 162.0f / 256.0f;
            float texH = 54.0f / 256.0f;

            class_289 tessellator = class_289.method_1348();
            class_287 bufferBuilder = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1585);
            // The four vertices of the quad go bottom-left, bottom-right, top-right, top-left,
            // each with its matching UV corner.
            bufferBuilder.method_22918(context.method_51448().method_23760().method_23761(), drawX,         drawY + height, 0).method_22913(u,        v + texH);
            bufferBuilder.method_22918(context.method_51448().method_23760().method_23761(), drawX + width,   drawY + height, 0).method_22913(u + texW,   v + texH);
            bufferBuilder.method_22918(context.method_51448().method_23760().method_23761(), drawX + width,   drawY,         0).method_22913(u + texW,   v);
            bufferBuilder.method_22918(context.method_51448().method_23760().method_23761(), drawX,            drawY,         0).method_22913(u,          v);
            class_286.method_43433(bufferBuilder.method_60800());
        } else if (InventoryHudModule.instance.settings.showSlotBackground.getValue()) {
            ThemePalette theme = AstrionEngine.getInstance().getTheme();
            // Semi-transparent slot background based on the theme icon colour
            int slotBg = Color.withAlpha(theme.bgIcon, 100);

            class_289 tessellator = class_289.method_1348();
            RenderSystem.setShader(class_10142.field_53876);
            class_287 bufferBuilder = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1576);

            // Unpacks the ARGB int into the 0 to 1 floats the vertex color call takes.
            float a = (slotBg >> 24 & 0xFF) / 255.0f;
            float r = (slotBg >> 16 & 0xFF) / 255.0f;
            float g = (slotBg >> 8 & 0xFF) / 255.0f;
            float b = (slotBg & 0xFF) / 255.0f;

            for (int i = 0; i < cols * rows; i++) {
                int col = i % cols;
                int row = i / cols;
                // Coordinates relative to the translated origin
                int slotX = (int) (startX + padding + col * slotSize + 1);
                int slotY = padding + row * slotSize + 1;
                bufferBuilder.method_22918(context.method_51448().method_23760().method_23761(), slotX,          slotY + 16, 0).method_22915(r, g, b, a);
                bufferBuilder.method_22918(context.method_51448().method_23760().method_23761(), slotX + 16,     slotY + 16, 0).method_22915(r, g, b, a);
                bufferBuilder.method_22918(context.method_51448().method_23760().method_23761(), slotX + 16,     slotY,      0).method_22915(r, g, b, a);
                bufferBuilder.method_22918(context.method_51448().method_23760().method_23761(), slotX,          slotY,      0).method_22915(r, g, b, a);
            }
            class_286.method_43433(bufferBuilder.method_60800());
        }

        // Render items (Layers on top)
        context.method_51448().method_46416(0, 0, 100);
        // Indices 9 to 35 are the main inventory after the 9 hotbar slots; relIdx maps index 9 to
        // cell 0, so index 20 gives relIdx 11, column 2, row 1.
        for (int i = 9; i < 36; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7960()) continue;
            int relIdx = i - 9;
            int col = relIdx % cols, row = relIdx / cols;
            int itemRelX = (int) (startX + padding + col * slotSize + 1);
            int itemRelY = padding + row * slotSize + 1;
            context.method_51427(stack, itemRelX, itemRelY);
            context.method_51427(stack, itemRelX, itemRelY);
            // Draws the stack overlay, such as the count, at the same slot position.
            context.method_51431(font, stack, itemRelX, itemRelY);
        }

        context.method_51448().method_22909();
        // Flushes the draw calls batched in the context created for this method.
        context.method_51452();
    }
}
