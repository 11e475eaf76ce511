// Stand-in of the game's AbstractClientPlayerEntity (not the real game): a player seen by the client, with skin textures.
package net.minecraft;

public class class_742 extends class_1657 {
    private final class_8685 skinTextures;

    public class_742(class_638 world, String name) {
        super(world, name);
        boolean slim = (uuid.hashCode() & 1) == 1;
        this.skinTextures = new class_8685(
                class_2960.method_60654(slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png"),
                null, null, null, slim ? class_8685.Model.SLIM : class_8685.Model.WIDE, true);
    }

    /** getSkinTextures. */
    public class_8685 method_52814() { return skinTextures; }
}
