// Stand-in of the game's Biome (not the real game): only its precipitation kinds.
package net.minecraft;

public class class_1959 {
    /** Precipitation. */
    public enum class_1963 {
        field_9384, // NONE
        field_9382, // RAIN
        field_9383  // SNOW
    }
}
