// Stand-in of the game's Camera (not the real game): follows an entity's eyes, or stands back from it in third person.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw, pitch;
    private final Quaternionf rotation = new Quaternionf();
    private class_1297 focusedEntity;
    private boolean thirdPerson;

    /** getPos / getYaw / getPitch. */
    public class_243 method_19326() { return pos; }
    public float method_19330() { return yaw; }
    public float method_19329() { return pitch; }

    public Quaternionf getRotation() { return rotation; }
    public class_1297 getFocusedEntity() { return focusedEntity; }
    public boolean isThirdPerson() { return thirdPerson; }

    /** update(area, focusedEntity, thirdPerson, inverseView, tickDelta). */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.focusedEntity = focusedEntity;
        this.thirdPerson = thirdPerson;
        this.method_19325(focusedEntity.getYaw(tickDelta), focusedEntity.getPitch(tickDelta));
        pos = focusedEntity.method_5836(tickDelta);
        if (thirdPerson) {
            if (inverseView) this.method_19325(this.yaw + 180.0F, -this.pitch);
            moveBy(-this.method_19318(4.0F), 0.0F, 0.0F);
        }
    }

    /** setRotation. */
    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) Math.toRadians(-pitch), 0.0F);
    }

    /** clipToSpace: the distance the camera can stand back (the flat world never blocks it). */
    protected float method_19318(float desiredDistance) { return desiredDistance; }

    /** Moves along the camera's own axes (forward, up, left). */
    protected void moveBy(float forward, float up, float left) {
        Vector3f v = new Vector3f(left, up, -forward).rotate(rotation);
        pos = pos.method_1031(v.x, v.y, v.z);
    }
}
