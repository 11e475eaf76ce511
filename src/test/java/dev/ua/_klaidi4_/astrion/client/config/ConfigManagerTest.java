/*
 * Exercises ConfigManager profiles end to end in a booted game. It changes HideHud's enabled flag
 * and one boolean setting, creates and resets a second profile, switches back and forth, and
 * reloads from disk, checking which values are in memory after each step.
 */
package dev.ua._klaidi4_.astrion.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {

    /**
     * Finds a module's setting by id and casts it to a boolean setting. Throws if no setting has
     * that id, and ShareCodeManagerTest reuses it.
     */
    static BooleanSetting setting(Module m, String id) {
        return (BooleanSetting) m.getSettings().stream().filter(s -> s.getId().equals(id)).findFirst().orElseThrow();
    }

    @Test
    void profilesRoundTripThroughFiles() {
        TestGame.boot();
        Module hideHud = HideHudModule.instance;
        hideHud.setEnabled(true);
        setting(hideHud, "name.hidehud.chat").setValue(false);

        // The reset below must hit only the new profile, so this relies on the true flag making
        // "second" the active profile.
        ConfigManager.createProfile("second", "Second", true);
        ConfigManager.resetCurrentProfileToDefaults();
        assertFalse(hideHud.isEnabled());
        assertTrue(setting(hideHud, "name.hidehud.chat").getValue());

        ConfigManager.switchProfile("default");
        assertTrue(hideHud.isEnabled(), "switching back loads the first profile's values");
        assertFalse(setting(hideHud, "name.hidehud.chat").getValue());
        // Each profile is stored as a file named by its id under the game folder.
        assertTrue(Files.exists(FabricLoader.getInstance().getGameDir().resolve("astrion/profiles/second.json")));

        // Loading again (as at start) reads the files back over what is in memory.
        ConfigManager.switchProfile("second");
        // Enabled in memory only, so the load below has to overwrite it with the saved defaults.
        hideHud.setEnabled(true);
        ConfigManager.load();
        assertEquals("second", ConfigManager.getActiveMeta().id);
        // Exactly two profiles: default and second.
        assertEquals(2, ConfigManager.getAllProfiles().size());
        assertFalse(hideHud.isEnabled());
        assertTrue(setting(hideHud, "name.hidehud.chat").getValue());
    }
}
