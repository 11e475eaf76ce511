/*
 * Tests the HUD element modules one at a time in the booted game. frame enables an element, steps
 * one frame and copies its bounds (x, y, width, height); drawn and count read the labels the last
 * draw context recorded, so the assertions cover sizes and how many sprites or texts of a kind
 * were drawn. vertices renders an entity into a fresh buffer set to count what a module adds to a
 * layer, and entity picks a world entity other than the local player. Module and setting state
 * carries over between tests, so most tests switch off what they switched on.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.module.impl.ModuleTestKit;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import net.minecraft.TntEntity;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_8646;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Each HUD element as CoreHudMixin draws it every frame, with its input and one of its settings. */
class HudElementsTest {
    final class_310 mc = TestGame.boot();

    static Module module(String name) {
        return AstrionEngine.getInstance().getModuleManager().get(name).orElseThrow();
    }

    @SuppressWarnings("unchecked")
    static <T> void set(Module m, String id, T value) {
        // Sets the first setting whose id matches; a wrong id throws IllegalArgumentException that
        // names it.
        for (Setting<?> s : m.getSettings()) {
            if (s.getId().equals(id)) {
                ((Setting<T>) s).setValue(value);
                return;
            }
        }
        throw new IllegalArgumentException(id);
    }

    /** Enables the element (once) and returns its bounds after one frame. */
    float[] frame(String name) {
        HudElementModule m = (HudElementModule) module(name);
        m.setEnabled(true);
        mc.stepFrame();
        // A copy, so comparisons with later frames use this frame's values even if the module
        // reuses its array.
        return m.getBounds().clone();
    }

    List<String> drawn() {
        return mc.getLastDrawContext().drawn();
    }

    /**
     * Labels begin with their kind, such as "sprite " or "text ", followed by a name, so a prefix
     * selects one kind of drawing.
     */
    long count(String prefix) {
        return drawn().stream().filter(s -> s.startsWith(prefix)).count();
    }

    @Test
    void buffsReplaceTheVanillaEffects() {
        // The baseline frame has the module off, to show the vanilla effect backgrounds are drawn
        // before Buffs replaces them.
        mc.stepFrame();
        assertTrue(count("sprite hud/effect_background") > 0);
        float[] all = frame("Buffs");
        assertEquals(0, count("sprite hud/effect_background"));
        assertTrue(all[3] > 0);
        set(module("Buffs"), "name.buffs.infinite", false);
        mc.stepFrame();
        // One frame applies the setting, then frame measures the height again; it must be smaller
        // than with every effect listed.
        assertTrue(frame("Buffs")[3] < all[3], "the infinite night vision row is left out");
        module("Buffs").setEnabled(false);
    }

    @Test
    void buffWarningShowsWatchedEffectsRunningOut() {
        assertEquals(0, frame("BuffWarning")[2], "speed has 90 s left, poison is not watched");
        // A watched effect running out gives the element a non-zero width.
        mc.field_1724.addStatusEffect(new class_1293(class_1294.field_5910, 100, 0));
        assertTrue(frame("BuffWarning")[2] > 0);
        set(module("BuffWarning"), "name.buffwarning.time", 3.0);
        // With the time setting at 3.0 the added effect no longer counts as running out, so the
        // width is 0 again.
        assertEquals(0, frame("BuffWarning")[2]);
        mc.field_1724.removeStatusEffect(class_1294.field_5910);
    }

    @Test
    void cooldownsListItemsOnCooldownByCategory() {
        assertEquals(0, frame("Cooldowns")[3]);
        // Slot index 3 is selected before doItemUse; the assertion message names the item that
        // then goes on cooldown.
        mc.field_1724.method_31548().field_7545 = 3;
        mc.doItemUse();
        float grouped = frame("Cooldowns")[3];
        assertTrue(grouped > 0, "the thrown ender pearl is on cooldown");
        set(module("Cooldowns"), "name.cooldown.group", false);
        assertTrue(frame("Cooldowns")[3] < grouped, "no category title row");
    }

    @Test
    void hotkeysListBoundModules() {
        float before = frame("Hotkeys")[3];
        // Binding a key gives TabList a row in the list; setKeyCode(-1) at the end removes the
        // binding again.
        module("TabList").setKeyCode(GLFW.GLFW_KEY_J);
        float bound = frame("Hotkeys")[3];
        assertTrue(bound > before);
        set(module("Hotkeys"), "show_tablist", false);
        // With show_tablist off the bound module is not listed, so the height equals the unbound
        // one.
        assertEquals(before, frame("Hotkeys")[3]);
        module("TabList").setKeyCode(-1);
    }

