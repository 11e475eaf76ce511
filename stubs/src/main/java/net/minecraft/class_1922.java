// Stand-in of the game's BlockView (not the real game).
package net.minecraft;

public interface class_1922 {
    class_2680 getBlockState(class_2338 pos);
}
