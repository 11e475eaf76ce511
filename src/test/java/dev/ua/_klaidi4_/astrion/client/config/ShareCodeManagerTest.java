/*
 * Exports a profile as a share code, then acts as another install by pointing the game folder at a
 * temporary directory and importing the code there. It checks importProfile's result codes: 0 for
 * a new profile, 1 for a damaged, malformed or wrongly prefixed code, and 2 for a duplicate.
 */
package dev.ua._klaidi4_.astrion.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShareCodeManagerTest {
    /**
     * JUnit creates this directory fresh for the test, and the importing side uses it as its game
     * folder.
     */
    @TempDir Path importerDir;

    @Test
    void exportImportRoundTripAndBadCodes() {
        TestGame.boot();
        Module hideHud = HideHudModule.instance;
        ConfigManager.createProfile("mine", "My Config!", true);
        hideHud.setEnabled(true);
        // A non-default key code, checked again after the import.
        hideHud.setKeyCode(72);
        ConfigManagerTest.setting(hideHud, "name.hidehud.chat").setValue(false);
        String code = ShareCodeManager.exportCurrentProfile();
        assertTrue(code.startsWith("Astrion-"));

        // Another install (another game folder) imports it as a new, active profile.
        System.setProperty("fabric.gameDir", importerDir.toString());
        // Loaded after the property change, so the importing side starts from the empty folder.
        ConfigManager.load();
        ConfigManager.resetCurrentProfileToDefaults();
        int middle = code.length() / 2;
        // Changes the middle character to x, or to y if it already is x, so the code differs in
        // exactly one place. Example: a 40-character code changes index 20.
        String damaged = code.substring(0, middle) + (code.charAt(middle) == 'x' ? 'y' : 'x') + code.substring(middle + 1);
        assertEquals(1, ShareCodeManager.importProfile(damaged), "a damaged code");
        // A failed import leaves the default profile active.
        assertEquals("default", ConfigManager.getActiveMeta().id, "makes no profile");
        assertEquals(0, ShareCodeManager.importProfile(code));
        // The id comes from the display name: "My Config!" is lower-cased and its space and "!"
        // each become "_".
        assertEquals("my_config_", ConfigManager.getActiveMeta().id);
        assertEquals("My Config!", ConfigManager.getActiveMeta().displayName);
        assertTrue(hideHud.isEnabled());
        assertEquals(72, hideHud.getKeyCode());
        assertFalse(ConfigManagerTest.setting(hideHud, "name.hidehud.chat").getValue());

        // Importing the same code again, once it is a profile, returns 2.
        assertEquals(2, ShareCodeManager.importProfile(code), "the same profile again is a duplicate");
        assertEquals(1, ShareCodeManager.importProfile("Astrion-zz"), "malformed data");
        assertEquals(1, ShareCodeManager.importProfile("Other-123"), "wrong prefix");
    }
}
