// Stand-in of the game's LivingEntityRenderState (not the real game).
package net.minecraft;

public class class_10042 extends class_10017 {
    public float bodyYaw;
    public boolean hurt;
}
