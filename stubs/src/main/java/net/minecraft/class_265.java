// Stand-in of the game's VoxelShape (not the real game): a list of boxes in block coordinates.
package net.minecraft;

import java.util.List;

public class class_265 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    private final List<class_238> boxes;

    public class_265(List<class_238> boxes) {
        this.boxes = boxes;
    }

    public static class_265 empty() { return EMPTY; }

    public static class_265 fullCube() { return FULL; }

    /** isEmpty. */
    public boolean method_1110() { return boxes.isEmpty(); }

    /** forEachBox. */
    public void method_1089(BoxConsumer consumer) {
        for (class_238 b : boxes) consumer.consume(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324);
    }

    /** forEachEdge: the 12 edges of every box. */
    public void method_1104(EdgeConsumer consumer) {
        // Every box gives all 12 of its edges, including edges where boxes touch; the game walks
        // the edges of the shape's merged voxel set instead.
        for (class_238 b : boxes) {
            double x1 = b.field_1323, y1 = b.field_1322, z1 = b.field_1321, x2 = b.field_1320, y2 = b.field_1325, z2 = b.field_1324;
            consumer.consume(x1, y1, z1, x2, y1, z1);
            consumer.consume(x1, y1, z2, x2, y1, z2);
            consumer.consume(x1, y2, z1, x2, y2, z1);
            consumer.consume(x1, y2, z2, x2, y2, z2);
            consumer.consume(x1, y1, z1, x1, y2, z1);
            consumer.consume(x2, y1, z1, x2, y2, z1);
            consumer.consume(x1, y1, z2, x1, y2, z2);
            consumer.consume(x2, y1, z2, x2, y2, z2);
            consumer.consume(x1, y1, z1, x1, y1, z2);
            consumer.consume(x2, y1, z1, x2, y1, z2);
            consumer.consume(x1, y2, z1, x1, y2, z2);
            consumer.consume(x2, y2, z1, x2, y2, z2);
        }
    }

    @FunctionalInterface
    public interface BoxConsumer {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }

    @FunctionalInterface
    public interface EdgeConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
