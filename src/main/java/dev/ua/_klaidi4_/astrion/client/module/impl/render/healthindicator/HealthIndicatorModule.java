/*
 * Configures a health display over players, and optionally other living entities, and also acts as
 * a HUD element that draws a target panel. In the "Custom" and "Classic" styles the module only
 * holds settings, which the name-tag code reads through the static getters. In the "HUD" style the
 * two event handlers drive TargetHudUI, picking the entity through target(): the client's own
 * field_1724 while the HUD editor is open, otherwise field_1692 if it is a class_1309 that
 * shouldDrawFor accepts. Apart from isActive, the static getters read instance without null
 * checks, so callers need a constructed module.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.healthindicator;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.HudElementModule;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Health over players (and mobs) as a panel or vanilla-style hearts in place of the name tag
 * (the name-tag mixins read the getters), or, in the "HUD" style, as a target HUD element for the
 * entity under the crosshair.
 */
public class HealthIndicatorModule extends HudElementModule {
    /**
     * Assigned at the end of the constructor; the static getters and target() all go through it.
     */
    public static HealthIndicatorModule instance;

    /**
     * Default "Custom"; "HUD" is the only value the event handlers act on, and the other two are
     * left to the name-tag code.
     */
    private final ModeSetting style = (ModeSetting) new ModeSetting("name.healthindicator.style", "desc.healthindicator.style", "Custom", "Custom", "Classic", "HUD").setGroup("group.healthindicator.general");
    private final BooleanSetting hideVanillaNames = (BooleanSetting) new BooleanSetting("name.healthindicator.hide_vanilla", "desc.healthindicator.hide_vanilla", true).setGroup("group.healthindicator.general");
    private final BooleanSetting showOnMobs = (BooleanSetting) new BooleanSetting("name.healthindicator.mobs", "desc.healthindicator.mobs", false).setGroup("group.healthindicator.general");
    private final NumberSetting heightOffset = (NumberSetting) new NumberSetting("name.healthindicator.height", "desc.healthindicator.height", 0.5, -1.0, 3.0, 0.1).setGroup("group.healthindicator.general");
    private final BooleanSetting showName = (BooleanSetting) new BooleanSetting("name.healthindicator.name", "desc.healthindicator.name", true).setGroup("group.healthindicator.content");
    private final BooleanSetting showPrefix = (BooleanSetting) new BooleanSetting("name.healthindicator.prefix", "desc.healthindicator.prefix", true).setGroup("group.healthindicator.content");
    private final BooleanSetting showHead = (BooleanSetting) new BooleanSetting("name.healthindicator.head", "desc.healthindicator.head", true).setGroup("group.healthindicator.content");
    private final BooleanSetting showPing = (BooleanSetting) new BooleanSetting("name.healthindicator.ping", "desc.healthindicator.ping", true).setGroup("group.healthindicator.content");
    private final ModeSetting healthType = (ModeSetting) new ModeSetting("name.healthindicator.health_type", "desc.healthindicator.health_type", "Hearts", "Hearts", "Text").setGroup("group.healthindicator.content");
    private final ModeSetting absorptionMode = (ModeSetting) new ModeSetting("name.healthindicator.absorption", "desc.healthindicator.absorption", "Overlap", "Overlap", "Separate").setGroup("group.healthindicator.content");
    private final ModeSetting nameColorMode = (ModeSetting) new ModeSetting("name.healthindicator.name_color", "desc.healthindicator.name_color", "Default", "Default", "Custom", "Rainbow").setGroup("group.healthindicator.name");
    private final ColorSetting customNameColor = (ColorSetting) new ColorSetting("name.healthindicator.custom_color", "desc.healthindicator.custom_color", 0xFFFFFFFF).setGroup("group.healthindicator.name");
    private final NumberSetting rainbowSpeed = (NumberSetting) new NumberSetting("name.healthindicator.rainbow_speed", "desc.healthindicator.rainbow_speed", 1.0, 0.1, 5.0, 0.1).setGroup("group.healthindicator.name");
    /**
     * applyToSelf and applyToOthers are exposed as two separate flags; this class never combines
     * them.
     */
    private final BooleanSetting applyToSelf = (BooleanSetting) new BooleanSetting("name.healthindicator.self", "desc.healthindicator.self", true).setGroup("group.healthindicator.name");
    private final BooleanSetting applyToOthers = (BooleanSetting) new BooleanSetting("name.healthindicator.others", "desc.healthindicator.others", true).setGroup("group.healthindicator.name");

