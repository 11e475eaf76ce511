// Stand-in of the game's GlStateManager (not the real game): only the blend factor enums.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    /** SrcFactor. */
    public enum class_4535 { ONE, SRC_ALPHA }

    /** DstFactor. */
    public enum class_4534 { ONE_MINUS_SRC_ALPHA, ZERO }
}
