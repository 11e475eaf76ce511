/*
 * Starts the client mod when the loader calls onInitializeClient. It builds the engine on the
 * Fabric platform and creates one instance of each module. Each module is handed to the module
 * manager, so it is listed, and to the event bus, so it receives events. The steps after that must
 * run in this order: hotkey settings are added once every module is known, saved values are loaded
 * onto the registered modules, the engine is initialised, and the palette is applied last so it
 * sees the loaded theme settings. Finally each module's name and settings count are logged.
 */
package dev.ua._klaidi4_.astrion;

import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.gui.theme.Theme;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs.BuffsModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.buffwarning.BuffWarningModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CooldownModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hotkeys.HotkeysModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger.HungerOverlayModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.inventory.InventoryHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard.ScoreboardModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothchat.SmoothChatModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothhotbar.SmoothHotbarModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tnttracker.TntTrackerModule;
import dev.ua._klaidi4_.astrion.client.module.impl.movement.autosprint.AutoSprintModule;
import dev.ua._klaidi4_.astrion.client.module.impl.movement.cameraroll.CameraRollModule;
import dev.ua._klaidi4_.astrion.client.module.impl.movement.togglesneak.ToggleSneakModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.bettershadows.BetterShadowsModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.blockoutline.BlockOutlineModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.chinahat.ChinaHatModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.crosshair.CrosshairModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.damagetint.DamageTintModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.freelook.FreeLookModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.healthindicator.HealthIndicatorModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline.HitboxOutlineModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.hitcolor.HitColorModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.hurtcamera.HurtCameraModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.itemphysics.ItemPhysicsModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.lowfire.LowFireModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.motionblur.MotionBlurModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer.ShulkerViewerModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.sonictrail.SonicTrailModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.trajectories.TrajectoriesModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.viewmodel.ViewModelModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.weather.WeatherControlModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.zoom.ZoomModule;
import dev.ua._klaidi4_.astrion.client.module.impl.settings.menu.CustomMenuModule;
import dev.ua._klaidi4_.astrion.client.module.impl.settings.theme.CustomThemeModule;
import dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker.SmartClickerModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;

/**
 * The mod's client entrypoint: creates the engine, registers every module with the module
 * manager and as an event listener, then loads the saved profile.
 */
public class AstrionClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The engine comes first because ConfigManager, called later in this method, reaches the
        // modules through AstrionEngine.getInstance().
        AstrionEngine engine = new AstrionEngine(new FabricPlatform());

        // Kept in its own variable so initDynamicSettings can be called on this same instance once
        // the whole list is registered.
        HotkeysModule hotkeys = new HotkeysModule();
        // List.of gives a fixed, ordered list that cannot hold nulls, and modules are registered
        // in exactly this order.
        List<Module> modules = List.of(
            new HideHudModule(),
            new BuffsModule(),
            new BuffWarningModule(),
            new CooldownModule(),
            hotkeys,
            new HungerOverlayModule(),
            new InventoryHudModule(),
            new ScoreboardModule(),
            new TabListModule(),
            new SmoothChatModule(),
            new SmoothHotbarModule(),
            new TntTrackerModule(),
            new HealthIndicatorModule(),
            new AutoSprintModule(),
            new ToggleSneakModule(),
            new CustomMenuModule(),
            new CustomThemeModule(),
            new CameraRollModule(),
            new BetterShadowsModule(),
            new BlockOutlineModule(),
            new ChinaHatModule(),
            new CrosshairModule(),
            new DamageTintModule(),
            new FreeLookModule(),
            new HitboxOutlineModule(),
            new HitColorModule(),
            new HurtCameraModule(),
            new ItemPhysicsModule(),
            new LowFireModule(),
            new MotionBlurModule(),
            new SonicTrailModule(),
            new TrajectoriesModule(),
            new ViewModelModule(),
            new WeatherControlModule(),
            new ZoomModule(),
            new SmartClickerModule(),
            new AmbienceModule(),
            new ShulkerViewerModule()
        );
        // Both registrations are needed. ConfigManager and the log loop below read modules from
        // the module manager through getAll, while the event bus is what delivers events to a
        // module.
        for (Module module : modules) {
            engine.getModuleManager().register(module);
            engine.getEventBus().register(module);
        }

        // Its per-module settings need every module registered, and must exist before values load.
        hotkeys.initDynamicSettings();
        // Runs only after every module is registered, because it records each registered module's
        // current key as its default and applies the saved profile to the modules getAll returns.
        // A module registered after this call would get neither.
        ConfigManager.load();
        // Initialisation runs after the saved profile has been applied to every module.
        engine.init();
        // The palette follows the theme module's settings, or the default theme while it is off.
        if (CustomThemeModule.instance.isEnabled()) CustomThemeModule.instance.updateTheme();
        else Theme.applyTo(engine.getTheme());
        // One info line per module, in the form "Module <name> (<n> settings)".
        for (Module module : engine.getModuleManager().getAll()) {
            AstrionLogger.modInfo("Module " + module.getName() + " (" + module.getSettings().size() + " settings)");
        }
    }
}
