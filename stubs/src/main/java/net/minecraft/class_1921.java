// Stand-in of the game's RenderLayer (not the real game): a name and an optional texture.
package net.minecraft;

import java.util.Objects;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    /** getGuiTextured. */
    public static class_1921 method_62277(class_2960 texture) { return new class_1921("gui_textured", texture); }

    /** getEntityTranslucent-like entity layer for a texture. */
    public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_translucent", texture); }

    /** getText. */
    public static class_1921 method_23028(class_2960 texture) { return new class_1921("text", texture); }

    /** getEntityCutout. */
    public static class_1921 method_23576(class_2960 texture) { return new class_1921("entity_cutout", texture); }

    /** getEntityShadow. */
    public static class_1921 method_24469(class_2960 texture) { return new class_1921("entity_shadow", texture); }

    /** getLines. */
    public static class_1921 method_23594() { return new class_1921("lines", null); }

    /**
     * Each factory call builds a new layer, where the game caches one per texture; so here
     * equality compares name and texture.
     */
    @Override public boolean equals(Object o) {
        return o instanceof class_1921 l && l.name.equals(name) && Objects.equals(l.texture, texture);
    }

    @Override public int hashCode() { return Objects.hash(name, texture); }
}
