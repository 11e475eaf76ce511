// Stand-in of the game's PlayerEntityRenderState (not the real game).
package net.minecraft;

public class class_10055 extends class_10042 {
    public int field_53528;
    public boolean field_53542;
    public class_8685 skinTextures;
}
