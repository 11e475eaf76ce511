package dev.ua._klaidi4_.astrion.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigManagerTest {
    @TempDir Path gameDir;

    static Module start() {
        AstrionEngine engine = new AstrionEngine(new FabricPlatform());
        Module hideHud = new HideHudModule();
        engine.getModuleManager().register(hideHud);
        ConfigManager.load();
        return hideHud;
    }

    static BooleanSetting setting(Module m, String id) {
        return (BooleanSetting) m.getSettings().stream().filter(s -> s.getId().equals(id)).findFirst().orElseThrow();
    }

    @Test
    void profilesRoundTripThroughFiles() {
        System.setProperty("fabric.gameDir", gameDir.toString());
        Module hideHud = start();
        hideHud.setEnabled(true);
        setting(hideHud, "name.hidehud.chat").setValue(false);

        ConfigManager.createProfile("second", "Second", true);
        ConfigManager.resetCurrentProfileToDefaults();
        assertFalse(hideHud.isEnabled());
        assertTrue(setting(hideHud, "name.hidehud.chat").getValue());

        ConfigManager.switchProfile("default");
        assertTrue(hideHud.isEnabled(), "switching back loads the first profile's values");
        assertFalse(setting(hideHud, "name.hidehud.chat").getValue());
        assertTrue(Files.exists(gameDir.resolve("astrion/profiles/second.json")));

        ConfigManager.switchProfile("second");
        // A restart reads the same files and lands on the active profile.
        Module restarted = start();
        assertEquals("second", ConfigManager.getActiveMeta().id);
        assertEquals(2, ConfigManager.getAllProfiles().size());
        assertFalse(restarted.isEnabled());
        assertTrue(setting(restarted, "name.hidehud.chat").getValue());
    }
}
