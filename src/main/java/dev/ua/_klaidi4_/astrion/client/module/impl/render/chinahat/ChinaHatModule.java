/*
 * Holds the shape, colour and line settings of the hat drawn on the local player's head. Its
 * getters are instance methods, not static ones, so callers go through the public static instance
 * after checking isActive. The constructor registers all nine settings and then stores itself in
 * instance. isRenderingInventoryEntity is a flag that other code sets and clears around inventory
 * drawing; this class only declares it.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.chinahat;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/** Draws a cone hat on the local player's head (ChinaHatPlayerMixin). */
public class ChinaHatModule extends Module {

    /**
     * Assigned only in the constructor and null before that; isActive guards against null, while
     * the instance getters need a non-null reference to be called at all.
     */
    public static ChinaHatModule instance;

    /** Set while an inventory preview draws the player, so the hat stays off that model. */
    public static boolean isRenderingInventoryEntity = false;

    /** Head-local offset in blocks; the head's top is at -0.5 (model space points down). */
    private final NumberSetting positionY = (NumberSetting) new NumberSetting("name.chinahat.position_y", "desc.chinahat.position_y", -0.5, -1.0, 0.5, 0.05).setGroup("group.chinahat.shape");
    private final NumberSetting radius = (NumberSetting) new NumberSetting("name.chinahat.radius", "desc.chinahat.radius", 0.6, 0.1, 1.5, 0.05).setGroup("group.chinahat.shape");
    private final NumberSetting height = (NumberSetting) new NumberSetting("name.chinahat.height", "desc.chinahat.height", 0.3, 0.05, 1.0, 0.05).setGroup("group.chinahat.shape");
    /**
     * Packed ARGB whose default carries its own alpha byte, 0xB4 (180 of 255), so the hat starts
     * partly transparent.
     */
    private final ColorSetting color = (ColorSetting) new ColorSetting("name.chinahat.color", "desc.chinahat.color", 0xB400AAFF).setGroup("group.chinahat.color");
    private final BooleanSetting rainbow = (BooleanSetting) new BooleanSetting("name.chinahat.rainbow", "desc.chinahat.rainbow", false).setGroup("group.chinahat.color");
    private final NumberSetting rainbowSpeed = (NumberSetting) new NumberSetting("name.chinahat.rainbow_speed", "desc.chinahat.rainbow_speed", 1.0, 0.1, 5.0, 0.1).setGroup("group.chinahat.color");
    private final BooleanSetting lines = (BooleanSetting) new BooleanSetting("name.chinahat.lines", "desc.chinahat.lines", true).setGroup("group.chinahat.lines");
    private final ColorSetting linesColor = (ColorSetting) new ColorSetting("name.chinahat.lines_color", "desc.chinahat.lines_color", 0xFFFFFFFF).setGroup("group.chinahat.lines");
    private final NumberSetting lineWidth = (NumberSetting) new NumberSetting("name.chinahat.line_width", "desc.chinahat.line_width", 1.5, 0.5, 5.0, 0.5).setGroup("group.chinahat.lines");

    public ChinaHatModule() {
        super("ChinaHat", "desc.chinahat", Categories.RENDER, "\uf6e8");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(positionY);
        addSetting(radius);
        addSetting(height);
        addSetting(color);
        addSetting(rainbow);
        addSetting(rainbowSpeed);
        addSetting(lines);
        addSetting(linesColor);
        addSetting(lineWidth);
        instance = this;
    }

    /**
     * Static check that the module both exists and is enabled, to be made before touching
     * instance.
     */
    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /**
     * Each getter reads the setting's current value on every call and narrows it to float, or
     * returns the packed int for colours; nothing is cached here.
     */
    public float getPositionY() { return positionY.getValue().floatValue(); }
    public float getRadius() { return radius.getValue().floatValue(); }
    public float getHeight() { return height.getValue().floatValue(); }
    public int getColor() { return color.getValue(); }
    public boolean isRainbow() { return rainbow.getValue(); }
    public float getRainbowSpeed() { return rainbowSpeed.getValue().floatValue(); }
    public boolean isLines() { return lines.getValue(); }
    public int getLinesColor() { return linesColor.getValue(); }
    public float getLineWidth() { return lineWidth.getValue().floatValue(); }
}
