/*
 * Sets every field of a ThemePalette to Astrion's default dark look, leaving nothing from the
 * previous theme.
 */
package dev.ua._klaidi4_.astrion.client.gui.theme;

import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

/**
 * Astrion's default look: the dark base with the blue accent, the same palette the theme module
 * gives with its default settings.
 */
public final class Theme {
    private Theme() {}

    /** Resets every field of the palette to the default. */
    public static void applyTo(ThemePalette theme) {
        theme.bgWindow = Color.rgba(20, 20, 20, 240);
        theme.bgPanel = Color.rgba(30, 30, 30, 150);
        theme.bgCard = Color.rgba(25, 25, 25, 200);
        theme.bgCardHover = Color.rgba(40, 40, 40, 220);
        theme.bgIcon = Color.rgba(35, 35, 35, 200);
        theme.border = Color.rgba(255, 255, 255, 45);
        theme.borderHover = Color.rgba(255, 255, 255, 75);
        theme.textTitle = Color.rgba(240, 240, 245, 255);
        theme.textMuted = Color.rgba(150, 150, 160, 255);
        // The accent is set through applyAccentColor rather than by assigning a field.
        theme.applyAccentColor(Color.rgba(60, 130, 246, 255));

        // HudElementModule.drawBackground uses this as the alpha of the accent-coloured border
        // around HUD boxes.
        theme.hudBorderAlpha = 100;
        theme.drawBorders = true;
        theme.borderThickness = 1.0f;
        theme.rainbowBorder = false;
        theme.rainbowSpeed = 1.0f;
        theme.headerCenter = false;
        theme.headerFontSize = 13.0f;
        theme.backgroundDim = 180;

        // These are font keys that the renderer's text calls take as their font argument, as in
        // fontMedium for menu text and fontSemibold for HUD headers.
        theme.fontBold = "bold";
        theme.fontMedium = "medium";
        theme.fontSemibold = "semibold";
    }
}
