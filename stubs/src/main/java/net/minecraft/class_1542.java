// Stand-in of the game's ItemEntity (not the real game): a dropped stack.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        // Falls at 0.08 per tick here, Minecraft's items at 0.04.
        super(world, 0.25F, 0.25F);
        this.stack = stack;
        refreshPositionAndAngles(x, y, z, 0.0F, 0.0F);
    }

    public class_1799 getStack() { return stack; }

    @Override public class_2561 method_5477() { return stack.method_7964(); }
}
