// Stand-in of the game's BlockView (not the real game).
package net.minecraft;

public interface class_1922 {
    /** getBlockState. */
    class_2680 method_8320(class_2338 pos);
}
