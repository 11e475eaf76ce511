/*
 * Base for HUD modules: it holds the position, scale and appearance settings and the helpers each
 * element draws with. A subclass computes its size in engine pixels each frame, gets its corner
 * from getPixelX and getPixelY, and draws with drawBackground and renderHeader. It then calls
 * updateBounds so the editor knows where the element lies. Zero bounds mark an element that drew
 * nothing that frame.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Category;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/**
 * A module that shows one element on the HUD. Its place is a fraction of the free screen space
 * (0 = left or top edge, 1 = right or bottom edge), kept in hidden settings so it is saved with
 * the module's other settings and stays put when the window or the element changes size. The UI
 * classes report where they drew through updateBounds, in engine pixels; the HUD editor moves and
 * scales what lies there.
 */
public abstract class HudElementModule extends Module {
    public final NumberSetting posX;
    public final NumberSetting posY;
    /**
     * Multiplier for every size the subclasses compute, from 0.5 to 3 in steps of 0.05.
     */
    public final NumberSetting scale = (NumberSetting) new NumberSetting("name.hud.scale", "desc.hud.scale", 1.0, 0.5, 3.0, 0.05).setGroup("group.astrion.appearance");
    public final NumberSetting rounding = (NumberSetting) new NumberSetting("name.hud.rounding", "desc.hud.rounding", 6.0, 0.0, 20.0, 1.0).setGroup("group.astrion.appearance");
    public final BooleanSetting showHeader = (BooleanSetting) new BooleanSetting("name.hud.header", "desc.hud.header", true).setGroup("group.astrion.appearance");
    public final BooleanSetting customAppearance = (BooleanSetting) new BooleanSetting("name.hud.custom_appearance", "desc.hud.custom_appearance", false).setGroup("group.astrion.appearance");
    public final BooleanSetting useCustomColors = (BooleanSetting) new BooleanSetting("name.hud.custom_colors", "desc.hud.custom_colors", false).setGroup("group.astrion.appearance");
    public final ColorSetting customBgColor = (ColorSetting) new ColorSetting("name.hud.bg_color", "desc.hud.bg_color", 0xB4141414).setGroup("group.astrion.appearance");
    public final ColorSetting customBorderColor = (ColorSetting) new ColorSetting("name.hud.border_color", "desc.hud.border_color", 0xFF3C82F6).setGroup("group.astrion.appearance");
    public final NumberSetting bgAlpha = (NumberSetting) new NumberSetting("name.hud.bg_alpha", "desc.hud.bg_alpha", 150.0, 0.0, 255.0, 1.0).setGroup("group.astrion.appearance");
    public final NumberSetting borderThickness = (NumberSetting) new NumberSetting("name.hud.border_thickness", "desc.hud.border_thickness", 1.0, 0.5, 5.0, 0.5).setGroup("group.astrion.appearance");
    public final BooleanSetting showBorder = (BooleanSetting) new BooleanSetting("name.hud.show_border", "desc.hud.show_border", true).setGroup("group.astrion.appearance");

    /** Last drawn area in engine pixels: x, y, width, height (zero size while nothing shows). */
    private final float[] bounds = new float[4];

    protected HudElementModule(String name, String descKey, Category category, String icon, double defX, double defY) {
        super(name, descKey, category, icon);
        // The position settings are created here rather than at the field because they take the
        // subclass's default fraction. Adding them through hidden puts them in the list before the
        // appearance settings.
        posX = hidden(new NumberSetting("pos_x", "", defX, 0.0, 1.0, 0.0));
        posY = hidden(new NumberSetting("pos_y", "", defY, 0.0, 1.0, 0.0));
        addSetting(scale);
        addSetting(rounding);
        addSetting(showHeader);
        addSetting(customAppearance);
        addSetting(useCustomColors);
        addSetting(customBgColor);
        addSetting(customBorderColor);
        addSetting(bgAlpha);
        addSetting(borderThickness);
        addSetting(showBorder);
    }

