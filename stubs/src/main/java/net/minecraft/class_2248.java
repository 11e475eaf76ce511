// Stand-in of the game's Block (not the real game): solid or not; a few blocks.
package net.minecraft;

import java.util.List;

public class class_2248 {
    public static final class_2248 AIR = new class_2248(false);
    public static final class_2248 STONE = new class_2248(true);
    public static final class_2248 GRASS_BLOCK = new class_2248(true);
    public static final class_2480 SHULKER_BOX = new class_2480();

    private final boolean solid;
    private final class_2680 defaultState;

    public class_2248(boolean solid) {
        this.solid = solid;
        this.defaultState = new class_2680(this);
    }

    public class_2680 getDefaultState() { return defaultState; }

    public boolean isSolid() { return solid; }

    /** appendTooltip (nothing by default). */
    public void method_9568(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {}
}
