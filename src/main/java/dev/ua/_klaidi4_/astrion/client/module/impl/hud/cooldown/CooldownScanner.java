/*
 * Collects the local player's active item cooldowns by scanning the two inventory lists of
 * method_31548(), the method_6079 stack and the cursor stack of field_7512, then merges entries
 * from CustomCooldownManager. onCooldownSet stores the last duration per item in a static map.
 * getActiveCooldowns prefers that stored duration over a fixed per-item estimate, and turns the
 * method_7905 progress into seconds remaining.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_9334;

public class CooldownScanner {

    /**
     * Written only by onCooldownSet. Each call replaces the item's earlier value and nothing
     * removes entries, so later scans reuse the last duration seen for each item.
     */
    private static final Map<class_1792, Integer> actualDurations = new HashMap<>();

    public static void onCooldownSet(class_1792 item, int duration) {
        actualDurations.put(item, duration);
    }

    public static List<CooldownEntry> getActiveCooldowns() {
        List<CooldownEntry> active = new ArrayList<>();
        class_310 mc = class_310.method_1551();
        // Without a player there is nothing to scan, so an empty list comes back.
        if (mc.field_1724 == null) return active;

        class_1796 cooldownManager = mc.field_1724.method_7357();

        // Several stacks can share an item, so only the first cooling stack in scan order yields
        // an entry for that item: both inventory lists, then method_6079, then the cursor stack.
        Set<class_1792> checkedItems = new HashSet<>();
        List<class_1799> allItems = new ArrayList<>();

        allItems.addAll(mc.field_1724.method_31548().field_7547);
        allItems.addAll(mc.field_1724.method_31548().field_7548);

        allItems.add(mc.field_1724.method_6079());

        if (mc.field_1724.field_7512.method_34255() != null && !mc.field_1724.field_7512.method_34255().method_7960()) {
            allItems.add(mc.field_1724.field_7512.method_34255());
        }

        for (class_1799 stack : allItems) {
            if (stack == null || stack.method_7960()) continue;
            class_1792 item = stack.method_7909();

            if (!checkedItems.contains(item) && cooldownManager.method_7904(stack)) {
                checkedItems.add(item);
                float progress = cooldownManager.method_7905(stack, 0.0f);

                // Stored durations are in twentieths of a second, which is why the estimate in
                // seconds is multiplied by 20 and the result divided by 20. For example, with no
                // record for field_8634 the estimate gives 320 / 20 = 16.0 s, and a progress of
                // 0.25 then leaves 4.0 s.
                float totalSec = actualDurations.getOrDefault(item, (int)(estimateTotalCooldown(item) * 20.0f)) / 20.0f;
                float remainingSec = progress * totalSec;

                boolean hasEnchants = stack.method_57826(class_9334.field_49633) && !stack.method_57824(class_9334.field_49633).method_57543();
                boolean isCustom = stack.method_57826(class_9334.field_49631) || hasEnchants;

                active.add(new CooldownEntry(stack, remainingSec, totalSec, isCustom));
            }
        }

        // Each custom entry replaces any scanned entry with the same item and the same method_7964
        // text. It is appended even when none matched, so custom entries always follow the scanned
        // ones.
        List<CooldownEntry> customActive = CustomCooldownManager.getInstance().getActiveCooldowns();

        for (CooldownEntry custom : customActive) {
            active.removeIf(e -> e.getStack().method_7909() == custom.getStack().method_7909() &&
                    e.getStack().method_7964().getString().equals(custom.getStack().method_7964().getString()));
            active.add(custom);
        }

        return active;
    }

    /**
     * Returns seconds. Any item not listed falls back to 5.0, the same value field_8255 gets
     * explicitly.
     */
    private static float estimateTotalCooldown(class_1792 item) {
        if (item == class_1802.field_8634) return 16.0f;
        if (item == class_1802.field_8233) return 1.0f;
        if (item == class_1802.field_8255) return 5.0f;
        if (item == class_1802.field_8463 || item == class_1802.field_8367) return 4.0f;
        return 5.0f;
    }
}
