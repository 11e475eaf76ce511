// Stand-in of the game's ItemEnchantmentsComponent (not the real game): enchantment names and levels.
package net.minecraft;

import java.util.Map;

public record class_9304(Map<String, Integer> levels) {
    public static final class_9304 DEFAULT = new class_9304(Map.of());

    /** isEmpty. */
    public boolean method_57543() { return levels.isEmpty(); }
}
