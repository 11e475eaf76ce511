// Stand-in of the game's GlStateManager (not the real game): only the blend factor enums.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    private GlStateManager() {}

    /** SrcFactor. */
    public enum class_4535 {
        CONSTANT_ALPHA(32771), CONSTANT_COLOR(32769), DST_ALPHA(772), DST_COLOR(774), ONE(1),
        ONE_MINUS_CONSTANT_ALPHA(32772), ONE_MINUS_DST_ALPHA(773), ONE_MINUS_SRC_ALPHA(771),
        SRC_ALPHA(770), SRC_COLOR(768), ZERO(0);

        public final int value;

        class_4535(int value) { this.value = value; }
    }

    /** DstFactor. */
    public enum class_4534 {
        CONSTANT_ALPHA(32771), DST_ALPHA(772), ONE(1), ONE_MINUS_DST_ALPHA(773), ONE_MINUS_SRC_ALPHA(771),
        ONE_MINUS_SRC_COLOR(769), SRC_ALPHA(770), SRC_COLOR(768), ZERO(0);

        public final int value;

        class_4534(int value) { this.value = value; }
    }
}
