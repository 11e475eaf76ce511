// Stand-in of the game's ShapeContext (not the real game): the stand-in's shapes do not depend on it.
package net.minecraft;

public class class_3726 {
    /** of(entity). */
    public static class_3726 method_16195(class_1297 entity) { return new class_3726(); }
}
