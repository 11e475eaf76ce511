/*
 * Draws a target HUD panel in two passes that must run in order each frame. render sizes the panel
 * from the target's name, ping and health and draws the background, header, name, ping and text
 * health, then stores the layout in the saved fields. renderItems reads that stored layout to draw
 * the skin head and heart sprites through a matrix stack, then clears savedValid. A renderItems
 * call without a fresh render before it draws nothing. All layout numbers are in unscaled units
 * and are multiplied by the scale only when drawing.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.healthindicator;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import net.minecraft.class_10142;
import net.minecraft.class_1058;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_640;
import net.minecraft.class_742;

import org.joml.Matrix4f;

class TargetHudUI {

    private static final class_2960 GUI_ICONS_TEXTURE = class_2960.method_60655("minecraft", "textures/gui/icons.png");

    // Saved state for batched item rendering
    private boolean savedValid = false;
    /**
     * render writes these fields and renderItems reads them. savedValid is true only between a
     * render call and the next renderItems call.
     */
    private class_1309 savedTarget;
    private float savedPixelX, savedPixelY, savedScale;
    private float savedHeaderH, savedRenderWidth, savedContentW, savedTopH;
    private boolean savedShowHead, savedShowName, savedShowPing;
    private String savedHealthType;
    private int savedHealth, savedMaxHealth, savedAbsorption;
    private String savedName, savedPingStr;
    private int savedPing;

    /**
     * Layout is built in three steps: the top row (head, name, ping), the bottom row (hearts or HP
     * text), then 8 units of padding on each side. The header is placed above the content, so
     * every content y is offset by headerH.
     */
    public void render(HealthIndicatorModule module, Renderer r, class_1309 target, float screenWidth, float screenHeight, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        class_310 mc = class_310.method_1551();
        float scale = HealthIndicatorModule.getScale();
        boolean showName = HealthIndicatorModule.isShowName();
        // Head and ping need a class_742 target, because renderItems casts the saved target to
        // class_742 to get its skin.
        boolean showHead = HealthIndicatorModule.isShowHead() && target instanceof class_742;
        boolean showPing = HealthIndicatorModule.isShowPing() && target instanceof class_742;
        String healthType = HealthIndicatorModule.getHealthType();

        // Gather data
        String name = target.method_5477().getString();
        int ping = 0;
        if (target instanceof class_742) {
            // When no entry is found the ping stays 0, which shows as "0 ms" in the lowest color
            // band.
            class_640 entry = mc.method_1562().method_2871(target.method_5667());
            if (entry != null) ping = entry.method_2959();
        }
        String pingStr = ping + " ms";

        float nameW = showName ? r.getTextWidth(name, 14, theme.fontMedium) : 0;
        float pingW = showPing ? r.getTextWidth(pingStr, 10, theme.fontMedium) : 0;

        // Top width is head 24, plus a 6 gap when text follows, plus the wider of the two texts.
        // With a head and an 80-wide name this gives 24 + 6 + 80 = 110.
        float topW = 0;
        if (showHead) topW += 24;
        if (showHead && (showName || showPing)) topW += 6; 
        float textW = Math.max(nameW, pingW);
        if (showName || showPing) topW += textW;

        int health = class_3532.method_15386(target.method_6032());
        int maxHealth = class_3532.method_15386(target.method_6063());
        int absorption = class_3532.method_15386(target.method_6067());

        // Calculate Bottom Width
        float botW = 0;
        if ("Hearts".equals(healthType)) {
            // Each heart is 2 health points, rounded up, so 19 max health needs 10 hearts.
            int maxHpHearts = (int) Math.ceil(maxHealth / 2.0f);
            int absHearts = (int) Math.ceil(absorption / 2.0f);
            boolean overlap = "Overlap".equals(HealthIndicatorModule.getAbsorptionMode());
            // Overlap puts absorption hearts over the health hearts. Otherwise they follow after
            // them. With 10 health hearts and 2 absorption hearts, that is 10 in Overlap mode and
            // 12 otherwise.
            int totalBg = overlap ? Math.max(maxHpHearts, absHearts) : maxHpHearts + absHearts;
            // Hearts step by 8 but the sprite is 9 wide, hence the extra 1. A row holds at most
            // 10, so 12 hearts give 10 * 8 + 1 = 81.
            botW = Math.min(10, totalBg) * 8f + 1f; 
        } else {
            // Text: "100 HP"
            botW = r.getTextWidth(health + absorption + " HP", 12, theme.fontMedium);
        }

        // CONTENT SIZE
        float contentW = Math.max(topW, botW) + 16; 
        
        // Calculate heights
        float contentH = 0;
        
        // Top part height
        float topH = 0;
        if (showHead) {
            // The 24-unit head is taller than name plus ping (14 + 2 + 10 = 26 units is not
            // reached by the head), so the head sets the top height to 24 whatever text is shown.
            topH = 24; 
        } else {
            // Without a head the height is name 14, ping 10 and a 2 gap when both are shown. This
            // matches the 16 the name draw advances by.
            topH = (showName ? 14 : 0) + (showPing ? 10 : 0) + (showName && showPing ? 2 : 0);
        }
        contentH += topH;
        
        // Bottom
        float botH = 0;
        if ("Hearts".equals(healthType)) {
            int maxHpHearts = (int) Math.ceil(maxHealth / 2.0f);
            int absHearts = (int) Math.ceil(absorption / 2.0f);
            boolean overlap = "Overlap".equals(HealthIndicatorModule.getAbsorptionMode());
            int totalBg = overlap ? Math.max(maxHpHearts, absHearts) : maxHpHearts + absHearts;
            // Rows hold 10 hearts: 12 hearts give 2 rows, 20 units tall. Math.max keeps at least
            // one row when there are zero hearts.
            int rows = Math.max(1, (int)Math.ceil(totalBg / 10.0f));
            botH = rows * 10f; 
        } else {
            botH = 12f; // Text HP
        }
        contentH += botH;
        
        // Spacing top-bottom (if both exist)
        if (topH > 0 && botH > 0) contentH += 6;

        // Add padding (Top: 8, Bottom: 8)
        contentH += 16;

        // The header sizes come back already scaled, so they are divided by scale to match the
        // unscaled layout units.
        float headerW = module.getHeaderWidth(r, scale, theme) / scale;
        float headerH = module.getHeaderHeight(scale) / scale;
        
        float renderWidth = Math.max(contentW, headerW);
        float renderHeight = contentH + headerH; // Header adds space

        // pixelX and pixelY are screen positions for the scaled box. x and y are the same point in
        // unscaled units, so (x + offset) * scale gives the screen position again.
        float pixelX = module.getPixelX(screenWidth, renderWidth * scale);
        float pixelY = module.getPixelY(screenHeight, renderHeight * scale);
        float x = pixelX / scale;
        float y = pixelY / scale;

        // Background (full element)
        module.drawBackground(r, pixelX, pixelY, renderWidth * scale, renderHeight * scale, module.rounding.getValue().floatValue(), theme);
        // The background covers the header area whether the header is shown or not, because
        // renderHeight always includes headerH.
        if (module.showHeader.getValue()) {
            module.renderHeader(r, pixelX, pixelY, renderWidth * scale, scale, theme);
        }

        // Content Origin (Below Header)
        // All X coordinates start from (renderWidth - contentW)/2 effectively
        float startX = (renderWidth - contentW) / 2.0f;
        
        // These 8-unit offsets must match renderItems, which repeats the same startX, curX and
        // curY math to put the head in the same place.
        float curX = startX + 8; // Padding
        float curY = 8; // Padding
        
        // --- TEXT INFO ---
        // The head is drawn later in the batched pass; text is drawn now.
        
        // Text Baseline
        float textStartX = curX + (showHead ? 30 : 0); // Offset for head
        float textStartY = curY; // Top of text block
        
        // 1. Draw Name
        if (showName) {
             // A translucent black copy offset by 1 pixel is drawn first, so the real text on top
             // of it looks shadowed.
             r.drawText(name, (x + textStartX)*scale + 1, (y + headerH + textStartY)*scale + 1, 14*scale, 0xAA000000, theme.fontMedium);
             r.drawText(name, (x + textStartX)*scale, (y + headerH + textStartY)*scale, 14*scale, theme.textTitle, theme.fontMedium);
             textStartY += 16;
        }
        
        // 2. Draw Ping
        if (showPing) {
             // The checks run in rising order, so the highest threshold reached sets the color.
             // For example, 250 ms passes 100 and 200 but not 300 and ends up orange.
             int pingColor = 0xFF55FF55;
             if (ping >= 100) pingColor = 0xFFFFFF55; 
             if (ping >= 200) pingColor = 0xFFFFAA00; 
             if (ping >= 300) pingColor = 0xFFFF5555; 
             
             r.drawText(pingStr, (x + textStartX)*scale + 1, (y + headerH + textStartY)*scale + 1, 10*scale, 0xAA000000, theme.fontMedium);
             r.drawText(pingStr, (x + textStartX)*scale, (y + headerH + textStartY)*scale, 10*scale, pingColor, theme.fontMedium);
        }

        // Bottom part starts below the top content, plus the gap the height counts when there is
        // top content
        float heartsY = curY + topH + (topH > 0 ? 6 : 0);
        
        // 3. Draw Hearts vs Text
        if (!"Hearts".equals(healthType)) {
             // Text Only
             String hpText = health + absorption + " HP"; // e.g. "12 HP"
             // The HP text is centered on the whole panel width, not on the content area. So with
             // a wider header it sits at the panel's center rather than under the name.
             float hpW = r.getTextWidth(hpText, 12, theme.fontMedium);
             
             // Center this text based on renderWidth
             float hpX = (renderWidth - hpW) / 2.0f; // Global center
             
             // maxHealth/2 is integer division: with 20 max health, health 9 is red, 10 is green,
             // and 10 with absorption is orange.
             int hpColorText = health < maxHealth/2 ? 0xFFFF5555 : (absorption > 0 ? 0xFFFFAA00 : 0xFF55FF55);
             r.drawText(hpText, (x + hpX)*scale + 1, (y + headerH + heartsY)*scale + 1, 12*scale, 0xAA000000, theme.fontMedium);
             r.drawText(hpText, (x + hpX)*scale, (y + headerH + heartsY)*scale, 12*scale, hpColorText, theme.fontMedium);
        }

        // The bounds are in screen pixels (scaled), which is the same box the background was drawn
        // in.
        module.updateBounds(pixelX, pixelY, renderWidth * scale, renderHeight * scale);

        // Save state
        savedTarget = target;
        // Only the values renderItems reads are stored. The layout must stay the same between the
        // two passes, or head and hearts drift from the text.
        savedPixelX = pixelX;
        savedPixelY = pixelY;
        savedScale = scale;
        savedHeaderH = headerH;
        savedRenderWidth = renderWidth;
        savedContentW = contentW;
        savedTopH = topH;
        savedShowHead = showHead;
        savedHealthType = healthType;
        savedHealth = health;
        savedMaxHealth = maxHealth;
        savedAbsorption = absorption;
        
        // This is set last, so renderItems only draws after a full render has finished.
        savedValid = true;
    }

    /**
     * Draws directly in the game's coordinate space rather than through Renderer, so the engine's
     * pixel coordinates must be converted first.
     */
    public void renderItems(float screenWidth, float screenHeight, float delta) {
        // This returns when render has not run since the last call, which stops stale hearts from
        // being drawn a second time.
        if (!savedValid || savedTarget == null) return;
        
        class_310 mc = class_310.method_1551();
        
        // Normalize scale for Matrix stack usage
        float cScale = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        // The engine scale factor is divided by the window's scale factor so that engine pixel
        // positions map onto the matrix space the game draws in.
        float mcScale = (float) mc.method_22683().method_4495();
        float correction = cScale / mcScale;

        // A fresh stack is used, so nothing from earlier draws affects these transforms. The push
        // here is paired with the pop at the end.
        class_4587 matrices = new class_4587();
        matrices.method_22903();
        matrices.method_22905(correction, correction, 1.0f);
        
        // Transform to element origin (Top Left)
        matrices.method_22905(savedScale, savedScale, 1.0f);
        // The translate comes after the scale, so it is multiplied by savedScale. Dividing by
        // savedScale first makes it land back on savedPixelX and savedPixelY.
        matrices.method_46416(savedPixelX / savedScale, savedPixelY / savedScale, 0.0f);
        
        // Element Coordinates (0,0 is header top-left, so offset by headerH)
        matrices.method_46416(0, savedHeaderH, 0f);

        // This repeats the offsets from render, so the head lands where render left room for it
        // (30 units before the name).
        float startX = (savedRenderWidth - savedContentW) / 2.0f;
        float curX = startX + 8; 
        float curY = 8; 

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1, 1, 1, 1);

        // Draw Head
        if (savedShowHead) {
             // The cast depends on savedShowHead being true only for class_742 targets, which
             // render ensures.
             class_2960 skin = ((class_742)savedTarget).method_52814().comp_1626();
             // Face layer, then hat layer, at the current matrix position
             drawTexture(matrices, curX, curY, 24, 24, 8, 8, 8, 8, 64, 64, skin);
             // Both head layers sample an 8x8 region of the 64x64 skin and stretch it to 24x24.
             // The second uses u 40 and is drawn over the first at the same spot.
             drawTexture(matrices, curX, curY, 24, 24, 40, 8, 8, 8, 64, 64, skin);
             curX += 30; 
        }
        
        // Same formula as heartsY in render, so the hearts start where the layout height counted
        // them.
        float heartsY = curY + savedTopH + (savedTopH > 0 ? 6 : 0); 
        
        if ("Hearts".equals(savedHealthType)) {
             int maxHpHearts = (int) Math.ceil(savedMaxHealth / 2.0f);
             int absHearts = (int) Math.ceil(savedAbsorption / 2.0f);
             boolean overlap = "Overlap".equals(HealthIndicatorModule.getAbsorptionMode());
             int totalBg = overlap ? Math.max(maxHpHearts, absHearts) : maxHpHearts + absHearts;
             
             // Empty containers are drawn for every slot first, so the health and absorption
             // passes only add filled sprites on top.
             for (int i = 0; i < totalBg; i++) {
                 int row = i / 10;
                 int col = i % 10;
                 // Each row is centered on its own. With 12 slots, row 0 is 81 wide and row 1 (2
                 // hearts) is 17 wide, and each is placed at (savedRenderWidth - rowWidth) / 2.
                 int itemsInRow = Math.min(10, totalBg - (row * 10));
                 float rowWidth = itemsInRow * 8f + 1f;
                 float rowX = (savedRenderWidth - rowWidth) / 2.0f;
                 float hX = rowX + (col * 8);
                 float hY = heartsY + (row * 10);
                 drawSprite(matrices, hX, hY, 9, 9, class_2960.method_60654("hud/heart/container"));
             }
              
             // The row width here counts from totalBg, not from maxHpHearts, so filled hearts line
             // up with the containers drawn above.
             for (int i = 0; i < maxHpHearts; i++) {
                 int row = i / 10;
                 int col = i % 10;
                 int itemsInRow = Math.min(10, totalBg - (row * 10));
                 float rowWidth = itemsInRow * 8f + 1f;
                 float rowX = (savedRenderWidth - rowWidth) / 2.0f;
                 float hX = rowX + (col * 8);
                 float hY = heartsY + (row * 10);
                 
                 // Heart i covers points 2i+1 and 2i+2. With health 9, heart 4 fails 9 < 9 but
                 // passes 8 < 9, so it is drawn half. Hearts above the health get no fill.
                 if (i * 2 + 1 < savedHealth) drawSprite(matrices, hX, hY, 9, 9, class_2960.method_60654("hud/heart/full"));
                 else if (i * 2 < savedHealth) drawSprite(matrices, hX, hY, 9, 9, class_2960.method_60654("hud/heart/half"));
             }
              
             for (int i = 0; i < absHearts; i++) {
                 // In Overlap mode absorption starts at slot 0 over the health hearts. Otherwise
                 // it starts in the slot right after the last health heart.
                 int pos = overlap ? i : maxHpHearts + i;
                 int row = pos / 10;
                 int col = pos % 10;
                 int itemsInRow = Math.min(10, totalBg - (row * 10));
                 float rowWidth = itemsInRow * 8f + 1f;
                 float rowX = (savedRenderWidth - rowWidth) / 2.0f;
                 float hX = rowX + (col * 8);
                 float hY = heartsY + (row * 10);
                 
                 if (i * 2 + 1 < savedAbsorption) drawSprite(matrices, hX, hY, 9, 9, class_2960.method_60654("hud/heart/absorbing_full"));
                 else if (i * 2 < savedAbsorption) drawSprite(matrices, hX, hY, 9, 9, class_2960.method_60654("hud/heart/absorbing_half"));
             }
        }

        // The pop matches the push, and savedValid is cleared so the next frame needs a new
        // render.
        matrices.method_22909();
        savedValid = false;
        return;
    }

    /**
     * Pixel regions become 0..1 texture coordinates by dividing by the texture size: u 8 in a
     * 64-wide skin gives 0.125 to 0.25. Vertices go bottom-left, bottom-right, top-right,
     * top-left. Each call ends by calling method_22993 on the same immediate provider it got the
     * buffer from.
     */
    private void drawTexture(class_4587 matrices, float x, float y, float width, float height, float u, float v, float regionWidth, float regionHeight, int textureWidth, int textureHeight, class_2960 texture) {
        org.joml.Matrix4f matrix = matrices.method_23760().method_23761();
        
        float minU = u / textureWidth;
        float maxU = (u + regionWidth) / textureWidth;
        float minV = v / textureHeight;
        float maxV = (v + regionHeight) / textureHeight;
        
        class_4597.class_4598 immediate = class_310.method_1551().method_22940().method_23000();
        class_4588 buffer = immediate.getBuffer(class_1921.method_23028(texture));
        
        // Draw quad
        buffer.method_22918(matrix, x, y + height, 0).method_1336(255, 255, 255, 255).method_22913(minU, maxV).method_60803(15728880);
        buffer.method_22918(matrix, x + width, y + height, 0).method_1336(255, 255, 255, 255).method_22913(maxU, maxV).method_60803(15728880);
        buffer.method_22918(matrix, x + width, y, 0).method_1336(255, 255, 255, 255).method_22913(maxU, minV).method_60803(15728880);
        buffer.method_22918(matrix, x, y, 0).method_1336(255, 255, 255, 255).method_22913(minU, minV).method_60803(15728880);
        immediate.method_22993();
    }
    
    // Draw from Matrix
    private void drawSprite(class_4587 matrices, float x, float y, float width, float height, class_2960 spriteId) {
        // Unlike drawTexture, the UVs come from the atlas sprite lookup, so no division by texture
        // size is needed. The shader texture and shader are set on each call, and the quad is
        // built with position and UV only, in the same vertex order as drawTexture.
        class_1058 sprite = class_310.method_1551().method_52699().method_18667(spriteId);
        // Extract matrix
        Matrix4f matrix = matrices.method_23760().method_23761();
        
        float minU = sprite.method_4594();
        float maxU = sprite.method_4577();
        float minV = sprite.method_4593();
        float maxV = sprite.method_4575();
        
        RenderSystem.setShaderTexture(0, class_2960.method_60654("textures/atlas/gui.png"));
        RenderSystem.setShader(class_10142.field_53879);
        RenderSystem.enableBlend();
        
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1585);
        
        buffer.method_22918(matrix, x, y + height, 0.0F).method_22913(minU, maxV);
        buffer.method_22918(matrix, x + width, y + height, 0.0F).method_22913(maxU, maxV);
        buffer.method_22918(matrix, x + width, y, 0.0F).method_22913(maxU, minV);
        buffer.method_22918(matrix, x, y, 0.0F).method_22913(minU, minV);
        
        class_286.method_43433(buffer.method_60800());
    }
}
