// Stand-in of the game's RenderSystem (not the real game): world and GUI drawing are not rebuilt, so these
// calls touch no GL state; they keep the few values a caller may read back (shader colour, flags, matrices).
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
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final Matrix4fStack modelViewStack = new Matrix4fStack(16);
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static Matrix4f savedProjectionMatrix = new Matrix4f();
    private static class_10366 projectionType = class_10366.PERSPECTIVE;
    private static class_10156 shader;
    private static final Object[] shaderTextures = new Object[12];
    private static boolean blend, depthTest = true, cull = true, depthMask = true;
    private static int depthFunc = 515, activeTexture = 33984, boundTexture;
    private static float lineWidth = 1.0F;

    private RenderSystem() {}

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() {}
    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {}
    public static void blendFuncSeparate(GlStateManager.class_4535 srcRgb, GlStateManager.class_4534 dstRgb,
                                         GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {}

    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void depthFunc(int func) { depthFunc = func; }
    public static void depthMask(boolean mask) { depthMask = mask; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }

    public static void setShader(class_10156 key) { shader = key; }
    public static class_10156 getShaderKey() { return shader; }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor.clone(); }

    public static void setShaderTexture(int unit, class_2960 id) { shaderTextures[unit] = id; }
    public static void setShaderTexture(int unit, int glId) { shaderTextures[unit] = glId; }
    public static Object getShaderTexture(int unit) { return shaderTextures[unit]; }
    public static void setShaderLights(Vector3f light0, Vector3f light1) {}

    public static void activeTexture(int texture) { activeTexture = texture; }
    public static void bindTexture(int texture) { boundTexture = texture; }
    public static void texParameter(int target, int pname, int param) {}

    public static Matrix4fStack getModelViewStack() { return modelViewStack; }
    public static void backupProjectionMatrix() { savedProjectionMatrix = new Matrix4f(projectionMatrix); }
    public static void restoreProjectionMatrix() { projectionMatrix = new Matrix4f(savedProjectionMatrix); }
    public static void setProjectionMatrix(Matrix4f matrix, class_10366 type) {
        projectionMatrix = new Matrix4f(matrix);
        projectionType = type;
    }
    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }
    public static class_10366 getProjectionType() { return projectionType; }

    public static void lineWidth(float width) { lineWidth = width; }
    public static float getShaderLineWidth() { return lineWidth; }

    public static class_289 renderThreadTesselator() { return class_289.method_1348(); }

    public static boolean isBlendEnabled() { return blend; }
    public static boolean isDepthTestEnabled() { return depthTest; }
    public static boolean isCullEnabled() { return cull; }
    public static boolean isDepthMaskEnabled() { return depthMask; }
    public static int getDepthFunc() { return depthFunc; }
    public static int getActiveTexture() { return activeTexture; }
    public static int getBoundTexture() { return boundTexture; }
}
