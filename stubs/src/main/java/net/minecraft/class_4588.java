// Stand-in of the game's VertexConsumer (not the real game): every call is chained and draws nothing.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Color, texture, overlay, light and normal keep nothing and just return this in this stub; in the
 * game these are abstract or pass to abstract methods, each buffer stores the values, and the
 * packed overlay and light are split into u and v halves.
 */
public interface class_4588 {
    /** vertex(x, y, z): starts a vertex. */
    class_4588 method_22912(float x, float y, float z);

    /** vertex(matrix, x, y, z). */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f v = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(v.x, v.y, v.z);
    }

    /** color(r, g, b, a). */
    default class_4588 method_1336(int r, int g, int b, int a) { return this; }

    /** color(float r, g, b, a). */
    default class_4588 method_22915(float r, float g, float b, float a) {
        return method_1336((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }

    /** color(argb). */
    default class_4588 method_39415(int argb) {
        return method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
    }

    /** texture(u, v). */
    default class_4588 method_22913(float u, float v) { return this; }

    /** overlay(uv). */
    default class_4588 method_22922(int uv) { return this; }

    /** light(uv). */
    default class_4588 method_60803(int uv) { return this; }

    /** normal(x, y, z). */
    default class_4588 method_22914(float x, float y, float z) { return this; }

    /** normal(entry, x, y, z). */
    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.method_23762().transform(new Vector3f(x, y, z));
        return method_22914(n.x, n.y, n.z);
    }
}
