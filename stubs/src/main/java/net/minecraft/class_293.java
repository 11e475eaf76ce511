// Stand-in of the game's VertexFormat (not the real game): a type only; and its draw modes.
package net.minecraft;

public class class_293 {
    /** DrawMode. */
    public enum class_5596 {
        field_27377, // LINES
        field_27379, // TRIANGLES
        field_27380, // TRIANGLE_STRIP
        field_27381, // TRIANGLE_FAN
        field_27382  // QUADS
    }
}
