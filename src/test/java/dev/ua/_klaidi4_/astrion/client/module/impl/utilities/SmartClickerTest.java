/*
 * Drives the SmartClicker module through whole ticks of the test game and checks what it does to
 * the client: which key bindings are held or pressed, which hotbar slot is selected, and food and
 * health afterwards. It also checks when the module switches itself off or leaves the world.
 * Before each test the module is off, every setting is back at its default and the world has been
 * left and rejoined. inv is taken from the player after the join, so it always belongs to the
 * current world's player.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities;

import static dev.ua._klaidi4_.astrion.client.module.impl.ModuleTestKit.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** SmartClicker through the game's ticks: its clicks, what it eats and drinks, and when it stops. */
class SmartClickerTest {
    final class_310 mc = TestGame.boot();
    final Module clicker = module("SmartClicker");
    class_1661 inv;

    @BeforeEach
    @SuppressWarnings({"unchecked", "rawtypes"})
    void freshWorldAndDefaults() {
        clicker.setEnabled(false);
        // The module field may still carry values from an earlier test, so each setting gets its
        // own default back. The raw Setting type is what the unchecked and rawtypes suppression
        // covers.
        for (Setting s : clicker.getSettings()) s.setValue(s.getDefaultValue());
        mc.leaveWorld();
        mc.joinWorld();
        inv = mc.field_1724.method_31548();
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) mc.stepTick();
    }

    @Test
    void holdsOrRepeatsTheChosenButtonsWhileWalkingWithTheViewLocked() {
        set(clicker, "name.smartclicker.move", "MoveForward");
        set(clicker, "name.smartclicker.look_lock", true);
        clicker.setEnabled(true);
        // After method_5872(100.0, 0.0), the yaw from method_36454 must still read 0.0F one tick
        // later, which is how the test sees the look lock holding.
        mc.field_1724.method_5872(100.0, 0.0);
        ticks(1);
        // One tick is enough here: with the default mode and button, field_1886 is held and
        // field_1904 is not, and MoveForward holds field_1894 as well.
        assertTrue(mc.field_1690.field_1886.method_1434(), "Hold LMB holds attack");
        assertFalse(mc.field_1690.field_1904.method_1434());
        assertTrue(mc.field_1690.field_1894.method_1434());
        assertEquals(0.0F, mc.field_1724.method_36454());
        set(clicker, "name.smartclicker.mode", "Interval");
        set(clicker, "name.smartclicker.button", "RMB");
        set(clicker, "name.smartclicker.delay", 2.0);
        // With a delay of 2 in Interval mode, getTimesPressed is sampled after each of four ticks.
        // A press counted after one tick is used up by the next, so the counts read 0, 1, 0, 1
        // instead of building up to 0, 1, 1, 2.
        StringBuilder presses = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            ticks(1);
            presses.append(mc.field_1690.field_1904.getTimesPressed());
        }
        assertEquals("0101", presses.toString(), "a right click every second tick, used by the game on the next");
        clicker.setEnabled(false);
        // Switching off must let go of the attack and forward bindings at once, without another
        // tick.
        assertFalse(mc.field_1690.field_1886.method_1434() || mc.field_1690.field_1894.method_1434());
    }

    @Test
    void eatsTheAllowedFoodThatBestFitsTheHungerThenGoesBack() {
        set(clicker, "name.smartclicker.auto_eat", true);
        // Food 14 out of a full 20 leaves 6 points to fill, the gap that the test measures each
        // food against.
        mc.field_1724.method_7344().setFoodLevel(14);
        clicker.setEnabled(true);
        ticks(1);
        assertEquals(1, inv.field_7545, "bread (5) fits the missing 6; the steak (8) would overshoot");
        // Switching off mid-meal returns the selection to slot 0, the slot held before eating.
        clicker.setEnabled(false);
        assertEquals(0, inv.field_7545);
        set(clicker, "sc_food_bread", false);
        clicker.setEnabled(true);
        ticks(1);
        assertEquals(2, inv.field_7545, "without bread, a 4-point food");
        // Forty ticks are given for eating to finish. Afterwards hunger must be above 14, the
        // selection back on slot 0 and field_1904 released.
        ticks(40);
        assertTrue(mc.field_1724.method_7344().method_7586() > 14);
        assertEquals(0, inv.field_7545, "back on the sword");
        assertFalse(mc.field_1690.field_1904.method_1434());
    }

    @Test
    void drinksOnlyAnAllowedPotionAtLowHealth() {
        set(clicker, "name.smartclicker.auto_potion", true);
        // Health 4 counts as low, but with every potion disallowed by default the selected slot
        // must not move.
        mc.field_1724.setHealth(4.0F);
        clicker.setEnabled(true);
        ticks(1);
        assertEquals(0, inv.field_7545, "no potion is allowed by default");
        set(clicker, "sc_potion_healing", true);
        ticks(1);
        assertEquals(7, inv.field_7545, "the splash potion of healing, not the strength one in slot 4");
        // Two more ticks finish the drink: health goes from 4 to 8 and the selection returns to
        // slot 0.
        ticks(2);
        assertEquals(8.0F, mc.field_1724.method_6032());
        assertEquals(0, inv.field_7545);
    }

    @Test
    void stopsWithoutFoodOrWithAFullInventory() {
        set(clicker, "name.smartclicker.auto_eat", true);
        // Every sc_food_ setting is turned off, so with food at 10 nothing may be eaten, and one
        // tick is enough for the module to switch itself off.
        clicker.getSettings().stream().filter(s -> s.getId().startsWith("sc_food_")).forEach(s -> set(clicker, s.getId(), false));
        mc.field_1724.method_7344().setFoodLevel(10);
        clicker.setEnabled(true);
        ticks(1);
        assertFalse(clicker.isEnabled(), "no allowed food");

        // Food goes back to 20 so that hunger cannot be what stops the module this time; only the
        // full-inventory option is left to act.
        mc.field_1724.method_7344().setFoodLevel(20);
        set(clicker, "name.smartclicker.full_inv", true);
        // Only the empty ones among the 36 main slots get stone, so the items already there stay
        // and no slot is left free.
        for (int i = 0; i < 36; i++) if (inv.method_5438(i).method_7960()) inv.setStack(i, new class_1799(class_1802.STONE));
        clicker.setEnabled(true);
        ticks(1);
        assertFalse(clicker.isEnabled(), "full inventory");
    }

    @Test
    void swapsOrStopsForAWornTool() {
        // The item in slot 0 gets damage 1558, which the module must treat as worn, while the new
        // sword put in slot 5 does not count as worn.
        inv.method_5438(0).setDamage(1558);
        set(clicker, "name.smartclicker.tool_action", "Swap");
        inv.setStack(5, new class_1799(class_1802.DIAMOND_SWORD));
        clicker.setEnabled(true);
        ticks(1);
        assertEquals(5, inv.field_7545, "a sound sword from the hotbar");
        // With damage 1560 on the slot 5 sword, no hotbar sword is left that the module accepts,
        // so it switches off instead of swapping again.
        inv.method_5438(5).setDamage(1560);
        ticks(1);
        assertFalse(clicker.isEnabled(), "no sound sword left");
    }

    @Test
    void leavesTheServerAtLowHealth() {
        set(clicker, "name.smartclicker.panic", true);
        clicker.setEnabled(true);
        ticks(1);
        assertTrue(clicker.isEnabled());
        // Health 6 must trigger the panic exit, while the default health one tick earlier did not.
        // After the tick, field_1687 is null and the module is off.
        mc.field_1724.setHealth(6.0F);
        ticks(1);
        assertNull(mc.field_1687);
        assertFalse(clicker.isEnabled());
    }
}
