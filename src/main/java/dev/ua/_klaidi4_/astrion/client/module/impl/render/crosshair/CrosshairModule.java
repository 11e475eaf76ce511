/*
 * Stores the settings for a replacement crosshair and hands them out through static getters, so
 * drawing code can read them without a module reference. The constructor adds the seven settings
 * and then publishes itself as instance. The getters read that field with no null check, so they
 * may only be called once the module has been constructed. The shape is a plain string taken from
 * the six names given to the mode setting, so callers must match those exact spellings, such as
 * "T-Shape".
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.crosshair;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/** Replaces the vanilla crosshair with a configurable shape (CrosshairHudMixin). */
public class CrosshairModule extends Module {

    public static CrosshairModule instance;

    /**
     * The first "Cross" is the default and the rest are the choices; getShape returns one of these
     * strings verbatim.
     */
    private final ModeSetting shape = (ModeSetting) new ModeSetting("name.crosshair.shape", "desc.crosshair.shape", "Cross", "Cross", "Square", "Circle", "Arrow", "T-Shape", "Triangle").setGroup("group.crosshair.shape");
    /** Arm length (or radius part) in GUI pixels. */
    private final NumberSetting size = (NumberSetting) new NumberSetting("name.crosshair.size", "desc.crosshair.size", 5.0, 1.0, 20.0, 0.5).setGroup("group.crosshair.shape");
    private final NumberSetting thickness = (NumberSetting) new NumberSetting("name.crosshair.thickness", "desc.crosshair.thickness", 1.0, 0.5, 5.0, 0.5).setGroup("group.crosshair.shape");
    /** Empty space between the centre and the arms. */
    private final NumberSetting gap = (NumberSetting) new NumberSetting("name.crosshair.gap", "desc.crosshair.gap", 3.0, 0.0, 10.0, 0.5).setGroup("group.crosshair.shape");
    private final ColorSetting color = (ColorSetting) new ColorSetting("name.crosshair.color", "desc.crosshair.color", 0xFFFFFFFF).setGroup("group.crosshair.style");
    private final BooleanSetting dot = (BooleanSetting) new BooleanSetting("name.crosshair.dot", "desc.crosshair.dot", false).setGroup("group.crosshair.style");
    private final BooleanSetting outline = (BooleanSetting) new BooleanSetting("name.crosshair.outline", "desc.crosshair.outline", true).setGroup("group.crosshair.style");

    public CrosshairModule() {
        super("Crosshair", "desc.crosshair", Categories.RENDER, "\uf05b");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(shape);
        addSetting(size);
        addSetting(thickness);
        addSetting(gap);
        addSetting(color);
        addSetting(dot);
        addSetting(outline);
        instance = this;
    }

    /**
     * No null check on instance here, so calling any of these before the constructor has run
     * throws a NullPointerException.
     */
    public static String getShape() { return instance.shape.getValue(); }
    public static float getSize() { return instance.size.getValue().floatValue(); }
    public static float getThickness() { return instance.thickness.getValue().floatValue(); }
    public static float getGap() { return instance.gap.getValue().floatValue(); }
    /**
     * Packed ARGB; the default 0xFFFFFFFF is opaque white.
     */
    public static int getColor() { return instance.color.getValue(); }
    public static boolean hasDot() { return instance.dot.getValue(); }
    public static boolean hasOutline() { return instance.outline.getValue(); }
}
