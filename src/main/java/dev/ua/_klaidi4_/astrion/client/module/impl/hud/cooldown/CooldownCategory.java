/*
 * Sorts an item stack into one of four cooldown categories, each carrying a display name, a
 * translation key and a class_1792 used as its dummy item. classify tests in a fixed order and
 * returns on the first match.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1803;
import net.minecraft.class_1812;
import net.minecraft.class_1828;
import net.minecraft.class_9334;

public enum CooldownCategory {
    CUSTOM("Custom", "name.cooldown.cat.custom", class_1802.field_8407),
    CONSUMABLES("Consumables", "name.cooldown.cat.consumables", class_1802.field_8463),
    POTIONS("Potions", "name.cooldown.cat.potions", class_1802.field_8574),
    OTHER("Other", "name.cooldown.cat.other", class_1802.field_8255);

    public final String displayName;
    public final String translationKey;
    public final class_1792 dummyItem;

    CooldownCategory(String displayName, String translationKey, class_1792 dummyItem) {
        this.displayName = displayName;
        this.translationKey = translationKey;
        this.dummyItem = dummyItem;
    }

    /**
     * The custom test runs first, so a stack with the field_49631 component counts as CUSTOM even
     * when its item is a class_1812. Then the item's class decides POTIONS, then five listed items
     * or the field_50075 component decide CONSUMABLES, and anything left is OTHER.
     */
    public static CooldownCategory classify(class_1799 stack, boolean isCustom) {
        if (isCustom || stack.method_57826(class_9334.field_49631)) {
            return CUSTOM;
        }

        class_1792 item = stack.method_7909();
        if (item instanceof class_1812 || item instanceof class_1803 || item instanceof class_1828) {
            return POTIONS;
        }

        if (item == class_1802.field_8463 || item == class_1802.field_8367 || item == class_1802.field_8634 ||
                item == class_1802.field_8233 || item == class_1802.field_8287 || stack.method_57826(class_9334.field_50075)) {
            return CONSUMABLES;
        }

        return OTHER;
    }
}
