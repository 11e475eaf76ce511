// Stand-in of the game's ModelPart (not the real game): a pivot, a rotation and named children; draws nothing.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_630 {
    public float pivotX, pivotY, pivotZ;
    public float field_3654;
    public float field_3675;
    public float field_3674;
    public boolean visible = true;
    private final Map<String, class_630> children = new LinkedHashMap<>();

    public class_630(float pivotX, float pivotY, float pivotZ) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
    }

    public class_630 addChild(String name, class_630 child) {
        children.put(name, child);
        return child;
    }

    public class_630 getChild(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Map<String, class_630> getChildren() { return children; }

    /** rotate(matrices): moves to the pivot (1/16 block units) and turns by roll, yaw, pitch. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new org.joml.Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    /**
     * Only the angles go back here, and always to zero; the game's part restores its whole default
     * transform, pivot included, and that default need not be zero.
     */
    public void resetTransform() {
        field_3654 = field_3675 = field_3674 = 0.0F;
        for (class_630 c : children.values()) c.resetTransform();
    }

    /** Renders the part and its children: one quad each into the consumer, nothing drawn. */
    public void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!visible) return;
        matrices.method_22903();
        method_22703(matrices);
        class_4587.class_4665 e = matrices.method_23760();
        for (int i = 0; i < 4; i++) {
            vertices.method_22918(e.method_23761(), i == 1 || i == 2 ? 0.25F : 0.0F, i >= 2 ? 0.25F : 0.0F, 0.0F)
                    .method_39415(color).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(e, 0.0F, 1.0F, 0.0F);
        }
        for (class_630 c : children.values()) c.render(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }
}
