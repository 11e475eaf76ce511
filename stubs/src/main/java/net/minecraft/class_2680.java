// Stand-in of the game's BlockState (not the real game).
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    /** isAir. */
    public boolean method_26215() { return !block.isSolid(); }

    /** getOutlineShape: a full cube for solid blocks. */
    public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) {
        return block.isSolid() ? class_265.fullCube() : class_265.empty();
    }
}
