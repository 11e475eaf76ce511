// Stand-in of the game's ShapeContext (not the real game).
package net.minecraft;

public class class_3726 {
    private static final class_3726 ABSENT = new class_3726(null);

    private final class_1297 entity;

    private class_3726(class_1297 entity) {
        this.entity = entity;
    }

    /** of(entity). */
    public static class_3726 method_16195(class_1297 entity) { return new class_3726(entity); }

    public static class_3726 absent() { return ABSENT; }

    public class_1297 getEntity() { return entity; }
}
