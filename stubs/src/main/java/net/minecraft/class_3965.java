// Stand-in of the game's BlockHitResult (not the real game): the block the crosshair points at.
package net.minecraft;

public class class_3965 {
    private final class_2338 blockPos;

    public class_3965(class_2338 blockPos) {
        this.blockPos = blockPos;
    }

    public class_2338 getBlockPos() { return blockPos; }
}
