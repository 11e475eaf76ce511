/*
 * Holds the TNT tracker's options for its mixin. Radius, outline and tag options are read through
 * getters, while the appearance options are public fields read directly. The constructor adds all
 * twelve to the module's settings list in order and sets the static instance.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.tnttracker;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/**
 * Outlines primed TNT near the player and tags it with the seconds left (TntTrackerMixin).
 */
public class TntTrackerModule extends Module {
    /**
     * Null until constructed; the latest constructed instance wins.
     */
    public static TntTrackerModule instance;

    /**
     * 4 to 64 blocks in whole steps, default 16.
     */
    private final NumberSetting radius = (NumberSetting) new NumberSetting("name.tnttracker.radius", "desc.tnttracker.radius", 16.0, 4.0, 64.0, 1.0).setGroup("group.tnttracker.general");
    private final BooleanSetting outline = (BooleanSetting) new BooleanSetting("name.tnttracker.outline", "desc.tnttracker.outline", true).setGroup("group.tnttracker.general");
    /**
     * Packed ARGB int, returned as it is by getOutlineColor.
     */
    private final ColorSetting outlineColor = (ColorSetting) new ColorSetting("name.tnttracker.outline_color", "desc.tnttracker.outline_color", 0xFFFF5555).setGroup("group.tnttracker.general");
    private final BooleanSetting showTags = (BooleanSetting) new BooleanSetting("name.tnttracker.tags", "desc.tnttracker.tags", true).setGroup("group.tnttracker.general");
    /**
     * Custom is the default, Classic the other style.
     */
    private final ModeSetting tagStyle = (ModeSetting) new ModeSetting("name.tnttracker.tag_style", "desc.tnttracker.tag_style", "Custom", "Custom", "Classic").setGroup("group.tnttracker.general");
    /**
     * The appearance options use the shared name.hud keys and group.astrion.appearance instead of
     * the module's own group.
     */
    public final BooleanSetting customAppearance = (BooleanSetting) new BooleanSetting("name.hud.custom_appearance", "desc.hud.custom_appearance", false).setGroup("group.astrion.appearance");
    public final BooleanSetting useCustomColors = (BooleanSetting) new BooleanSetting("name.hud.custom_colors", "desc.hud.custom_colors", false).setGroup("group.astrion.appearance");
    public final ColorSetting customBgColor = (ColorSetting) new ColorSetting("name.hud.bg_color", "desc.hud.bg_color", 0xB4141414).setGroup("group.astrion.appearance");
    public final ColorSetting customBorderColor = (ColorSetting) new ColorSetting("name.hud.border_color", "desc.hud.border_color", 0xFF3C82F6).setGroup("group.astrion.appearance");
    /**
     * 0 to 255 in whole steps, the range of one alpha byte, default 150.
     */
    public final NumberSetting bgAlpha = (NumberSetting) new NumberSetting("name.hud.bg_alpha", "desc.hud.bg_alpha", 150.0, 0.0, 255.0, 1.0).setGroup("group.astrion.appearance");
    /**
     * 0.5 to 5 in half steps, default 1.
     */
    public final NumberSetting borderThickness = (NumberSetting) new NumberSetting("name.hud.border_thickness", "desc.hud.border_thickness", 1.0, 0.5, 5.0, 0.5).setGroup("group.astrion.appearance");
    public final BooleanSetting showBorder = (BooleanSetting) new BooleanSetting("name.hud.show_border", "desc.hud.show_border", true).setGroup("group.astrion.appearance");

    /**
     * The order of these calls is the order of the settings list, and a field not added here is
     * never registered.
     */
    public TntTrackerModule() {
        super("TNTTracker", "desc.hud.tnttracker", Categories.HUD, "\uf1e2");
        setDefaultEnabled(false);
        addSetting(radius);
        addSetting(outline);
        addSetting(outlineColor);
        addSetting(showTags);
        addSetting(tagStyle);
        addSetting(customAppearance);
        addSetting(useCustomColors);
        addSetting(customBgColor);
        addSetting(customBorderColor);
        addSetting(bgAlpha);
        addSetting(borderThickness);
        addSetting(showBorder);
        instance = this;
    }

    /** Blocks from the player within which TNT is tracked. */
    public double getRadius() {
        return radius.getValue();
    }

    public boolean isOutlineEnabled() {
        return outline.getValue();
    }

    public int getOutlineColor() {
        return outlineColor.getValue();
    }

    public boolean isShowTags() {
        return showTags.getValue();
    }

    public String getTagStyle() {
        // Returns the mode string, Custom or Classic.
        return tagStyle.getValue();
    }
}
