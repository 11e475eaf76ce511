// Stand-in of the game's EntityModelLoader (not the real game): every layer is a biped body (plus a cape part).
package net.minecraft;

public class class_5599 {
    /** getModelPart(layer): a fresh root. */
    public class_630 method_32072(class_5601 layer) {
        class_630 root = new class_630(0, 0, 0);
        root.addChild("head", new class_630(0, 0, 0));
        root.addChild("body", new class_630(0, 0, 0));
        root.addChild("right_arm", new class_630(-5, 2, 0));
        root.addChild("left_arm", new class_630(5, 2, 0));
        root.addChild("right_leg", new class_630(-1.9F, 12, 0));
        root.addChild("left_leg", new class_630(1.9F, 12, 0));
        if (layer.name().equals("cape")) root.getChild("body").addChild("cape", new class_630(0, 0, 2));
        return root;
    }
}