    @Test
    void inventoryHudFollowsItsStyle() {
        float custom = frame("InventoryHUD")[2];
        set(module("InventoryHUD"), "name.inventoryhud.style", "Vanilla");
        // The Vanilla style must be narrower than the default custom one.
        assertTrue(frame("InventoryHUD")[2] < custom);
        module("InventoryHUD").setEnabled(false);
    }

    @Test
    void scoreboardTakesOverTheSidebar() {
        class_269 board = mc.field_1687.method_8428();
        class_266 kills = board.addObjective("kills", class_2561.method_43470("Kills"));
        board.setScore(kills, "Alex", 7);
        // Putting the objective in slot field_45157 is what gives the Scoreboard module something
        // to draw.
        board.setObjectiveSlot(class_8646.field_45157, kills);
        assertTrue(frame("Scoreboard")[2] > 0);
        // Exactly one name text and one score text drawn with its colour code show the module
        // draws the sidebar in place of the vanilla one, not as well as it.
        assertTrue(count("text Alex") == 1 && count("text \u00a7c7") == 1);
        set(module("Scoreboard"), "name.scoreboard.hide_numbers", true);
        mc.stepFrame();
        assertEquals(0, count("text \u00a7c7"));
        board.setObjectiveSlot(class_8646.field_45157, null);
        module("Scoreboard").setEnabled(false);
    }

    @Test
    void targetHudShowsTheTargetedEntity() {
        set(module("HealthIndicator"), "name.healthindicator.style", "HUD");
        // With no target the element has height 0.
        assertEquals(0, frame("HealthIndicator")[3]);
        mc.field_1692 = entity(class_1657.class);
        float hearts = frame("HealthIndicator")[3];
        assertTrue(hearts > 0);
        set(module("HealthIndicator"), "name.healthindicator.health_type", "Text");
        assertTrue(frame("HealthIndicator")[3] > hearts, "the HP text row is taller than a row of hearts");
        module("HealthIndicator").setEnabled(false);
        mc.field_1692 = null;
    }

    @Test
    void targetHudPutsTheHealthRightUnderThePaddingWithNothingAboveIt() {
        Module indicator = module("HealthIndicator");
        set(indicator, "name.healthindicator.style", "HUD");
        set(indicator, "name.healthindicator.health_type", "Text");
        for (String part : List.of("name", "head", "ping")) set(indicator, "name.healthindicator." + part, false);
        indicator.setEnabled(true);
        mc.field_1692 = entity(class_1657.class);
        float[] textY = {Float.NaN};
        // The proxy keeps the y argument (a[2]) of the drawText call whose string ends in " HP";
        // text widths are 10 and every other call returns null.
        Renderer recorder = (Renderer) Proxy.newProxyInstance(Renderer.class.getClassLoader(), new Class<?>[] {Renderer.class}, (p, m, a) -> {
            if (m.getName().equals("drawText") && ((String) a[0]).endsWith(" HP")) textY[0] = (float) a[2];
            return m.getName().equals("getTextWidth") ? 10f : null;
        });
        // Posting the event directly draws the HUD once at 960 by 540 through the proxy, with no
        // frame stepped.
        AstrionEngine.getInstance().getEventBus().post(new RenderHudEvent(recorder, 0f, 960, 540));
        float[] bounds = ((HudElementModule) indicator).getBounds();
        float scale = ((HudElementModule) indicator).scale.getValue().floatValue();
        // Example: bounds y 100, height 40 and scale 1 expect the text at 100 + 40 - 20 = 120;
        // textY starts as NaN, so a missing text fails here.
        assertEquals(bounds[1] + bounds[3] - (12 + 8) * scale, textY[0], 1e-3, "the 12 px text, then the 8 px bottom padding");
        indicator.setEnabled(false);
        mc.field_1692 = null;
        // Restores the parts, the health type and empty bounds, so later tests start from the
        // defaults.
        for (String part : List.of("name", "head", "ping")) set(indicator, "name.healthindicator." + part, true);
        set(indicator, "name.healthindicator.health_type", "Hearts");
        ((HudElementModule) indicator).updateBounds(0, 0, 0, 0);
    }

