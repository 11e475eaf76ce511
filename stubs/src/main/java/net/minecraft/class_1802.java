// Stand-in of the game's Items (not the real game): a handful of real items with their real food values.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = register("air", "Air", new class_1792());
    public static final class_1792 STONE = register("stone", "Stone", new class_1747(class_2248.STONE));
    public static final class_1792 field_8407 = register("paper", "Paper", new class_1792());
    public static final class_1792 DIAMOND_SWORD = register("diamond_sword", "Diamond Sword", new class_1792().maxDamage(1561));
    public static final class_1792 APPLE = register("apple", "Apple", new class_1792().food(4, 2.4F, false));
    public static final class_1792 BREAD = register("bread", "Bread", new class_1792().food(5, 6.0F, false));
    public static final class_1792 COOKED_BEEF = register("cooked_beef", "Steak", new class_1792().food(8, 12.8F, false));
    public static final class_1792 GOLDEN_CARROT = register("golden_carrot", "Golden Carrot", new class_1792().food(6, 14.4F, false));
    public static final class_1792 SPIDER_EYE = register("spider_eye", "Spider Eye", new class_1792().food(2, 3.2F, false));
    public static final class_1792 ROTTEN_FLESH = register("rotten_flesh", "Rotten Flesh", new class_1792().food(4, 0.8F, false));
    public static final class_1792 field_8463 = register("golden_apple", "Golden Apple", new class_1792().food(4, 9.6F, true));
    public static final class_1792 field_8367 = register("enchanted_golden_apple", "Enchanted Golden Apple", new class_1792().food(4, 9.6F, true));
    public static final class_1792 field_8233 = register("chorus_fruit", "Chorus Fruit", new class_1792().food(4, 2.4F, true).cooldown(20));
    public static final class_1792 field_8574 = register("potion", "Potion", new class_1812());
    public static final class_1792 SPLASH_POTION = register("splash_potion", "Splash Potion", new class_1828());
    public static final class_1792 LINGERING_POTION = register("lingering_potion", "Lingering Potion", new class_1803());
    public static final class_1792 field_8255 = register("shield", "Shield", new class_1792().useTicks(72000));
    public static final class_1792 field_8634 = register("ender_pearl", "Ender Pearl", new class_1792().cooldown(20));
    public static final class_1792 field_8543 = register("snowball", "Snowball", new class_1792());
    public static final class_1792 field_8803 = register("egg", "Egg", new class_1792());
    public static final class_1792 field_8102 = register("bow", "Bow", new class_1753());
    public static final class_1792 field_8287 = register("experience_bottle", "Bottle o' Enchanting", new class_1792());
    public static final class_1792 SHULKER_BOX = register("shulker_box", "Shulker Box", new class_1747(class_2248.SHULKER_BOX));

    private static class_1792 register(String path, String englishName, class_1792 item) {
        item.translationKey = (item instanceof class_1747 ? "block.minecraft." : "item.minecraft.") + path;
        // Display names are written into the translation table as each item registers, where the
        // game reads its names from language files instead.
        class_1074.put(item.translationKey, englishName);
        class_7923.field_41178.register(class_2960.method_60654(path), item);
        return item;
    }

    public static void bootstrap() {}
}
