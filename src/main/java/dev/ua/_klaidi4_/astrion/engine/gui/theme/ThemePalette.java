/*
 * Holds the mutable colour, border and font values that drawing code reads straight from public
 * fields, so a write shows on the next frame. Only getBorderColor computes anything: it mixes
 * screen position and wall-clock time into a hue when the rainbow border is on.
 */
package dev.ua._klaidi4_.astrion.engine.gui.theme;

import dev.ua._klaidi4_.astrion.engine.graphics.Color;

/**
 * The colours, fonts and border options the UI and HUD draw with, read fresh every frame. The
 * client's theme fills it in and the theme module rewrites it when its settings change.
 */
public class ThemePalette {
    public int accent;
    public int statusEnabled;
    public int bgWindow;
    public int bgPanel;
    public int bgCard;
    public int bgCardHover;
    public int bgIcon;
    public int border;
    public int borderHover;
    public int textTitle;
    public int textMuted;

    /** Alpha (0-255) of the accent-coloured border around HUD elements. */
    public int hudBorderAlpha;
    public boolean drawBorders;
    public float borderThickness;
    public boolean rainbowBorder;
    /** Rainbow cycles per ten seconds. */
    public float rainbowSpeed;
    public boolean headerCenter;
    public float headerFontSize;
    /** Alpha (0-255) of the dimming behind engine screens. */
    public int backgroundDim;

    /** Renderer font names. */
    public String fontBold;
    public String fontMedium;
    public String fontSemibold;

    /**
     * The border colour for a box at (x, y): the fallback, or with the rainbow border on, a hue
     * that runs along the screen and with time, at the fallback's alpha.
     */
    public int getBorderColor(float x, float y, int fallbackArgb) {
        if (!rainbowBorder) return fallbackArgb;
        // The time term is the fraction of a 10000 ms window, scaled by rainbowSpeed. At speed 1
        // it goes from 0 to 1 once per ten seconds, and at speed 2 twice. The position term adds
        // 0.1 per 100 pixels of x + y, so boxes further down and right are offset in hue.
        float hue = (float) ((System.currentTimeMillis() * (double) rainbowSpeed) % 10000.0 / 10000.0) + (x + y) / 1000f;
        // fallbackArgb >>> 24 is the top byte, so a fallback of 0x80FFFFFF keeps alpha 128.
        return Color.withAlpha(Color.hsbToRgb(hue, 0.8f, 1f), fallbackArgb >>> 24);
    }

    /** Sets the accent and what follows it (the enabled-state colour). */
    public void applyAccentColor(int argb) {
        accent = argb;
        statusEnabled = argb;
    }

    /** Sets the alpha of the window background. */
    public void setWindowOpacity(int alpha) {
        // Reuses bgWindow's current colour, so call this after bgWindow is set; a later assignment
        // to bgWindow replaces the alpha given here.
        bgWindow = Color.withAlpha(bgWindow, alpha);
    }
}