    @Test
    void healthIndicatorRainbowNameSweepsTheWholeWheel() throws InterruptedException {
        Module indicator = module("HealthIndicator");
        set(indicator, "name.healthindicator.style", "Custom");
        set(indicator, "name.healthindicator.name_color", "Rainbow");
        set(indicator, "name.healthindicator.rainbow_speed", 0.5);
        indicator.setEnabled(true);
        class_1297 steve = entity(class_1657.class);
        // The odd window is where time-scaled and phase-scaled hues disagree, so only the expected
        // formula can pass.
        ModuleTestKit.awaitOddRainbowWindow();
        // t0 and t1 bracket the render, so the drawn colour has to match some millisecond inside
        // that span.
        long t0 = System.currentTimeMillis();
        vertices(steve, class_1921.method_23594());
        long t1 = System.currentTimeMillis();
        // lastColors is keyed by the drawn string, here the entity's name.
        Integer color = mc.field_1772.lastColors.get(steve.method_5477().getString());
        assertTrue(color != null, "the name is drawn: " + mc.field_1772.lastColors.keySet());
        assertTrue(ModuleTestKit.isRainbowAt(color, 0.5, t0, t1), "speed 0.5 is half the pace over the whole wheel");
        indicator.setEnabled(false);
    }

    /** Vertices the entity's renderer adds to one layer, rendered as the world renderer does. */
    int vertices(class_1297 entity, class_1921 layer) {
        // A fresh buffer set on each call keeps counts from adding up between calls; a layer never
        // requested counts as 0.
        class_4597.class_4598 buffers = new class_4597.class_4598();
        mc.method_1561().render(entity, 0, 0, 0, 1f, new class_4587(), buffers, 15728880);
        return buffers.getPendingLayers().contains(layer) ? ((class_287) buffers.getBuffer(layer)).getVertexCount() : 0;
    }

    class_1297 entity(Class<?> type) {
        // The first matching entity is used; orElseThrow fails if the world has none.
        return mc.field_1687.method_18112().stream().filter(e -> type.isInstance(e) && e != mc.field_1724).findFirst().orElseThrow();
    }

    @Test
    void tntTrackerOutlinesPrimedTntInRange() {
        class_1297 tnt = entity(TntEntity.class);
        assertEquals(0, vertices(tnt, class_1921.method_23594()));
        module("TNTTracker").setEnabled(true);
        // Two vertices for each of a box's twelve edges.
        assertEquals(24, vertices(tnt, class_1921.method_23594()), "twelve edges");
        set(module("TNTTracker"), "name.tnttracker.radius", 4.0);
        assertEquals(0, vertices(tnt, class_1921.method_23594()), "6.4 blocks away");
        module("TNTTracker").setEnabled(false);
    }

    @Test
    void healthIndicatorDrawsHeartsOverOtherPlayers() {
        class_1921 gui = class_1921.method_23576(class_2960.method_60655("minecraft", "textures/atlas/gui.png"));
        class_1297 steve = entity(class_1657.class);
        assertEquals(0, vertices(steve, gui));
        set(module("HealthIndicator"), "name.healthindicator.style", "Classic");
        module("HealthIndicator").setEnabled(true);
        // Four vertices per quad: (10 + 7) * 4 = 68.
        assertEquals((10 + 7) * 4, vertices(steve, gui), "ten containers, seven full hearts for 14 health");
        module("HealthIndicator").setEnabled(false);
    }

    @Test
    void hungerOverlayAddsSaturationAndThePreviewOfHeldFood() {
        module("HungerOverlay").setEnabled(true);
        mc.stepFrame();
        // Baseline number of full food icons before saturation is shown.
        long food = count("sprite hud/food_full");
        set(module("HungerOverlay"), "name.hungeroverlay.saturation", true);
        mc.stepFrame();
        assertEquals(food + 1, count("sprite hud/food_full"), "saturation 2 fills one icon");
        set(module("HungerOverlay"), "name.hungeroverlay.preview", true);
        // Slot index 1 is selected so the held item is the food being previewed.
        mc.field_1724.method_31548().field_7545 = 1;
        mc.stepFrame();
        // Food 17 and saturation 2: bread (5 food, 6.0 saturation) would fill the last two food
        // icons and raise saturation to 8, three more icons.
        assertEquals(food + 1 + 2 + 3, count("sprite hud/food_full"), "bread would fill the last icons");
        module("HungerOverlay").setEnabled(false);
    }

