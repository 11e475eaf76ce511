/*
 * Lets the user edit one ColorSetting live, holding the colour as hue, saturation, brightness and
 * alpha fields rather than as an ARGB int. open reads the setting into those fields. Drags on the
 * square or the bars, and valid hex typed in the field, change the fields and write the colour
 * back to the setting at once, with the field text kept in step. progress eases toward the open
 * state: onUpdate drives it while open, and render drives it during the closing fade. initLayout
 * must place the card before it is drawn, and render draws nothing until open has supplied a
 * setting.
 */
package dev.ua._klaidi4_.astrion.client.gui.clickgui.modals;

import dev.ua._klaidi4_.astrion.client.gui.clickgui.components.ModSettingControls;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.components.TextField;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;

/**
 * Edits a colour setting live: a saturation/brightness square for the hue picked on the bar below
 * it, an alpha bar, and a hex field that takes RRGGBB (keeping the alpha) or AARRGGBB, with or
 * without '#'. A click outside the card closes it.
 */
public class ColorPickerModal {
    /**
     * INNER is the card width less both paddings, 240 - 32 = 208, and every strip and the hex row
     * span it.
     */
    private static final float W = 240f, H = 300f, PAD = 16f, INNER = W - PAD * 2f, SV_H = 150f, BAR_H = 12f;
    /**
     * The square is drawn as 26 × 15 = 390 rects a frame, and each bar as 52.
     */
    private static final int SV_COLS = 26, SV_ROWS = 15, BAR_STEPS = 52;

    /**
     * The width leaves 36 px on the left for the 28 px swatch plus an 8 px gap.
     */
    private final TextField hexField = new TextField(0, 0, INNER - 36f, 28f, "AARRGGBB");
    private float x, y;
    private ColorSetting setting;
    private boolean open;
    private float progress;
    /**
     * Hue, saturation and brightness lie in 0..1 and alpha in 0..255; because hue is kept apart
     * from the ARGB value, a drag to zero saturation or brightness does not lose the chosen hue.
     */
    private float hue, sat, bri;
    private int alpha;
    /** What a held button drags: 0 nothing, 1 the square, 2 the hue bar, 3 the alpha bar. */
    private int dragging;

    public void initLayout(float screenW, float screenH) {
        x = (screenW - W) / 2f;
        y = (screenH - H) / 2f;
        // The field sits on the bottom row just right of the swatch that render draws at x + PAD.
        hexField.setPosition(x + PAD + 36f, y + H - PAD - 28f);
    }

    public void open(ColorSetting setting) {
        this.setting = setting;
        open = true;
        // readFrom runs before hex() so that the field shows the setting's value as eight digits.
        readFrom(setting.getValue());
        hexField.setText(hex());
    }

    public void close() {
        open = false;
        dragging = 0;
        hexField.setFocused(false);
    }

    public boolean isOpen() {
        return open;
    }

    public float getProgress() {
        return progress;
    }

    private void animate(float delta) {
        // Each frame closes min(1, 15·delta) of the gap, so at delta 0.02 it closes 30%, and any
        // delta of 1/15 or more snaps to the target.
        progress += ((open ? 1f : 0f) - progress) * Math.min(1f, 15f * delta);
    }

    /** The window updates the picker only while it is open; render carries the closing fade. */
    public void onUpdate(float delta, int mouseX, int mouseY) {
        animate(delta);
    }

    private void readFrom(int argb) {
        // RGBtoHSB takes the 0..255 channels and returns {hue, saturation, brightness}, each in
        // 0..1.
        float[] hsb = java.awt.Color.RGBtoHSB(Color.red(argb), Color.green(argb), Color.blue(argb), null);
        hue = hsb[0];
        sat = hsb[1];
        bri = hsb[2];
        // The unsigned shift keeps alpha in 0..255: 0x80FFFFFF >>> 24 gives 128, where >> would
        // give -128.
        alpha = argb >>> 24;
    }

    private int argb() {
        return Color.withAlpha(Color.hsbToRgb(hue, sat, bri), alpha);
    }

    private String hex() {
        // %08X keeps leading zeros, so an alpha below 0x10 still gives eight digits, as applyHex
        // expects.
        return String.format("%08X", argb());
    }

    private float svY() {
        // The top 30 px are the title row; the hue and alpha bars each follow 10 px below the
        // strip above.
        return y + PAD + 30f;
    }

    private float hueY() {
        return svY() + SV_H + 10f;
    }

