/*
 * Drives the settings window the way a player would. Right shift, sent through the keyboard
 * handler, opens it; clicks, scrolls, keys and characters then go to the screen wrapper, and real
 * frames are stepped so animations settle. Target positions come from the window parts' private
 * fields, read by reflection, and are converted from the engine's logical pixels into the GUI
 * units the game gives the screen. A module named Controls, with one setting of every kind, is
 * registered once for the whole class. The tests share it and leave their changes in place.
 */
package dev.ua._klaidi4_.astrion.client.gui.clickgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.panels.SidebarPanel;
import dev.ua._klaidi4_.astrion.client.module.impl.movement.togglesneak.ToggleSneakModule;
import dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker.SmartClickerModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.ActionSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BindSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;
import dev.ua._klaidi4_.astrion.engine.module.setting.StringSetting;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_310;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** The settings window driven as the game drives it: keys and clicks through the screen wrapper. */
class AstrionClickGuiTest {
    /**
     * The game folder for the profiles test's second install.
     */
    @TempDir Path otherInstall;

    /**
     * Each test instance boots the client, or reuses it, before any other field is used.
     */
    final class_310 mc = TestGame.boot();
    AstrionClickGui gui;
    EngineScreenWrapper wrapper;

    /**
     * Static, so every test instance shares these settings, and their values, with the registered
     * module.
     */
    static final BooleanSetting bool = new BooleanSetting("t.bool", "", false);
    /**
     * Range 0 to 100 in steps of 1, so a click three quarters across the slider reads 75.
     */
    static final NumberSetting number = new NumberSetting("t.number", "", 0.0, 0.0, 100.0, 1.0);
    /**
     * Default A with the choices A, B and C.
     */
    static final ModeSetting mode = new ModeSetting("t.mode", "", "A", "A", "B", "C");
    static final ColorSetting color = new ColorSetting("t.color", "", 0xFF000000);
    /**
     * -1 is the unbound value that Escape restores in the bind test.
     */
    static final BindSetting bind = new BindSetting("t.bind", "", -1);
    static final StringSetting string = new StringSetting("t.string", "", "x");
    /**
     * Counts how often the action setting has run.
     */
    static final AtomicInteger runs = new AtomicInteger();
    /**
     * An anonymous Module subclass with no behaviour of its own.
     */
    static final Module controls = new Module("Controls", "", Categories.UTILITIES, "\uf0ad") {};

    static {
        // Booted first, because the engine and its module manager are used just below.
        TestGame.boot();
        // The action setting is added seventh, which is why a test finds it as
        // getSettings().get(6).
        for (Setting<?> s : List.of(bool, number, mode, color, bind, string, new ActionSetting("t.action", "", runs::incrementAndGet))) controls.addSetting(s);
        AstrionEngine.getInstance().getModuleManager().register(controls);
    }

    void open() {
        // Closes any open screen first, so the key press opens a fresh window.
        mc.method_1507(null);
        // The key goes through the game's keyboard handler with the real window handle, just as a
        // real press would.
        mc.keyboard.method_1466(mc.method_22683().method_4490(), GLFW.GLFW_KEY_RIGHT_SHIFT, 0, GLFW.GLFW_PRESS, 0);
        // The new screen must be the wrapper; if right shift opened nothing, this cast fails.
        wrapper = (EngineScreenWrapper) mc.field_1755;
        gui = (AstrionClickGui) wrapper.getWrappedScreen();
        frames();
    }

