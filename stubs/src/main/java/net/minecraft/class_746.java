// Stand-in of the game's ClientPlayerEntity (not the real game): the player driven by the keyboard input.
package net.minecraft;

/**
 * Unlike the game's acceleration and friction, tick sets velocity straight from input: sprinting
 * forward at yaw 0 gives 0.2 × 1.3 = 0.26 along z.
 */
public class class_746 extends class_742 {
    public class_744 input;

    public class_746(class_310 client, class_638 world, String name) {
        super(world, name);
        this.input = new class_743(client.field_1690);
    }

    @Override
    public void tick() {
        input.method_3129();
        class_10185 in = input.field_54155;
        method_5660(in.comp_3164());
        if (!method_5624() && in.comp_3159() && in.comp_3165() && !isSneaking() && method_7344().method_7586() > 6) setSprinting(true);
        if (method_5624() && !in.comp_3159()) setSprinting(false);
        double speed = 0.2 * (method_5624() ? 1.3 : 1.0) * (isSneaking() ? 0.3 : 1.0) * (method_6115() ? 0.2 : 1.0);
        double yawRad = Math.toRadians(method_36454());
        double f = input.movementForward, s = input.movementSideways;
        double vx = (s * Math.cos(yawRad) - f * Math.sin(yawRad)) * speed;
        double vz = (f * Math.cos(yawRad) + s * Math.sin(yawRad)) * speed;
        double vy = in.comp_3163() && method_24828() ? 0.42 : method_18798().field_1351;
        setVelocity(new class_243(vx, vy, vz));
        super.tick();
    }
}
