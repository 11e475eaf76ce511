// Stand-in of the game's SkinTextures (not the real game).
package net.minecraft;

public record class_8685(class_2960 comp_1626, String comp_1911, class_2960 comp_1627, class_2960 comp_1628,
                         Model comp_1629, boolean comp_1630) {
    public enum Model {
        SLIM,
        WIDE
    }
}
