// Stand-in of the game's TntEntityRenderState (not the real game).
package net.minecraft;

public class class_10075 extends class_10017 {
    public float field_53596;
}
