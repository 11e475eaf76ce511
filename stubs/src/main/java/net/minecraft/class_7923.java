// Stand-in of the game's Registries (not the real game): status effects, items and potions, with a handful of
// real entries each. Reading a registry first makes sure the entries exist.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1291> field_41174 = new class_2378<>(); // STATUS_EFFECT
    public static final class_2378<class_1792> field_41178 = new class_2378<>(); // ITEM
    public static final class_2378<class_1842> field_41179 = new class_2378<>(); // POTION

    private static boolean bootstrapped;

    /** Loads the classes that register the entries (effects, then potions, then items). */
    public static void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        class_1294.bootstrap();
        class_1842.bootstrap();
        class_1802.bootstrap();
    }
}
