// Stand-in of the game's Entity (not the real game): position, motion, rotation and a few flags, with plain
// physics on the stand-in's flat world.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;

    public double field_6014, field_6036, field_5969;
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    public float prevYaw, prevPitch;
    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    protected class_1937 world;
    protected float width, height;
    private boolean onGround, sprinting, sneaking, submergedInWater, removed;
    public int age;
    private int fireTicks;

    public class_1297(class_1937 world, float width, float height) {
        this.world = world;
        this.width = width;
        this.height = height;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    /** getBodyY(heightScale). */
    public double method_23323(double heightScale) { return y + height * heightScale; }

    /** getBoundingBox. */
    public class_238 method_5829() {
        double w = width / 2.0;
        // Eye height below is 0.85 of height, as in Minecraft's default entity dimensions.
        return new class_238(x - w, y, z - w, x + w, y + height, z + w);
    }

    /** getLerpedPos / getCameraPosVec (the eyes) at the frame's partial tick. */
    public class_243 method_30950(float tickDelta) {
        return new class_243(class_3532.method_16436(tickDelta, field_6014, x), class_3532.method_16436(tickDelta, field_6036, y), class_3532.method_16436(tickDelta, field_5969, z));
    }
    public class_243 method_5836(float tickDelta) { return method_30950(tickDelta).method_1031(0.0, method_5751(), 0.0); }

    /** getStandingEyeHeight. */
    public float method_5751() { return height * 0.85F; }

    /** getRotationVec(tickDelta). */
    public class_243 method_5828(float tickDelta) {
        float p = (float) Math.toRadians(getPitch(tickDelta)), w = (float) Math.toRadians(-getYaw(tickDelta));
        float cosP = (float) Math.cos(p);
        return new class_243(Math.sin(w) * cosP, -Math.sin(p), Math.cos(w) * cosP);
    }

    /** getHeight. */
    public float method_17682() { return height; }
    public float getWidth() { return width; }

    public UUID method_5667() { return uuid; }
    public int method_5628() { return id; }

    /** getName: the kind of entity. */
    public class_2561 method_5477() { return class_2561.method_43470(getClass().getSimpleName()); }

    /** getScoreboardTeam: the stand-in makes no teams. */
    public class_268 method_5781() { return null; }

    /** getWorld. */
    public class_1937 method_37908() { return world; }

    /** squaredDistanceTo(x, y, z). */
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getPos. */
    public class_243 method_19538() { return new class_243(x, y, z); }

    /** getVelocity. */
    public class_243 method_18798() { return velocity; }
    public void setVelocity(class_243 v) { velocity = v; }

    /** isSprinting. */
    public boolean method_5624() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    /** setSneaking. */
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean isSneaking() { return sneaking; }

    /** isSubmergedInWater. */
    public boolean method_5869() { return submergedInWater; }
    public void setSubmergedInWater(boolean value) { submergedInWater = value; }

    /** isInLava: the flat world has no lava. */
    public boolean method_5771() { return false; }

    /** setFireTicks / isOnFire: the ticks left to burn, counted down each tick. */
    public void method_20803(int fireTicks) { this.fireTicks = fireTicks; }
    public boolean method_5809() { return fireTicks > 0; }

    /** isOnGround. */
    public boolean method_24828() { return onGround; }
    public void setOnGround(boolean value) { onGround = value; }

    /** isSubmergedIn(fluid tag): water only. */
    public boolean method_5777(TagKey<Fluid> tag) { return tag == class_3486.field_15517 && submergedInWater; }

    /** getAir / getMaxAir: breathing is not rebuilt, the air stays full. */
    public int method_5669() { return 300; }
    public int method_5748() { return 300; }

    /** getYaw / getPitch / setYaw / setPitch. */
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public float getYaw(float tickDelta) { return tickDelta == 1.0F ? yaw : class_3532.method_16439(tickDelta, prevYaw, yaw); }
    public float getPitch(float tickDelta) { return tickDelta == 1.0F ? pitch : class_3532.method_16439(tickDelta, prevPitch, pitch); }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch)); }

    /** changeLookDirection: turns the view by mouse movement (in pixels), as the game does with its sensitivity. */
    public void method_5872(double dx, double dy) {
        method_36456(yaw + (float) dx * 0.15F);
        method_36457(pitch + (float) dy * 0.15F);
        prevYaw += (float) dx * 0.15F;
        prevPitch = Math.max(-90.0F, Math.min(90.0F, prevPitch + (float) dy * 0.15F));
    }

    /** Moves the entity (and its previous position, so nothing is interpolated). */
    public void refreshPositionAndAngles(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        this.yaw = prevYaw = yaw;
        this.pitch = prevPitch = pitch;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }

    /** One game tick: remembers the previous position, then moves. */
    public void tick() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        prevYaw = yaw;
        prevPitch = pitch;
        age++;
        if (fireTicks > 0) fireTicks--;
        // Every entity moves under gravity here, unlike Minecraft's Entity.tick, which does not
        // move the entity itself.
        move();
    }

    /** Applies the velocity with gravity and drag; the ground is the top of a solid block. */
    protected void move() {
        double vy = velocity.field_1351 - 0.08;
        double nx = x + velocity.field_1352, ny = y + vy, nz = z + velocity.field_1350;
        onGround = false;
        // Only the block at the new point is checked, unlike Minecraft, which collides the whole
        // bounding box with block shapes.
        if (world != null && world.isSolidAt(nx, ny, nz)) {
            ny = Math.floor(ny) + 1.0;
            vy = 0.0;
            onGround = true;
        }
        setPosition(nx, ny, nz);
        double drag = onGround ? 0.546 : 0.91;
        velocity = new class_243(velocity.field_1352 * drag, vy * 0.98, velocity.field_1350 * drag);
    }
}