    private NumberSetting hidden(NumberSetting s) {
        s.setVisible(false);
        addSetting(s);
        return s;
    }

    /** Left edge for an element this wide, in the same units as the screen width given. */
    public float getPixelX(float screenW, float elemW) {
        // Example: screen 854 wide, element 100 wide, posX 1.0 gives 754, so the right edge is
        // flush. An element wider than the screen gets 0 free space, so it sits at 0 whatever posX
        // is.
        return Math.max(0f, screenW - elemW) * posX.getValue().floatValue();
    }

    /**
     * Same rule vertically: posY 0.5 on a 480-high screen with a 100-high element gives 190.
     */
    public float getPixelY(float screenH, float elemH) {
        return Math.max(0f, screenH - elemH) * posY.getValue().floatValue();
    }

    public void updateBounds(float x, float y, float w, float h) {
        bounds[0] = x;
        bounds[1] = y;
        bounds[2] = w;
        bounds[3] = h;
    }

    public float[] getBounds() {
        return bounds;
    }

    /** The header's height at this scale, 0 while the header is off, so layouts can always add it. */
    public float getHeaderHeight(float scale) {
        // With the default headerFontSize of 13 and scale 1.5 this is (13 + 10) * 1.5 = 34.5.
        return showHeader.getValue() ? (AstrionEngine.getInstance().getTheme().headerFontSize + 10f) * scale : 0f;
    }

    public float getHeaderWidth(Renderer r, float scale, ThemePalette theme) {
        if (!showHeader.getValue()) return 0f;
        // Text width plus 10 * scale on each side, matching the inset renderHeader gives the text.
        return r.getTextWidth(getDisplayName(), theme.headerFontSize * scale, theme.fontSemibold) + 20f * scale;
    }

    /** The module's name over a divider, at the top of the element's box. */
    public void renderHeader(Renderer r, float x, float y, float w, float scale, ThemePalette theme) {
        float h = getHeaderHeight(scale);
        r.drawTextAligned(getDisplayName(), x + 10f * scale, y, w - 20f * scale, h, theme.headerFontSize * scale, theme.textTitle,
                theme.fontSemibold, theme.headerCenter ? Renderer.TextAlign.CENTER : Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        // The divider sits on the header's bottom edge, inset 6 * scale at each end, in the border
        // colour at alpha 100.
        r.drawLine(x + 6f * scale, y + h, x + w - 6f * scale, y + h, 1f, Color.withAlpha(theme.border, 100));
    }

    /** The element's box in the theme's HUD look, or in the module's own appearance when that is on. */
    public void drawBackground(Renderer r, float x, float y, float w, float h, float radius, ThemePalette theme) {
        // The theme's HUD look is the default: panel colour, accent border at hudBorderAlpha, and
        // the theme's border switch and thickness.
        int bg = theme.bgPanel;
        int border = theme.getBorderColor(x, y, Color.withAlpha(theme.accent, theme.hudBorderAlpha));
        boolean borders = theme.drawBorders;
        float thickness = theme.borderThickness;
        // With customAppearance on, all four values come from this module. useCustomColors then
        // chooses the module's own colours over the theme panel at bgAlpha with a fully opaque
        // accent border.
        if (customAppearance.getValue()) {
            boolean own = useCustomColors.getValue();
            bg = own ? customBgColor.getValue() : Color.withAlpha(theme.bgPanel, bgAlpha.getValue().intValue());
            border = own ? customBorderColor.getValue() : theme.getBorderColor(x, y, Color.withAlpha(theme.accent, 255));
            borders = showBorder.getValue();
            thickness = borderThickness.getValue().floatValue();
        }
        r.drawRoundedRect(x, y, w, h, radius, bg);
        // The border is drawn after the fill so it lies on top of it.
        if (borders) r.drawBorder(x, y, w, h, radius, thickness, border);
    }
}
