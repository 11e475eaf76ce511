// Stand-in of the game's PlayerEntityModel (not the real game).
package net.minecraft;

public class class_591 extends class_572<class_10055> {
    /**
     * thinArms is ignored in this stub, unlike the game's player model, which keeps it.
     */
    public class_591(class_630 root, boolean thinArms) {
        super(root);
    }

    /** setVisible. */
    public void method_2805(boolean visible) {
        for (class_630 part : root.getChildren().values()) part.visible = visible;
    }
}
