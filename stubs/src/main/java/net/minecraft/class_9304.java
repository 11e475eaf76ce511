// Stand-in of the game's ItemEnchantmentsComponent (not the real game): enchantment names and levels.
package net.minecraft;

import java.util.Map;

public record class_9304(Map<String, Integer> levels) {
    /** isEmpty. */
    public boolean method_57543() { return levels.isEmpty(); }
}
