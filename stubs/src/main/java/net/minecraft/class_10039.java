// Stand-in of the game's ItemEntityRenderState (not the real game).
package net.minecraft;

public class class_10039 extends class_10017 {
    public final ItemRenderState field_55310 = new ItemRenderState();
    public int field_55311;
    public int field_55312;
}
