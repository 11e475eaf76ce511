/*
 * Builds the GUI theme palette from the module's settings. Every setting listener reapplies the
 * theme through updateTheme while the module is enabled, and some also change which dependent
 * settings are visible. onEnable applies the theme once, and onDisable hands the palette back to
 * Theme.applyTo without the module's overrides. Within updateTheme the order is fixed:
 * Theme.applyTo first, then border and header values, background colours for the chosen base
 * theme, the accent colour, window opacity and dimming.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.settings.theme;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.gui.theme.Theme;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Module;

public class CustomThemeModule extends Module {
    public static CustomThemeModule instance;
    
    final CustomThemeSettings settings = new CustomThemeSettings(this);
    
    public CustomThemeModule() {
        super("CustomTheme", "desc.customtheme", Categories.SETTINGS, "\uf5aa");
        instance = this;
        setDefaultEnabled(true);
        
        // The custom base colour is shown only for the Custom HEX base theme.
        settings.baseTheme.onValueChange(val -> {
            settings.customBaseColor.setVisible(val.equals("Custom HEX"));
            if (isEnabled()) updateTheme();
        });
        settings.customBaseColor.onValueChange(val -> { if (isEnabled()) updateTheme(); });
        settings.colorPreset.onValueChange(val -> {
            settings.customAccent.setVisible(val.equals("Custom HEX"));
            if (isEnabled()) updateTheme();
        });
        settings.customAccent.onValueChange(val -> { if (isEnabled()) updateTheme(); });
        settings.windowOpacity.onValueChange(val -> { if (isEnabled()) updateTheme(); });
        settings.backgroundDimming.onValueChange(val -> { if (isEnabled()) updateTheme(); });
        settings.hudBorderAlpha.onValueChange(val -> { if (isEnabled()) updateTheme(); });
        settings.borderThickness.onValueChange(val -> { if (isEnabled()) updateTheme(); });
        // Rainbow speed depends on both border switches, so each listener recomputes it from the
        // other's current value: it is visible only when borders and rainbow are both on.
        settings.drawBorders.onValueChange(val -> {
            settings.borderThickness.setVisible(val);
            settings.rainbowBorder.setVisible(val);
            settings.rainbowSpeed.setVisible(val && settings.rainbowBorder.getValue());
            if (isEnabled()) updateTheme();
        });
        settings.rainbowBorder.onValueChange(val -> {
            settings.rainbowSpeed.setVisible(val && settings.drawBorders.getValue());
            if (isEnabled()) updateTheme();
        });
        settings.rainbowSpeed.onValueChange(val -> { if (isEnabled()) updateTheme(); });
        settings.headerCenter.onValueChange(val -> { if (isEnabled()) updateTheme(); });
        settings.headerFontSize.onValueChange(val -> { if (isEnabled()) updateTheme(); });
        
        // Applies the same visibility rules once to the starting values.
        settings.customBaseColor.setVisible(settings.baseTheme.getValue().equals("Custom HEX"));
        settings.customAccent.setVisible(settings.colorPreset.getValue().equals("Custom HEX"));
        settings.borderThickness.setVisible(settings.drawBorders.getValue());
        settings.rainbowBorder.setVisible(settings.drawBorders.getValue());
        settings.rainbowSpeed.setVisible(settings.drawBorders.getValue() && settings.rainbowBorder.getValue());
    }

    public void updateTheme() {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        // With no palette yet, nothing is changed.
        if (theme == null) return;
        
        // Applied first so the overrides below land on top of it.
        Theme.applyTo(theme);
        
        theme.hudBorderAlpha = settings.hudBorderAlpha.getValue().intValue();
        theme.headerCenter = settings.headerCenter.getValue();
        theme.headerFontSize = settings.headerFontSize.getValue().floatValue();
        theme.drawBorders = settings.drawBorders.getValue();
        theme.borderThickness = settings.borderThickness.getValue().floatValue();
        theme.rainbowBorder = settings.rainbowBorder.getValue();
        theme.rainbowSpeed = settings.rainbowSpeed.getValue().floatValue();
        
        String base = settings.baseTheme.getValue();
        int opacity = settings.windowOpacity.getValue().intValue();
        // Dark and Pitch Black use fixed colours with their own alphas and ignore the opacity
        // here; any unrecognised name leaves the background colours from Theme.applyTo.
        if (base.equals("Dark")) {
            theme.bgWindow = Color.rgba(20, 20, 20, 240);
            theme.bgPanel = Color.rgba(30, 30, 30, 150);
            theme.bgCard = Color.rgba(25, 25, 25, 200);
            theme.bgCardHover = Color.rgba(40, 40, 40, 220);
            theme.bgIcon = Color.rgba(35, 35, 35, 200);
            theme.border = Color.rgba(255, 255, 255, 45);
            theme.borderHover = Color.rgba(255, 255, 255, 75);
        } else if (base.equals("Pitch Black")) {
            theme.bgWindow = Color.rgba(5, 5, 5, 240);
            theme.bgPanel = Color.rgba(12, 12, 12, 150);
            theme.bgCard = Color.rgba(10, 10, 10, 200);
            theme.bgCardHover = Color.rgba(20, 20, 20, 220);
            theme.bgIcon = Color.rgba(18, 18, 18, 200);
            theme.border = Color.rgba(255, 255, 255, 35);
            theme.borderHover = Color.rgba(255, 255, 255, 60);
        } else if (base.equals("Custom HEX")) {
            int baseColor = settings.customBaseColor.getValue();
            int r = Color.red(baseColor);
            int g = Color.green(baseColor);
            int b = Color.blue(baseColor);
            
            // Every background layer is derived from one colour: each is lighter, with blue raised
            // most and clamped at 255, and has a lower alpha clamped at 0. E.g. base (10,10,10)
            // with opacity 200 gives the panel (15,15,20) at alpha 110 and card hover (40,40,60)
            // at alpha 180.
            theme.bgWindow = Color.rgba(r, g, b, opacity);
            theme.bgPanel = Color.rgba(Math.min(255, r + 5), Math.min(255, g + 5), Math.min(255, b + 10), Math.max(0, opacity - 90));
            theme.bgCard = Color.rgba(Math.min(255, r + 15), Math.min(255, g + 15), Math.min(255, b + 25), Math.max(0, opacity - 60));
            theme.bgCardHover = Color.rgba(Math.min(255, r + 30), Math.min(255, g + 30), Math.min(255, b + 50), Math.max(0, opacity - 20));
            // The icon background uses the card's colour with a slightly higher alpha (opacity -
            // 40 instead of opacity - 60).
            theme.bgIcon = Color.rgba(Math.min(255, r + 15), Math.min(255, g + 15), Math.min(255, b + 25), Math.max(0, opacity - 40));
            theme.border = Color.rgba(255, 255, 255, 45);
            theme.borderHover = Color.rgba(255, 255, 255, 75);
        }

        String preset = settings.colorPreset.getValue();
        int accentColor;
        // Unknown preset names fall back to the same blue as the first preset.
        switch (preset) {
            case "Astrion Blue"   -> accentColor = Color.rgba(60, 130, 246, 255);
            case "Emerald Green"  -> accentColor = Color.rgba(16, 185, 129, 255);
            case "Royal Purple"   -> accentColor = Color.rgba(139, 92, 246, 255);
            case "Crimson Red"    -> accentColor = Color.rgba(239, 68, 68, 255);
            case "Sunset Orange"  -> accentColor = Color.rgba(249, 115, 22, 255);
            case "Custom HEX"     -> accentColor = settings.customAccent.getValue();
            default               -> accentColor = Color.rgba(60, 130, 246, 255);
        }
        theme.applyAccentColor(accentColor);
        
        // Custom HEX already carries the opacity in its colors
        if (!base.equals("Custom HEX")) {
            // For every base theme other than Custom HEX, the opacity setting reaches the palette
            // only through this call, made after the accent is applied.
            theme.setWindowOpacity(opacity);
        }
        
        // Dimming is set last and does not depend on the base theme.
        theme.backgroundDim = settings.backgroundDimming.getValue().intValue();
    }

    @Override
    public void onEnable() {
        // Brings the palette in line with the current settings, since the listeners skip updates
        // while the module is disabled.
        updateTheme();
    }

    @Override
    public void onDisable() {
        // Reapplies Theme.applyTo so the palette no longer carries this module's overrides.
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        if (theme != null) {
            Theme.applyTo(theme);
        }
    }
}
