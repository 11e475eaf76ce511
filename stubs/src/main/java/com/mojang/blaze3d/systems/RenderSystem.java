// Stand-in of the game's RenderSystem (not the real game): world and GUI drawing are not rebuilt, so these
// calls touch no GL state; they keep the values a caller reads back (shader colour and textures, matrices).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.class_10156;
import net.minecraft.class_10366;
import net.minecraft.class_289;
import net.minecraft.class_2960;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;

public final class RenderSystem {
    private static final Matrix4fStack modelViewStack = new Matrix4fStack(16);
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static Matrix4f savedProjectionMatrix = new Matrix4f();
    private static final Object[] shaderTextures = new Object[12];
    private static float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    /**
     * Unlike the game's RenderSystem, none of these methods asserts that it runs on the render
     * thread.
     */
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {}
    public static void blendFuncSeparate(GlStateManager.class_4535 srcRgb, GlStateManager.class_4534 dstRgb,
                                         GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {}

    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void depthFunc(int func) {}
    public static void depthMask(boolean mask) {}
    public static void enableCull() {}
    public static void disableCull() {}

    public static void setShader(class_10156 key) {}
    /**
     * The old array is replaced, while the game writes into one fixed array, which an earlier
     * caller of getShaderColor would still see change.
     */
    public static void setShaderColor(float r, float g, float b, float a) { shaderColor = new float[] {r, g, b, a}; }
    public static float[] getShaderColor() { return shaderColor; }

    /**
     * Keeps the identifier itself and throws for a unit outside 0 to 11, where the game stores the
     * texture's GL id and ignores such units.
     */
    public static void setShaderTexture(int unit, class_2960 id) { shaderTextures[unit] = id; }
    public static void setShaderTexture(int unit, int glId) { shaderTextures[unit] = glId; }
    public static Object getShaderTexture(int unit) { return shaderTextures[unit]; }
    public static void setShaderLights(Vector3f light0, Vector3f light1) {}

    public static void activeTexture(int texture) {}
    public static void bindTexture(int texture) {}
    public static void texParameter(int target, int pname, int param) {}

    public static Matrix4fStack getModelViewStack() { return modelViewStack; }
    public static void backupProjectionMatrix() { savedProjectionMatrix = new Matrix4f(projectionMatrix); }
    public static void restoreProjectionMatrix() { projectionMatrix = new Matrix4f(savedProjectionMatrix); }
    public static void setProjectionMatrix(Matrix4f matrix, class_10366 type) { projectionMatrix = new Matrix4f(matrix); }
    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }

    public static void lineWidth(float width) {}

    public static class_289 renderThreadTesselator() { return class_289.method_1348(); }
}
