/*
 * Draws a column of clickable rows at the left of the title screen and runs a row's action when it
 * is clicked. The row list is rebuilt on every call from the scanned mod buttons, then two fixed
 * rows are added. Both render and click place the rows with the same entryAt geometry in logical
 * pixels, so the highlighted row is always the one a click runs. Logical pixels are the window's
 * size divided by the platform's custom scale. Mouse positions come in GUI units and are
 * multiplied by method_4495 divided by that scale.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1041;
import net.minecraft.class_310;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

/**
 * The custom title menu's own buttons, drawn by the engine's renderer over the title screen: a
 * column at the left with the other mods' buttons (hidden on the screen itself), then one to pick
 * the background picture and one for the cosmetics preview.
 */
public final class TitleMenuOverlay {
    /**
     * Sizes in logical pixels; each row takes ROW_H + GAP = 26 vertically, so a column of n rows
     * is n * 26 tall.
     */
    private static final float MARGIN = 12, ROW_W = 150, ROW_H = 22, GAP = 4;

    private record Entry(String icon, String text, Runnable action) {}

    private TitleMenuOverlay() {}

    /**
     * Keeps the mods' order and always puts the two fixed rows last; render and click build the
     * list the same way, so an index means the same row in both.
     */
    private static List<Entry> entries(List<ModMenuScanner.ScannedButton> mods) {
        List<Entry> entries = new ArrayList<>();
        for (ModMenuScanner.ScannedButton b : mods) entries.add(new Entry(b.icon, b.text, b::click));
        entries.add(new Entry("\uf03e", Translator.get("ui.menu.background"), BackgroundManager::selectCustomBackground));
        entries.add(new Entry("\uf553", Translator.get("ui.menu.cosmetics"), () -> class_310.method_1551().method_1507(
                new EngineScreenWrapper(new CosmeticsScreen(class_310.method_1551().method_1548().method_1676())))));
        return entries;
    }

    private static float scale() {
        return ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
    }

    /** The entry under a point in logical pixels, or -1; the column is centred vertically. */
    private static int entryAt(int count, float logicalH, double x, double y) {
        // Same top as render computes; the two must stay in step or hover and click drift from
        // what is drawn.
        float top = (logicalH - count * (ROW_H + GAP)) / 2;
        // Above the column (y - top) / 26 is negative, so i is negative and the result is -1.
        int i = (int) Math.floor((y - top) / (ROW_H + GAP));
        // Example with 3 rows and logicalH 300: top = (300 - 78) / 2 = 111; y = 159 gives i = 1
        // and offset 22, inside; y = 160 gives offset 23, which falls in the gap, so -1. x must
        // lie in 12..162.
        boolean inside = x >= MARGIN && x <= MARGIN + ROW_W && i >= 0 && i < count && y - top - i * (ROW_H + GAP) <= ROW_H;
        return inside ? i : -1;
    }

    /** Draws the column; the mouse position is in the screen's GUI units. */
    public static void render(List<ModMenuScanner.ScannedButton> mods, int mouseX, int mouseY) {
        // Nothing is drawn until the engine's render context exists.
        if (!RenderAPI.isContextInitialized()) return;
        class_1041 window = class_310.method_1551().method_22683();
        float cScale = scale();
        // w and h are the logical size handed to beginFrame; toLogical converts the GUI-unit mouse
        // position into the same units.
        float w = window.method_4489() / cScale, h = window.method_4506() / cScale;
        double toLogical = window.method_4495() / cScale;
        List<Entry> entries = entries(mods);
        int hovered = entryAt(entries.size(), h, mouseX * toLogical, mouseY * toLogical);
        Renderer r = AstrionEngine.getInstance().getRenderer();
        ThemePalette theme = AstrionEngine.getInstance().getTheme();

        RenderSystem.enableBlend();
        RenderSystem.disableDepthTest();
        // The stencil buffer is cleared so the renderer starts its frame with an empty stencil.
        RenderAPI.clear(GL11.GL_STENCIL_BUFFER_BIT);
        // The logical size is truncated to ints here, while the row layout below uses the float h.
        r.beginFrame((int) w, (int) h, cScale);
        float top = (h - entries.size() * (ROW_H + GAP)) / 2;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float y = top + i * (ROW_H + GAP);
            r.drawRoundedRect(MARGIN, y, ROW_W, ROW_H, 6, i == hovered ? theme.bgCardHover : theme.bgCard);
            r.drawTextAligned(e.icon, MARGIN + 4, y, 20, ROW_H, 10, theme.accent, "icons", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
            // The icon cell spans MARGIN + 4 to MARGIN + 24, so the text starts at MARGIN + 28 and
            // is ROW_W - 32 wide, which leaves 4 px on each side.
            r.drawTextAligned(e.text, MARGIN + 28, y, ROW_W - 32, ROW_H, 10, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        }
        r.endFrame();

        // The renderer leaves its own GL state; this puts back what the game's drawing expects.
        RenderAPI.disable(GL11.GL_SCISSOR_TEST);
        RenderAPI.disable(GL11.GL_STENCIL_TEST);
        RenderSystem.activeTexture(GL13.GL_TEXTURE0);
        RenderSystem.bindTexture(0);
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
        RenderSystem.disableBlend();
    }

    /** Runs the entry under the mouse (GUI units); false when there is none. */
    public static boolean click(List<ModMenuScanner.ScannedButton> mods, double mouseX, double mouseY) {
        class_1041 window = class_310.method_1551().method_22683();
        // scale() is read again on each call, so a scale change between frames is picked up at
        // once.
        double toLogical = window.method_4495() / scale();
        List<Entry> entries = entries(mods);
        int i = entryAt(entries.size(), window.method_4506() / scale(), mouseX * toLogical, mouseY * toLogical);
        // False lets the caller pass the click on to the rest of the screen.
        if (i < 0) return false;
        entries.get(i).action.run();
        return true;
    }
}