    /** Enough frames, in real time, for the slides and fades to finish. */
    void frames() {
        // Eight frames 40 ms apart, about 320 ms of real time.
        for (int i = 0; i < 8; i++) {
            mc.stepFrame();
            try { Thread.sleep(40); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Logical pixels to the GUI units the game hands the screen. */
    double gui(double logical) {
        // Logical pixels times the engine scale give framebuffer pixels, and dividing by the
        // game's GUI scale gives GUI units. Example: engine scale 2 and GUI scale 3 turn 300 into
        // 200.
        return logical * ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale() / mc.method_22683().method_4495();
    }

    /** Moves the cursor, which the next frames hand the screen's render. */
    void hover(double x, double y) {
        // Cursor coordinates follow window width, not framebuffer width, and the two differ on
        // high-density displays, so the ratio of the two is applied on top of the engine scale.
        double k = ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale() * mc.method_22683().getWindowWidth() / mc.method_22683().method_4489();
        // The move goes through the game's mouse handler; the screen sees it only in the following
        // frames.
        mc.mouse.onCursorPos(mc.method_22683().method_4490(), x * k, y * k);
        frames();
    }

    void click(double x, double y) {
        // A press and then a release at the same spot, with button 0.
        wrapper.method_25402(gui(x), gui(y), 0);
        wrapper.method_25406(gui(x), gui(y), 0);
    }

    void key(int key, int mods) {
        // Scan code 0; mods are GLFW modifier bits, such as control for a paste.
        wrapper.method_25404(key, 0, mods);
    }

    void type(String text) {
        // Each char is sent as one character event with no modifiers.
        for (char c : text.toCharArray()) wrapper.method_25400(c, 0);
    }

    /** A private field of the window's parts, where the tests read layout and state. */
    static Object field(Object o, String name) {
        // Walks up the superclass chain so that fields declared on a base component are found too.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Needed for private fields; the value is read from the live object.
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // No class in the chain declares the name, so the test fails.
        throw new AssertionError("no field " + name);
    }

    Component part(String name) {
        return (Component) field(gui, name);
    }

    /** The control the settings panel shows for the setting. */
    Component control(Setting<?> s) {
        // Goes settings panel, then cards, then rows; each row holds its setting and its control,
        // matched by identity.
        for (Object card : (List<?>) field(part("settingsPanel"), "cards")) {
            for (Object row : (List<?>) field(card, "rows")) {
                if (field(row, "setting") == s) return (Component) field(row, "control");
            }
        }
        throw new AssertionError("no control for " + s.getId());
    }

    /** Clicks the control at fx of its width, halfway down. */
    void clickControl(Setting<?> s, float fx) {
        Component c = control(s);
        // fx 0.5 hits the middle of the control, at its vertical centre.
        click(c.getX() + (float) field(c, "width") * fx, c.getY() + c.getHeight() / 2f);
    }

    @Test
    void rightShiftOpensSidebarListSearchAndEscapeClosesAndSaves() throws Exception {
        open();
        Component sidebar = part("sidebar"), list = part("moduleList");
        // The sidebar's category rows are 40 apart, starting 80 down; index 3, plus 17 to reach
        // its middle, is Utilities.
        click(sidebar.getX() + 40, sidebar.getY() + 80 + 3 * 40 + 17);
        assertEquals(Categories.UTILITIES, ((SidebarPanel) sidebar).getActiveCategory());

        // The first card in Utilities is SmartClicker; a click off its switch opens it. Its hidden
        // potion toggles are picked in the icon grid after its groups.
        click(list.getX() + 35, list.getY() + 80);
        frames();
        Object panel = part("settingsPanel");
        Module clicker = (Module) field(panel, "module");
        assertTrue(clicker instanceof SmartClickerModule);
        // Scrolls down by 100 over the panel so the last card comes into view.
        wrapper.method_25401(gui(400), gui(300), 0, -100);
        frames();
        List<?> cards = (List<?>) field(panel, "cards");
        // The last card's body is the icon grid; 22, 37 from its corner falls on an icon.
        Component potions = (Component) field(cards.get(cards.size() - 1), "body");
        // Hovered before the click, so the grid has the cursor from a rendered frame.
        hover(potions.getX() + 22, potions.getY() + 37);
        click(potions.getX() + 22, potions.getY() + 37);
        // Exactly one potion toggle is on after the click.
        assertEquals(1, clicker.getSettings().stream().filter(st -> st.getId().startsWith("sc_potion_") && (Boolean) st.getValue()).count());
        key(GLFW.GLFW_KEY_ESCAPE, 0);
        // Escape from a module's settings returns to the list, whose target transition is 0.
        assertEquals(0f, (float) field(gui, "targetTransition"));

        // Searching lists matches from every category.
        click(list.getX() + ((float) field(list, "width")) - 100, list.getY() + 35);
        type("togglesn");
        key(GLFW.GLFW_KEY_ESCAPE, 0); // drops the search focus
        // Escape with the search focused does not close the screen.
        assertEquals(wrapper, mc.field_1755);
        // Card width for two columns: the list width minus 25 padding on each side and a 12 gap,
        // halved. Example: width 600 gives (600 − 62) / 2 = 269.
        float cw = ((float) field(list, "width") - 25 * 2 - 12) / 2f;
        // 30 left of the first result card's right edge is its switch.
        click(list.getX() + 25 + cw - 30, list.getY() + 70 + 35);
        assertTrue(ToggleSneakModule.instance.isEnabled());

        key(GLFW.GLFW_KEY_ESCAPE, 0);
        // A second Escape, with nothing focused, closes the screen.
        assertNull(mc.field_1755);
        Path saved = Path.of(System.getProperty("fabric.gameDir"), "astrion", "profiles", ConfigManager.getActiveMeta().id + ".json");
        // Whitespace is stripped so the check holds however the JSON is indented.
        assertTrue(Files.readString(saved).replaceAll("\\s", "").contains("\"ToggleSneak\":{\"enabled\":true"), "closing saves");
    }

    @Test
    void buffWarningsEffectsArePickedInTheEffectGrid() {
        open();
        // Looked up by name; the test fails if no module has that name.
        Module warning = AstrionEngine.getInstance().getModuleManager().get("BuffWarning").orElseThrow();
        gui.openModuleSettings(warning);
        frames();
        wrapper.method_25401(gui(400), gui(300), 0, -100);
        frames();
        List<?> cards = (List<?>) field(part("settingsPanel"), "cards");
        Component effects = (Component) field(cards.get(cards.size() - 1), "body");
        // Builds the warn_ setting id of the first effect in the registry's iteration order;
        // method_12832 gives the path part of the id.
        String first = "warn_" + class_7923.field_41174.method_10221(class_7923.field_41174.iterator().next()).method_12832();
        Setting<?> toggle = warning.getSettings().stream().filter(st -> st.getId().equals(first)).findFirst().orElseThrow();
        boolean before = (Boolean) toggle.getValue();
        hover(effects.getX() + 22, effects.getY() + 37);
        click(effects.getX() + 22, effects.getY() + 37);
        // One click flips the toggle, whatever it was before.
        assertEquals(!before, toggle.getValue());
    }

    @Test
    void eachControlEditsItsSetting() {
        open();
        gui.openModuleSettings(controls);
        frames();

        // A click on the boolean control turns it on from false.
        clickControl(bool, 0.5f);
        assertTrue(bool.getValue());
        clickControl(number, 0.75f);
        assertEquals(75.0, number.getValue());

        clickControl(mode, 0.5f);
        Component dropdown = control(mode);
        // With the list open, each option is one control height tall below the control; 2.5
        // heights down is the middle of B.
        click(dropdown.getX() + 10, dropdown.getY() + dropdown.getHeight() * 2.5f + 2);
        assertEquals("B", mode.getValue());

        // Colour: the swatch opens the picker; a typed hex sets it, the square's top-left corner is white.
        clickControl(color, 0.5f);
        frames();
        Object picker = field(gui, "colorPickerModal");
        Component hex = (Component) field(picker, "hexField");
        click(hex.getX() + 20, hex.getY() + 10);
        for (int i = 0; i < 8; i++) key(GLFW.GLFW_KEY_BACKSPACE, 0);
        type("#80FF0000");
        // Eight hex digits are read as alpha followed by RGB.
        assertEquals(0x80FF0000, color.getValue());
        click((float) field(picker, "x") + 16, (float) field(picker, "y") + 46);
        // The square pick keeps alpha 0x80 and changes only the RGB.
        assertEquals(0x80FFFFFF, color.getValue());
        key(GLFW.GLFW_KEY_ESCAPE, 0);

        clickControl(bind, 0.5f);
        key(GLFW.GLFW_KEY_K, 0);
        assertEquals(GLFW.GLFW_KEY_K, bind.getKey());
        // A second click starts listening for a key again.
        clickControl(bind, 0.5f);
        key(GLFW.GLFW_KEY_ESCAPE, 0);
        assertEquals(-1, bind.getKey(), "Escape unbinds");
        assertEquals(1f, (float) field(gui, "targetTransition"), "and does not leave the settings");

        clickControl(string, 0.5f);
        type("yz");
        key(GLFW.GLFW_KEY_BACKSPACE, 0);
        assertEquals("xy", string.getValue());

        // Index 6 is the action setting; clicking its control runs the callback once.
        clickControl(controls.getSettings().get(6), 0.5f);
        assertEquals(1, runs.get());

        // Escape leaves the settings with a list open; the list goes with them.
        clickControl(mode, 0.5f);
        key(GLFW.GLFW_KEY_ESCAPE, 0);
        // 1.5 heights down is where option A was; with the list gone, the value stays B.
        click(dropdown.getX() + 10, dropdown.getY() + dropdown.getHeight() * 1.5f + 2);
        assertEquals("B", mode.getValue());

        // So does a bind waiting for a key when the back button leaves.
        gui.openModuleSettings(controls);
        frames();
        clickControl(bind, 0.5f);
        Component panel = part("settingsPanel");
        // 35, 33 from the panel's corner is its back button.
        click(panel.getX() + 35, panel.getY() + 33);
        key(GLFW.GLFW_KEY_J, 0);
        // A key pressed after leaving is not taken as the bind.
        assertEquals(-1, bind.getKey());
    }

    @Test
    void aModulesOwnKeyIsBoundOnItsSettingsPageAndTogglesItInGame() {
        open();
        Module sprint = AstrionEngine.getInstance().getModuleManager().get("AutoSprint").orElseThrow();
        gui.openModuleSettings(sprint);
        frames();
        // The module's own key setting appears as a control on its page.
        clickControl(sprint.getKeySetting(), 0.5f);
        key(GLFW.GLFW_KEY_K, 0);
        // The first Escape goes back to the list; the second closes the screen and saves.
        key(GLFW.GLFW_KEY_ESCAPE, 0);
        key(GLFW.GLFW_KEY_ESCAPE, 0);
        assertNull(mc.field_1755);

        boolean before = sprint.isEnabled();
        // The press goes through the game's keyboard handler with no screen open, just as in play.
        mc.keyboard.method_1466(mc.method_22683().method_4490(), GLFW.GLFW_KEY_K, 0, GLFW.GLFW_PRESS, 0);
        assertEquals(!before, sprint.isEnabled());
        // Cleared in memory only, so the load must read K back from the profile file.
        sprint.setKeyCode(-1);
        ConfigManager.load();
        assertEquals(GLFW.GLFW_KEY_K, sprint.getKeyCode(), "closing saved the bind with the profile");
    }

    @Test
    void profilesModalCreatesSwitchesExportsAndImports() {
        open();
        Component sidebar = part("sidebar");
        // 93 above the sidebar's bottom is the profiles button.
        click(sidebar.getX() + 40, sidebar.getY() + sidebar.getHeight() - 93);
        frames();
        Object modal = field(gui, "profilesModal");
        float x = (float) field(modal, "x"), y = (float) field(modal, "y");
        Component name = (Component) field(modal, "nameField"), code = (Component) field(modal, "codeField");

        click(name.getX() + 10, name.getY() + 10);
        type("Second");
        // Enter creates and activates the profile; its id is the name in lower case.
        key(GLFW.GLFW_KEY_ENTER, 0);
        assertEquals("second", ConfigManager.getActiveMeta().id);
        // Enabled only in the new profile, so the two profiles can be told apart later.
        controls.setEnabled(true);

        click(x + 380, code.getY() + 10); // Export
        // Export puts the code on the system clipboard.
        String copied = GLFW.glfwGetClipboardString(mc.method_22683().method_4490());
        assertTrue(copied.startsWith("Astrion-"));
        click(code.getX() + 10, code.getY() + 10);
        // Control+V pastes the clipboard into the code field.
        key(GLFW.GLFW_KEY_V, GLFW.GLFW_MOD_CONTROL);
        click(x + 280, code.getY() + 10); // Import
        // Still two profiles, default and second.
        assertEquals(2, ConfigManager.getAllProfiles().size(), "a code from this install is a duplicate");

        // The first profile row: 60 down from the modal's top, plus 17 to reach its middle.
        click(x + 40, y + 60 + 17); // the Default row
        assertEquals("default", ConfigManager.getActiveMeta().id);
        assertFalse(controls.isEnabled(), "switching loads the other profile");

        // Another install takes the code as a new, active profile.
        System.setProperty("fabric.gameDir", otherInstall.toString());
        // After reloading from the empty folder, Import reads the code still in the field.
        ConfigManager.load();
        click(x + 280, code.getY() + 10);
        assertEquals("Second", ConfigManager.getActiveMeta().displayName);
        // The imported profile brings Controls back enabled.
        assertTrue(controls.isEnabled());
    }
}
