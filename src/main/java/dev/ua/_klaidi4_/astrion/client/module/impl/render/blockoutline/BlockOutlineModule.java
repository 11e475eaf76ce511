/*
 * Configures a custom outline and fill for the targeted block and hands them out through static
 * getters, so rendering code can query them without holding a module reference. The constructor
 * registers the six settings and then stores itself in a static field. Every getter reads through
 * that field and falls back to a fixed value while no module exists. Colours are packed ARGB ints:
 * the outline colour is split into four 0–1 channels by channel, while the fill colour is returned
 * whole and its opacity comes separately from fillAlpha.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.blockoutline;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/**
 * Replaces the outline of the targeted block with a custom outline and an optional fill.
 * BlockOutlineWorldMixin reads the static getters below.
 */
public class BlockOutlineModule extends Module {

    /**
     * Null until the constructor runs, which is why every getter checks it before reading a
     * setting.
     */
    private static BlockOutlineModule instance;

    /** True while the current block outline is drawn by this module (set per outline by the mixin). */
    public static boolean rendering = false;

    private final BooleanSetting outline = (BooleanSetting) new BooleanSetting("name.blockoutline.outline", "desc.blockoutline.outline", true).setGroup("group.blockoutline.outline");
    private final ColorSetting outlineColor = (ColorSetting) new ColorSetting("name.blockoutline.outline_color", "desc.blockoutline.outline_color", 0xFFFFFFFF).setGroup("group.blockoutline.outline");
    private final NumberSetting lineWidth = (NumberSetting) new NumberSetting("name.blockoutline.line_width", "desc.blockoutline.line_width", 2.0, 0.5, 10.0, 0.5).setGroup("group.blockoutline.outline");
    private final BooleanSetting fill = (BooleanSetting) new BooleanSetting("name.blockoutline.fill", "desc.blockoutline.fill", true).setGroup("group.blockoutline.fill");
    private final ColorSetting fillColor = (ColorSetting) new ColorSetting("name.blockoutline.fill_color", "desc.blockoutline.fill_color", 0xFFFFFFFF).setGroup("group.blockoutline.fill");
    /** 0–255; getFillAlpha returns it as a fraction. */
    private final NumberSetting fillAlpha = (NumberSetting) new NumberSetting("name.blockoutline.fill_alpha", "desc.blockoutline.fill_alpha", 40.0, 0.0, 255.0, 1.0).setGroup("group.blockoutline.fill");

    public BlockOutlineModule() {
        super("BlockOutline", "desc.blockoutline", Categories.RENDER, "\uf1b2");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(outline);
        addSetting(outlineColor);
        addSetting(lineWidth);
        addSetting(fill);
        addSetting(fillColor);
        addSetting(fillAlpha);
        // Published only after all settings are added; constructing a second module would replace
        // the first here.
        instance = this;
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    public static boolean isFillEnabled() {
        return instance != null && instance.fill.getValue();
    }

    /** Only the RGB part is used; the fill's opacity is getFillAlpha. */
    public static int getFillColor() {
        // With no module this returns 0xFFFFFF, white with a zero alpha byte, which does no harm
        // because only the RGB part is used.
        return instance != null ? instance.fillColor.getValue() : 0xFFFFFF;
    }

    public static float getFillAlpha() {
        // Divides by 255 to get a fraction: the default 40 gives about 0.157, and with no module
        // the fallback is 0.15.
        return instance != null ? instance.fillAlpha.getValue().floatValue() / 255.0F : 0.15F;
    }

    public static boolean isOutlineEnabled() {
        return instance != null && instance.outline.getValue();
    }

    /** The outline channels as fractions 0–1, from the ARGB colour. */
    public static float getOutlineRed() {
        return channel(16);
    }

    public static float getOutlineGreen() {
        return channel(8);
    }

    public static float getOutlineBlue() {
        return channel(0);
    }

    public static float getOutlineAlpha() {
        return channel(24);
    }

    public static float getLineWidth() {
        // The 2.0 fallback matches the setting's own default.
        return instance != null ? instance.lineWidth.getValue().floatValue() : 2.0F;
    }

    /**
     * Moves the wanted byte to the bottom and masks it: for 0x80FF0000, shift 24 gives 0x80 = 128,
     * so 0.502, and shift 16 gives 255, so 1.0. With no module it uses opaque white, making every
     * channel 1.0.
     */
    private static float channel(int shift) {
        int color = instance != null ? instance.outlineColor.getValue() : 0xFFFFFFFF;
        return ((color >>> shift) & 0xFF) / 255.0F;
    }
}
