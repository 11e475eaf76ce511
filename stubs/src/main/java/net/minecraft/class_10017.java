// Stand-in of the game's EntityRenderState (not the real game): what a renderer needs of an entity for one frame.
package net.minecraft;

public class class_10017 {
    public double field_53325, field_53326, field_53327;
    public float field_53328;
    public float field_53329;
    public float field_53330;
    public boolean field_53333;
    public class_2561 nameLabel;
    public double squaredDistanceToCamera;
}
