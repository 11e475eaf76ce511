// Stand-in of the game's MatrixStack (not the real game): a real stack of position and normal matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    /** push. */
    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    /** pop. */
    public void method_22909() {
        if (stack.size() <= 1) throw new IllegalStateException("MatrixStack popped more often than pushed");
        stack.removeLast();
    }

    /** translate(double...). */
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }

    /** translate(float...). */
    public void method_46416(float x, float y, float z) { stack.getLast().position.translate(x, y, z); }

    /** scale. */
    public void method_22905(float x, float y, float z) {
        class_4665 e = stack.getLast();
        e.position.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0.0F) e.normal.scale(-1.0F);
        } else {
            // The game's scale also multiplies the normal matrix by the inverse cube root of the
            // reciprocals' product so that normals keep their length; here the reciprocals are
            // applied as they are.
            e.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        }
    }

    /** multiply(Quaternionf). */
    public void method_22907(Quaternionf q) {
        class_4665 e = stack.getLast();
        e.position.rotate(q);
        e.normal.rotate(q);
    }

    /** multiplyPositionMatrix. */
    public void method_34425(Matrix4f m) { stack.getLast().position.mul(m); }

    /** peek. */
    public class_4665 method_23760() { return stack.getLast(); }

    /** One matrix stack entry. */
    public static final class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        public Matrix4f method_23761() { return position; }

        public Matrix3f method_23762() { return normal; }
    }
}
