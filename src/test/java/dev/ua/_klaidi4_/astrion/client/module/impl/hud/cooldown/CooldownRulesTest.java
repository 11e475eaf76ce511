/*
 * Checks cooldown handling in a booted game. classify picks a category from an item stack and a
 * custom flag. CooldownScanner turns the player's recorded cooldowns into one CooldownEntry per
 * item. CustomCooldownManager starts a defined cooldown only after a use lowered the item count.
 * The scanner test clears both of its cooldowns at the end, because the player and the cooldowns
 * set through method_62835 are still there for the tests that follow.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import static dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CooldownCategory.classify;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;

import java.util.List;

import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

/** Which category a cooldown falls in, what the scanner reports, and when a custom cooldown starts. */
class CooldownRulesTest {
    /**
     * Each test reaches the player, its inventory and the cooldowns through this instance.
     */
    final class_310 mc = TestGame.boot();

    @Test
    void theFirstMatchingCategoryWins() {
        class_1799 namedPotion = new class_1799(class_1802.field_8574).set(class_9334.field_49631, class_2561.method_43470("Brew"));
        // A true custom flag outranks the item's own category, so bread is CUSTOM here and
        // CONSUMABLES below. A potion with the text "Brew" set on it is CUSTOM even with the flag
        // false.
        assertEquals(CooldownCategory.CUSTOM, classify(new class_1799(class_1802.BREAD), true));
        assertEquals(CooldownCategory.CUSTOM, classify(namedPotion, false));
        assertEquals(CooldownCategory.POTIONS, classify(new class_1799(class_1802.SPLASH_POTION), false));
        assertEquals(CooldownCategory.CONSUMABLES, classify(new class_1799(class_1802.field_8634), false));
        assertEquals(CooldownCategory.CONSUMABLES, classify(new class_1799(class_1802.BREAD), false));
        assertEquals(CooldownCategory.OTHER, classify(new class_1799(class_1802.field_8255), false));
    }

    @Test
    void theScannerReportsEachItemOnceWithItsRecordedDuration() {
        class_1796 cooldowns = mc.field_1724.method_7357();
        mc.field_1724.method_31548().setStack(12, new class_1799(class_1802.field_8634, 4));
        // Slot 0 gets the stack from slot 9, so the same item sits in two slots and must still
        // give one entry.
        mc.field_1724.method_31548().setStack(0, mc.field_1724.method_31548().method_5438(9));
        cooldowns.method_62835(new class_1799(class_1802.field_8634), 40);
        cooldowns.method_62835(new class_1799(class_1802.DIAMOND_SWORD), 100);
        List<CooldownEntry> list = CooldownScanner.getActiveCooldowns();
        assertEquals(2, list.size(), "two pearl stacks and two swords, one entry per item");
        // The asserts fix the scanner's order for this inventory: the sword first, then the pearl.
        CooldownEntry sword = list.get(0), pearl = list.get(1);
        assertTrue(sword.isCustom(), "the first sword found is enchanted");
        // Durations go in at twenty per second, as these asserts show: 100 gives 5 s and 40 gives
        // 2 s.
        assertEquals(5f, sword.getTotalSec());
        assertEquals(2f, pearl.getTotalSec());
        // No time has passed since the cooldown started, so the remaining time is still the full 2
        // s, within 0.01.
        assertEquals(2f, pearl.getRemainingSec(), 0.01f);
        // A zero duration ends each cooldown so later tests don't see it.
        cooldowns.method_62835(new class_1799(class_1802.field_8634), 0);
        cooldowns.method_62835(new class_1799(class_1802.DIAMOND_SWORD), 0);
    }

    @Test
    void aCustomCooldownStartsOnlyWhenTheUseTookAnItem() {
        CustomCooldownManager manager = CustomCooldownManager.getInstance();
        class_1799 pearl = mc.field_1724.method_31548().method_5438(3);
        manager.define(pearl, 30);
        // The count is taken now. Nothing is used before tick, so the count has not dropped and no
        // cooldown starts.
        manager.recordUse(pearl, CustomCooldownManager.countItem(mc.field_1724, pearl));
        manager.tick();
        assertTrue(manager.getActiveCooldowns().isEmpty(), "nothing was taken");

        mc.field_1724.method_31548().field_7545 = 3;
        // With slot 3 selected, the use takes one pearl, so the next tick sees the drop and starts
        // the 30 s cooldown.
        mc.doItemUse();
        manager.tick();
        List<CooldownEntry> list = CooldownScanner.getActiveCooldowns();
        assertEquals(1, list.size(), "the custom cooldown replaces the game's for the same pearl");
        assertTrue(list.get(0).isCustom());
        assertEquals(30f, list.get(0).getTotalSec());
    }
}
