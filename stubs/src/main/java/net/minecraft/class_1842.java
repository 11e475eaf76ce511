// Stand-in of the game's Potion (not the real game): a base name and its effects; a few real potions.
package net.minecraft;

import java.util.List;

public class class_1842 {
    /**
     * Only these potions exist here; the game also registers long and strong variants and many
     * others.
     */
    public static final class_6880<class_1842> WATER = register("water");
    public static final class_6880<class_1842> NIGHT_VISION = register("night_vision", new class_1293(class_1294.NIGHT_VISION, 3600, 0));
    public static final class_6880<class_1842> SWIFTNESS = register("swiftness", new class_1293(class_1294.SPEED, 3600, 0));
    public static final class_6880<class_1842> FIRE_RESISTANCE = register("fire_resistance", new class_1293(class_1294.field_5918, 3600, 0));
    public static final class_6880<class_1842> HEALING = register("healing", new class_1293(class_1294.INSTANT_HEALTH, 1, 0));
    public static final class_6880<class_1842> POISON = register("poison", new class_1293(class_1294.POISON, 900, 0));
    public static final class_6880<class_1842> REGENERATION = register("regeneration", new class_1293(class_1294.REGENERATION, 900, 0));
    public static final class_6880<class_1842> STRENGTH = register("strength", new class_1293(class_1294.field_5910, 3600, 0));
    public static final class_6880<class_1842> WEAKNESS = register("weakness", new class_1293(class_1294.WEAKNESS, 1800, 0));

    private final String baseName;
    private final List<class_1293> effects;

    public class_1842(String baseName, class_1293... effects) {
        this.baseName = baseName;
        this.effects = List.of(effects);
    }

    /** getEffects. */
    public List<class_1293> method_8049() { return effects; }

    /** getBaseName. */
    public String method_63990() { return baseName; }

    private static class_6880<class_1842> register(String name, class_1293... effects) {
        String title = java.util.Arrays.stream(name.split("_")).map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1))
                .collect(java.util.stream.Collectors.joining(" "));
        class_1074.put("item.minecraft.potion.effect." + name, name.equals("water") ? "Water Bottle" : "Potion of " + title);
        return class_7923.field_41179.register(class_2960.method_60654(name), new class_1842(name, effects));
    }

    public static void bootstrap() {}
}
