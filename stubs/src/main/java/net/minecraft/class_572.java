// Stand-in of the game's BipedEntityModel (not the real game).
package net.minecraft;

/**
 * setAngles stays empty here, so limbs never pose, unlike the game's biped model.
 */
public class class_572<S extends class_10042> extends class_583<S> {
    public final class_630 field_3398;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392;
    public final class_630 field_3397;

    public class_572(class_630 root) {
        super(root);
        field_3398 = root.getChild("head");
        field_3391 = root.getChild("body");
        field_3401 = root.getChild("right_arm");
        field_27433 = root.getChild("left_arm");
        field_3392 = root.getChild("right_leg");
        field_3397 = root.getChild("left_leg");
    }
}
