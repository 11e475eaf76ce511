// Stand-in of the game's StatusEffects (not the real game): a handful of the real effects and colours.
package net.minecraft;

/**
 * Only some effects are defined here, unlike Minecraft's full list.
 */
public final class class_1294 {
    public static final class_6880<class_1291> SPEED = register("speed", "Speed", true, 0x33EBFF);
    public static final class_6880<class_1291> SLOWNESS = register("slowness", "Slowness", false, 0x8BAFE0);
    public static final class_6880<class_1291> HASTE = register("haste", "Haste", true, 0xD9C043);
    public static final class_6880<class_1291> field_5910 = register("strength", "Strength", true, 0xFFC700);
    public static final class_6880<class_1291> INSTANT_HEALTH = register("instant_health", "Instant Health", true, 0xF82423);
    public static final class_6880<class_1291> JUMP_BOOST = register("jump_boost", "Jump Boost", true, 0xFDFF84);
    public static final class_6880<class_1291> REGENERATION = register("regeneration", "Regeneration", true, 0xCD5CAB);
    public static final class_6880<class_1291> RESISTANCE = register("resistance", "Resistance", true, 0x9146F0);
    public static final class_6880<class_1291> field_5918 = register("fire_resistance", "Fire Resistance", true, 0xFF9900);
    public static final class_6880<class_1291> WATER_BREATHING = register("water_breathing", "Water Breathing", true, 0x98DAC0);
    public static final class_6880<class_1291> INVISIBILITY = register("invisibility", "Invisibility", true, 0xF6F6F6);
    public static final class_6880<class_1291> field_5919 = register("blindness", "Blindness", false, 0x1F1F23);
    public static final class_6880<class_1291> NIGHT_VISION = register("night_vision", "Night Vision", true, 0xC2FF66);
    public static final class_6880<class_1291> WEAKNESS = register("weakness", "Weakness", false, 0x484D48);
    public static final class_6880<class_1291> POISON = register("poison", "Poison", false, 0x87A363);
    public static final class_6880<class_1291> ABSORPTION = register("absorption", "Absorption", true, 0x2552A5);

    private static class_6880<class_1291> register(String path, String englishName, boolean beneficial, int color) {
        class_1291 effect = new class_1291(beneficial, color);
        effect.translationKey = "effect.minecraft." + path;
        // The English name is stored directly here, unlike Minecraft, which reads effect names
        // from its language files.
        class_1074.put(effect.translationKey, englishName);
        return class_7923.field_41174.register(class_2960.method_60654(path), effect);
    }

    public static void bootstrap() {}
}
