// Stand-in of the game's BlockHitResult (not the real game): the block the crosshair points at.
package net.minecraft;

public class class_3965 {
    private final class_243 pos;
    private final class_2338 blockPos;
    private final String side;

    public class_3965(class_243 pos, class_2338 blockPos, String side) {
        this.pos = pos;
        this.blockPos = blockPos;
        this.side = side;
    }

    public class_243 getPos() { return pos; }

    public class_2338 getBlockPos() { return blockPos; }

    public String getSide() { return side; }
}
