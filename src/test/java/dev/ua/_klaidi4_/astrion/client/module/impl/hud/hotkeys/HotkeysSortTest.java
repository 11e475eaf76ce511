/*
 * Checks the Hotkeys HUD module by posting RenderHudEvents to the engine's event bus. The renderer
 * is a java.lang.reflect.Proxy that only records calls. rows sets the sort mode and direction,
 * posts one event and returns the three bound modules in the order their names were drawn. The
 * second test renders the module's settings card and compares the Priority header's centre with
 * the first slider. Key codes, enabled states and priority and visibility values are left on the
 * engine's modules after each test.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hotkeys;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.components.ModSettingControls;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.Container;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The order of the hotkey rows under each sort mode and direction, and the card that sets it. */
class HotkeysSortTest {
    final class_310 mc = TestGame.boot();
    final HotkeysModule hotkeys = (HotkeysModule) module("Hotkeys");

    /**
     * Looks the module up by name in the engine singleton's module manager. orElseThrow fails at
     * once if no module has that name.
     */
    static Module module(String name) {
        return AstrionEngine.getInstance().getModuleManager().get(name).orElseThrow();
    }

    /** The names of the rows drawn for one HUD event, read off a renderer that only records. */
    List<String> rows(String sort, String direction) {
        hotkeys.settings.sortMode.setValue(sort);
        hotkeys.settings.direction.setValue(direction);
        List<String> names = new ArrayList<>();
        Renderer recorder = (Renderer) Proxy.newProxyInstance(Renderer.class.getClassLoader(), new Class<?>[] {Renderer.class}, (p, m, a) -> {
            // Only drawTextAligned calls whose first argument is one of the three test modules are
            // logged, so other HUD text is ignored.
            if (m.getName().equals("drawTextAligned") && List.of("TabList", "SmoothChat", "BuffWarning").contains(a[0])) names.add((String) a[0]);
            // getTextWidth returns 6 px per character, so the widths are TabList 42, SmoothChat 60
            // and BuffWarning 66, which drives the Length order. Every other call returns null.
            // Unboxing that null would throw for any method with a primitive return type.
            return m.getName().equals("getTextWidth") ? ((String) a[0]).length() * 6f : null;
        });
        AstrionEngine.getInstance().getEventBus().post(new RenderHudEvent(recorder, 0f, 960, 540));
        return names;
    }

    @Test
    void sortModes() {
        hotkeys.setEnabled(true);
        module("TabList").setKeyCode(GLFW.GLFW_KEY_J);
        module("SmoothChat").setKeyCode(GLFW.GLFW_KEY_K);
        module("BuffWarning").setKeyCode(GLFW.GLFW_KEY_L);
        module("SmoothChat").setEnabled(true);
        // Only TabList gets a priority (90), which puts it first under Custom. The other two keep
        // their default value.
        hotkeys.settings.prioritySettings.get("TabList").setValue(90.0);

        assertEquals(List.of("BuffWarning", "SmoothChat", "TabList"), rows("Alphabetical", "Ascending"));
        assertEquals(List.of("TabList", "SmoothChat", "BuffWarning"), rows("Alphabetical", "Descending"));
        // SmoothChat is the only enabled one of the three and comes first. BuffWarning and TabList
        // follow in alphabetical order.
        assertEquals(List.of("SmoothChat", "BuffWarning", "TabList"), rows("State", "Ascending"));
        assertEquals(List.of("TabList", "BuffWarning", "SmoothChat"), rows("Custom", "Ascending"));
        assertEquals(List.of("TabList", "SmoothChat", "BuffWarning"), rows("Length", "Ascending"));
        // Hiding SmoothChat removes its row, and the other two keep their Length order (42 before
        // 66).
        hotkeys.settings.visibilitySettings.get("SmoothChat").setValue(false);
        assertEquals(List.of("TabList", "BuffWarning"), rows("Length", "Ascending"));
    }

    @Test
    void priorityHeaderIsCentredOverItsSliders() {
        module("TabList").setKeyCode(GLFW.GLFW_KEY_J);
        HotkeysCustomUI card = hotkeys.createCustomUI(500);
        float[] header = new float[2];
        Renderer recorder = (Renderer) Proxy.newProxyInstance(Renderer.class.getClassLoader(), new Class<?>[] {Renderer.class}, (p, m, a) -> {
            // Arguments 1 and 3 are read as the header's x and width, so header[0] + header[1] / 2
            // is its centre.
            if (m.getName().equals("drawTextAligned") && "Priority".equals(a[0])) { header[0] = (float) a[1]; header[1] = (float) a[3]; }
            // Every float-returning call answers 0, so the header's position comes from the layout
            // alone. All other calls return null.
            return m.getReturnType() == float.class ? 0f : null;
        });
        card.render(recorder, 0, 0, 0f);
        // Searches the card's child containers and takes the first Slider. This is the slider the
        // header must sit over.
        Component slider = card.getChildren().stream().flatMap(c -> ((Container) c).getChildren().stream())
                .filter(ModSettingControls.Slider.class::isInstance).findFirst().orElseThrow();
        assertEquals(slider.getX() + 130 / 2f, header[0] + header[1] / 2f, 1e-3, "the 130 px slider's centre");
        card.setPosition(100, 40);
        card.setSize(600, card.getHeight());
        // After moving the card to x 100 and widening it to 600, the slider starts 220 px before
        // the card's right edge: 100 + 600 - 220 = 480.
        assertEquals(100 + 600 - 220, slider.getX(), 1e-3, "a moved card resized keeps the slider in its row");
    }
}