    /**
     * One renderer per module, shared by both HUD event handlers.
     */
    private final TargetHudUI ui = new TargetHudUI();

    public HealthIndicatorModule() {
        super("HealthIndicator", "desc.render.healthindicator", Categories.RENDER, "\uf21e", 0.5, 0.65);
        setDefaultEnabled(false);
        addSetting(style);
        addSetting(hideVanillaNames);
        addSetting(showOnMobs);
        addSetting(heightOffset);
        addSetting(showName);
        addSetting(showPrefix);
        addSetting(showHead);
        addSetting(showPing);
        addSetting(healthType);
        addSetting(absorptionMode);
        addSetting(nameColorMode);
        addSetting(customNameColor);
        addSetting(rainbowSpeed);
        addSetting(applyToSelf);
        addSetting(applyToOthers);
        instance = this;
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }
    public static boolean isHideVanillaNames() { return instance.hideVanillaNames.getValue(); }
    public static boolean isShowOnMobs() { return instance.showOnMobs.getValue(); }
    /** Players always, other living entities when the mob option is on. */
    public static boolean shouldDrawFor(class_1309 entity) { return isActive() && (entity instanceof class_1657 || isShowOnMobs()); }
    public static String getStyle() { return instance.style.getValue(); }
    public static float getHeightOffset() { return instance.heightOffset.getValue().floatValue(); }
    /**
     * scale is inherited from HudElementModule, not declared in this class.
     */
    public static float getScale() { return instance.scale.getValue().floatValue(); }
    public static boolean isShowPrefix() { return instance.showPrefix.getValue(); }
    public static boolean isApplyToSelf() { return instance.applyToSelf.getValue(); }
    public static boolean isApplyToOthers() { return instance.applyToOthers.getValue(); }
    public static boolean isShowName() { return instance.showName.getValue(); }
    public static String getNameColorMode() { return instance.nameColorMode.getValue(); }
    public static int getCustomNameColor() { return instance.customNameColor.getValue(); }
    public static float getRainbowSpeed() { return instance.rainbowSpeed.getValue().floatValue(); }
    public static boolean isShowHead() { return instance.showHead.getValue(); }
    public static boolean isShowPing() { return instance.showPing.getValue(); }
    public static String getHealthType() { return instance.healthType.getValue(); }
    public static String getAbsorptionMode() { return instance.absorptionMode.getValue(); }

    /** The targeted entity, or the player itself as a sample while the HUD editor is open. */
    private static class_1309 target() {
        class_310 mc = class_310.method_1551();
        // In the editor the sample bypasses shouldDrawFor, so it shows even when the module is
        // off; it is null if field_1724 is.
        if (HudEditorScreen.isOpen) return mc.field_1724;
        // The pattern binds only a class_1309; anything else, including null, yields null.
        return mc.field_1692 instanceof class_1309 living && shouldDrawFor(living) ? living : null;
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        // The style check short-circuits, so target() runs only while the module is on and set to
        // "HUD".
        class_1309 target = isEnabled() && "HUD".equals(getStyle()) ? target() : null;
        // A null target draws nothing. That covers an editor with no player and an empty or
        // rejected field_1692.
        if (target != null) ui.render(this, event.getRenderer(), target, event.getLogicalWidth(), event.getLogicalHeight(), event.getPartialTicks());
    }

    @Subscribe
    public void onRenderHudItems(RenderHudItemsEvent event) {
        // Unlike onRenderHud, this does not check the style or look up a target; it passes only
        // the screen size and partial ticks whenever the module is on.
        if (isEnabled()) ui.renderItems(event.getLogicalWidth(), event.getLogicalHeight(), event.getPartialTicks());
    }
}
