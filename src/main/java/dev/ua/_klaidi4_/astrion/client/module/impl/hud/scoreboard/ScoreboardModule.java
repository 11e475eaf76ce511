/*
 * The mixin calls renderRealScoreboard or renderDummyScoreboard, and the logic draws the board in
 * game GUI pixels. reportBounds then converts the last drawn size into engine pixels, so the HUD
 * element's bounds match what was drawn.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.HudElementModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import net.minecraft.class_1041;
import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Draws the sidebar objective in place of the vanilla one (the mixin hands it over), or a sample
 * board while the HUD editor is open.
 */
public class ScoreboardModule extends HudElementModule {
    public static ScoreboardModule instance;

    final ScoreboardSettings settings = new ScoreboardSettings(this);
    private final ScoreboardLogic logic = new ScoreboardLogic(this, settings);

    public ScoreboardModule() {
        super("Scoreboard", "desc.hud.scoreboard", Categories.HUD, "\uf0cb", 1.0, 0.5);
        setDefaultEnabled(false);
        instance = this;
    }

    /**
     * False until an instance exists, and false while it is disabled.
     */
    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    public void renderRealScoreboard(class_332 context, class_266 objective) {
        // Drawing must come first, because reportBounds reads the size the logic has just
        // recorded.
        logic.renderRealScoreboard(context, objective);
        reportBounds();
    }

    public void renderDummyScoreboard(class_332 context) {
        logic.renderDummyScoreboard(context);
        reportBounds();
    }

    /** The board is drawn in the game's GUI pixels; its bounds are kept in engine pixels. */
    private void reportBounds() {
        class_1041 window = class_310.method_1551().method_22683();
        float s = scale.getValue().floatValue();
        float w = logic.getUI().lastMcWidth * s, h = logic.getUI().lastMcHeight * s;
        // Ratio of the engine's scale factor to the window's method_4495 value, and every bound is
        // divided by it. For example, engine 2 and window 4 give 0.5, which turns a 100-pixel
        // width into 200.
        float correction = AstrionEngine.getInstance().getPlatform().getScaleFactor() / (float) window.method_4495();
        updateBounds(getPixelX(window.method_4486(), w) / correction, getPixelY(window.method_4502(), h) / correction, w / correction, h / correction);
    }
}