    @Test
    void hideHudAndTabListHideWhatTheyName() {
        mc.inGameHud.getChatHud().addMessage(class_2561.method_43470("hello"));
        HudElementModule hotkeys = (HudElementModule) module("Hotkeys");
        frame("Hotkeys");
        // The trailing space in "sprite hud/hotbar " matches the hotbar itself but not sprites
        // such as hud/hotbar_selection.
        assertTrue(count("sprite hud/hotbar ") == 1 && count("text hello") == 1);
        module("HideHUD").setEnabled(true);
        mc.stepFrame();
        assertTrue(count("sprite hud/hotbar ") == 0 && count("sprite hud/heart") == 0 && count("text hello") == 0);
        module("HideHUD").setEnabled(false);

        module("TabList").setEnabled(true);
        // The Tab press goes through the keyboard handler, so TabList reacts as it would to a real
        // key.
        mc.keyboard.method_1466(mc.method_22683().method_4490(), GLFW.GLFW_KEY_TAB, 0, GLFW.GLFW_PRESS, 0);
        // Zeroing the bounds first means a height left from an earlier frame can't count as drawn.
        hotkeys.updateBounds(0, 0, 0, 0);
        mc.stepFrame();
        assertTrue(count("sprite hud/hotbar ") == 0 && count("text hello") == 0);
        assertEquals(0, hotkeys.getBounds()[3], "no Astrion HUD either");
        // Releasing Tab brings the vanilla hotbar and the Astrion HUD back.
        mc.keyboard.method_1466(mc.method_22683().method_4490(), GLFW.GLFW_KEY_TAB, 0, GLFW.GLFW_RELEASE, 0);
        mc.stepFrame();
        assertTrue(count("sprite hud/hotbar ") == 1 && hotkeys.getBounds()[3] > 0);
        module("TabList").setEnabled(false);
    }

    @Test
    void smoothHotbarSlidesTheSelection() {
        module("SmoothHotbar").setEnabled(true);
        mc.field_1724.method_31548().field_7545 = 0;
        mc.stepFrame();
        int start = selectionX();
        // Moving from slot 0 to slot 8 spans 8 slots of 20 px, so the slide ends at start + 160.
        mc.field_1724.method_31548().field_7545 = 8;
        mc.stepFrame();
        // One frame after the switch the selection must be partway along, neither at slot 0 nor at
        // slot 8.
        assertTrue(selectionX() > start && selectionX() < start + 160, "between slot 0 and slot 8");
        module("SmoothHotbar").setEnabled(false);
        mc.stepFrame();
        // With the module off the selection jumps straight to slot 8.
        assertEquals(start + 160, selectionX());
    }

    int selectionX() {
        String s = drawn().stream().filter(d -> d.startsWith("sprite hud/hotbar_selection")).findFirst().orElseThrow();
        // The third space-separated field of the label is the sprite's x.
        return Integer.parseInt(s.split(" ")[2]);
    }

    @Test
    void smoothChatKeepsALongerHistory() throws ReflectiveOperationException {
        for (int i = 0; i < 150; i++) mc.inGameHud.getChatHud().addMessage(class_2561.method_43470("line " + i));
        // Without the module the history stops at 100 lines.
        assertEquals(100, mc.inGameHud.getChatHud().getMessages().size());
        module("SmoothChat").setEnabled(true);
        for (int i = 0; i < 150; i++) mc.inGameHud.getChatHud().addMessage(class_2561.method_43470("line " + i));
        // With SmoothChat on, the next 150 lines are kept on top of the first 100.
        assertEquals(250, mc.inGameHud.getChatHud().getMessages().size());
        for (int i = 0; i < 50; i++) mc.inGameHud.getChatHud().addMessage(class_2561.method_43470("line " + i));
        Field slide = class_338.class.getDeclaredField("messageSlideY");
        slide.setAccessible(true);
        slide.setFloat(mc.inGameHud.getChatHud(), 0f);
        // The slide offset is set to 0 and must be 9 after one more line, so the slide-in still
        // runs when the history is full.
        mc.inGameHud.getChatHud().addMessage(class_2561.method_43470("full"));
        assertEquals(9f, slide.getFloat(mc.inGameHud.getChatHud()), "a line added to a full chat still slides in");
        module("SmoothChat").setEnabled(false);
    }
}
