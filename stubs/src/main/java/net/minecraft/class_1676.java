// Stand-in of the game's ProjectileEntity (not the real game): an entity flying under the stand-in's plain physics.
package net.minecraft;

/**
 * Concrete here; Minecraft's ProjectileEntity is abstract.
 */
public class class_1676 extends class_1297 {
    public class_1676(class_1937 world) {
        super(world, 0.25F, 0.25F);
    }
}