    private float alphaY() {
        return hueY() + BAR_H + 10f;
    }

    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        // While closed the window stops calling onUpdate, so the fade has to advance here.
        if (!open) animate(delta);
        if (setting == null) return;
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        // At progress 0 the card sits 20 px lower, and it slides up to rest at progress 1.
        float lift = (1f - progress) * 20f;
        r.translate(0, lift);
        r.drawShadow(x, y, W, H, 12f, 30f, Color.rgba(0, 0, 0, (int) (150 * progress)));
        r.drawRoundedRect(x, y, W, H, 12f, Color.withAlpha(theme.bgWindow, 255));
        r.drawBorder(x, y, W, H, 12f, 1f, theme.getBorderColor(x, y, theme.border));
        r.drawTextAligned(setting.getName(), x + PAD, y + PAD, INNER, 20f, 14f, theme.textTitle, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

        // The renderer has no gradients, so the square and the bars are drawn as small cells.
        float cw = INNER / SV_COLS, ch = SV_H / SV_ROWS, sx = x + PAD;
        for (int i = 0; i < SV_COLS; i++) {
            for (int j = 0; j < SV_ROWS; j++) {
                // Each cell is coloured from its centre: column i has saturation (i + 0.5)/26, and
                // row j has brightness that falls from top to bottom. The extra 0.5 px overlaps
                // neighbouring cells so no seams show.
                r.drawRect(sx + i * cw, svY() + j * ch, cw + 0.5f, ch + 0.5f, Color.hsbToRgb(hue, (i + 0.5f) / SV_COLS, 1f - (j + 0.5f) / SV_ROWS));
            }
        }
        // The marker is placed by saturation across and by inverted brightness down, because the
        // top of the square is brightness 1.
        r.drawCircle(sx + sat * INNER, svY() + (1f - bri) * SV_H, 5f, 0xFFFFFFFF);
        r.drawCircle(sx + sat * INNER, svY() + (1f - bri) * SV_H, 3.5f, Color.hsbToRgb(hue, sat, bri));

        float bw = INNER / BAR_STEPS;
        // This backdrop shows through the translucent cells of the alpha bar.
        r.drawRect(sx, alphaY(), INNER, BAR_H, theme.bgIcon);
        for (int i = 0; i < BAR_STEPS; i++) {
            r.drawRect(sx + i * bw, hueY(), bw + 0.5f, BAR_H, Color.hsbToRgb((i + 0.5f) / BAR_STEPS, 1f, 1f));
            // Alpha cell i gets (i + 0.5)/52 of 255, about 2 for the first cell and 252 for the
            // last.
            r.drawRect(sx + i * bw, alphaY(), bw + 0.5f, BAR_H, Color.withAlpha(Color.hsbToRgb(hue, sat, bri), (int) ((i + 0.5f) / BAR_STEPS * 255)));
        }
        // Both handles are 3 px wide, centred on the value and standing 2 px above and below the
        // bar.
        r.drawRect(sx + hue * INNER - 1.5f, hueY() - 2f, 3f, BAR_H + 4f, 0xFFFFFFFF);
        r.drawRect(sx + alpha / 255f * INNER - 1.5f, alphaY() - 2f, 3f, BAR_H + 4f, 0xFFFFFFFF);

        r.drawRoundedRect(sx, y + H - PAD - 28f, 28f, 28f, 6f, argb());
        r.drawBorder(sx, y + H - PAD - 28f, 28f, 28f, 6f, 1f, theme.border);
        // The field is drawn under the translation, so the mouse is shifted by the same lift to
        // keep its hover in line.
        hexField.render(r, mouseX, mouseY - (int) lift, delta);
        // Undoes the translation so anything drawn after the picker is not shifted.
        r.translate(0, -lift);
    }

    public void onMouseClick(double mx, double my, int button) {
        // The field sees every click first, so it can take or drop focus.
        hexField.onMouseClick(mx, my, button);
        if (button != 0) return;
        // Both bars accept clicks 3 px beyond their drawn edges. A click inside the card that hits
        // no part leaves the picker as it is, and one outside the card closes it.
        if (ModSettingControls.over(mx, my, x + PAD, svY(), INNER, SV_H)) dragging = 1;
        else if (ModSettingControls.over(mx, my, x + PAD, hueY() - 3f, INNER, BAR_H + 6f)) dragging = 2;
        else if (ModSettingControls.over(mx, my, x + PAD, alphaY() - 3f, INNER, BAR_H + 6f)) dragging = 3;
        else if (!ModSettingControls.over(mx, my, x, y, W, H)) close();
        // Applies the value under the cursor at once, so a click alone sets the colour without any
        // movement.
        drag(mx, my);
    }

    public void onMouseDrag(double mx, double my, int button, double dx, double dy) {
        drag(mx, my);
    }

    public void onMouseRelease(double mx, double my, int button) {
        dragging = 0;
    }

    private void drag(double mx, double my) {
        if (dragging == 0) return;
        // The cursor's x is mapped onto 0..1 across INNER and clamped, so a cursor at x + PAD +
        // 104 gives 0.5 and one past either end gives 0 or 1.
        float fx = (float) Math.max(0, Math.min(1, (mx - x - PAD) / INNER));
        if (dragging == 1) {
            sat = fx;
            // The top edge of the square is brightness 1.
            bri = 1f - (float) Math.max(0, Math.min(1, (my - svY()) / SV_H));
        } else if (dragging == 2) {
            hue = fx;
        } else {
            // Rounding makes the far right give exactly 255.
            alpha = Math.round(fx * 255);
        }
        // The setting changes on every drag step, and the field text is rewritten to match.
        setting.setValue(argb());
        hexField.setText(hex());
    }

    public void onKeyPress(int key, int scancode, int mods) {
        hexField.onKeyPress(key, scancode, mods);
        // Keys such as backspace can leave the field holding a valid colour, so it is applied
        // again.
        applyHex();
    }

    /** Only hex digits and '#' go into the field, up to "#AARRGGBB". */
    public void onCharTyped(char c) {
        if (Character.digit(c, 16) >= 0 || c == '#') {
            // Nine characters is "#" plus eight digits; a character past that is dropped.
            if (hexField.getText().length() < 9) hexField.onCharTyped(c);
            applyHex();
        }
    }

    private void applyHex() {
        String text = hexField.getText().replace("#", "");
        // Only exactly six or eight digits are applied, so partial input leaves the colour
        // unchanged.
        if (!text.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) return;
        // The value is parsed as a long because eight digits above 7FFFFFFF overflow an int parse.
        // The cast keeps the low 32 bits, so "FF00FF00" becomes -16711936.
        int value = (int) Long.parseLong(text, 16);
        // A six-digit entry keeps the current alpha.
        if (text.length() == 6) value = Color.withAlpha(value, alpha);
        // The HSB fields are refreshed so the square and bars follow, while the field text is left
        // alone so typing is not disturbed.
        readFrom(value);
        setting.setValue(value);
    }
}
