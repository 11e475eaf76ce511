/*
 * Draws a class_591 model with the given skin texture at a screen position and angle, optionally
 * adding a cape model and a crit-effect preview taken from the cosmetics map. Models are built on
 * first use and cached in static fields, so every call shares the same instances. render converts
 * logical coordinates by the ratio of the custom scale to the game's scale and poses the model
 * from the time value. It pushes the model-view stack, sets depth, blend and lights, and draws.
 * Its finally block always turns that state off again and pops the stack.
 */
package dev.ua._klaidi4_.astrion.client.gui.account;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.cosmetics.effects.CustomCritEffectManager;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticType;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_591;
import net.minecraft.class_7833;
import net.minecraft.class_9950;

import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;

public final class PlayerModelRenderer {
    private static class_591 wideModel;
    private static class_591 slimModel;
    private static class_9950 capeModel;

    private PlayerModelRenderer() {}

    /**
     * Builds each arm variant once and then reuses it; the boolean given to the constructor
     * matches the slim flag. Because the instance is shared between calls, render re-poses it
     * every time.
     */
    private static class_591 model(boolean slim) {
        if (slim) {
            if (slimModel == null) slimModel = new class_591(class_310.method_1551().method_31974().method_32072(class_5602.field_27581), true);
            return slimModel;
        }
        if (wideModel == null) wideModel = new class_591(class_310.method_1551().method_31974().method_32072(class_5602.field_27577), false);
        return wideModel;
    }

    /**
     * Lazily builds the single cape model in the same way as model(), and reuses it afterwards.
     */
    private static class_9950 getCapeModel() {
        if (capeModel == null) capeModel = new class_9950(class_310.method_1551().method_31974().method_32072(class_5602.field_52980));
        return capeModel;
    }

    /**
     * Logical values are in the custom scale and are converted to the game's scale by factor =
     * cScale / mcScale. For example, a custom scale of 2 and a game scale of 4 give a factor of
     * 0.5, so logicalX 100 becomes x 50 and logicalSize 40 becomes size 20.
     */
    public static void render(float logicalX, float logicalY, float logicalSize, float yawDeg, float pitchDeg, class_2960 texture, Map<CosmeticType, class_2960> cosmetics, boolean slim, float time) {
        float cScale = ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
        double mcScale = class_310.method_1551().method_22683().method_4495();
        float factor = (float) (cScale / mcScale);
        float x = logicalX * factor;
        float y = logicalY * factor;
        float size = logicalSize * factor;

        class_591 m = model(slim);

        // The cached model may still hold state from an earlier call, so it is reset here before
        // pose overwrites the part rotations.
        m.method_2805(true);
        m.method_63514();
        pose(m, time);

        // This push is paired with the pop in the finally block, so the model-view stack stays
        // balanced even if drawing throws.
        RenderSystem.getModelViewStack().pushMatrix();
        try {
            RenderSystem.getModelViewStack().translate(x, y, 1050.0f);
            RenderSystem.getModelViewStack().scale(1.0f, 1.0f, -1.0f);

            class_4587 matrices = new class_4587();
            matrices.method_22904(0.0D, 0.0D, 1000.0D);
            matrices.method_22905(size, size, size);

            // The order matters: first a 180 degree turn about field_40718, then pitch, then yaw,
            // then the mirror scale of (-1, -1, 1) and the -1.501 shift. Changing the order
            // changes how yaw and pitch combine.
            matrices.method_22907(class_7833.field_40718.rotationDegrees(180.0f));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(pitchDeg));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(yawDeg));

            matrices.method_22905(-1.0f, -1.0f, 1.0f);
            matrices.method_22904(0.0D, -1.501D, 0.0D);

            RenderSystem.enableDepthTest();
            RenderSystem.depthFunc(GL11.GL_LEQUAL);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            class_308.method_24211();

            RenderSystem.setShaderLights(new Vector3f(0.2f, 1.0f, -0.7f).normalize(), new Vector3f(-0.2f, 1.0f, 0.7f).normalize());

            class_4597.class_4598 immediate = class_310.method_1551().method_22940().method_23000();
            class_4588 buffer = immediate.getBuffer(class_1921.method_23578(texture));

            // Flushing right after the body is drawn sends it before the cape buffer is requested
            // from the same immediate source.
            m.method_62100(matrices, buffer, 15728880, class_4608.field_21444, -1);
            immediate.method_22993();

            if (cosmetics != null && cosmetics.containsKey(CosmeticType.CAPE)) {
                class_2960 capeTexture = cosmetics.get(CosmeticType.CAPE);
                class_4588 capeBuffer = immediate.getBuffer(class_1921.method_23578(capeTexture));
                // The push/pop pair around the cape leaves matrices in the body transform, which
                // the effect preview below reuses.
                matrices.method_22903();
                class_9950 cModel = getCapeModel();
                cModel.method_63514();
                cModel.method_62100(matrices, capeBuffer, 15728880, class_4608.field_21444, -1);
                matrices.method_22909();
                immediate.method_22993();
            }

            if (cosmetics != null && cosmetics.containsKey(CosmeticType.EFFECT)) {
                // The effect id is the string that method_12832 returns from the stored class_2960
                // for EFFECT.
                String effectId = cosmetics.get(CosmeticType.EFFECT).method_12832();
                CustomCritEffectManager.renderPreview(matrices, 1.0f, effectId, yawDeg, pitchDeg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Depth test and blend are switched off here whatever their state was before render
            // was called.
            class_308.method_24210();
            RenderSystem.disableBlend();
            RenderSystem.disableDepthTest();
            RenderSystem.getModelViewStack().popMatrix();
        }
    }

    /**
     * Sets all three rotation fields on each of the six parts on every call, so nothing from an
     * earlier pose carries over. Only field_3401 and field_27433 move, and they mirror each other.
     * Their field_3654 is 2 ± breathe degrees and their field_3674 is ±(6 + sway) degrees.
     * Multiplying by 0.017453292 (π/180) turns degrees into radians. If method_15374 returns 1 for
     * the sway input, sway is 2.5, giving 8.5 degrees, about 0.148.
     */
    private static void pose(class_591 m, float time) {
        float sway = class_3532.method_15374(time * 1.1f) * 2.5f;
        float breathe = class_3532.method_15374(time * 0.8f) * 0.8f;

        m.field_3398.field_3654 = 0.0f;
        m.field_3398.field_3675 = 0.0f;
        m.field_3398.field_3674 = 0.0f;

        m.field_3391.field_3654 = 0.0f;
        m.field_3391.field_3675 = 0.0f;
        m.field_3391.field_3674 = 0.0f;

        m.field_3401.field_3654 = (2.0f + breathe) * 0.017453292f;
        m.field_3401.field_3675 = 0.0f;
        m.field_3401.field_3674 = (6.0f + sway) * 0.017453292f;

        m.field_27433.field_3654 = (2.0f - breathe) * 0.017453292f;
        m.field_27433.field_3675 = 0.0f;
        m.field_27433.field_3674 = -(6.0f + sway) * 0.017453292f;

        m.field_3392.field_3654 = 0.0f;
        m.field_3392.field_3675 = 0.0f;
        m.field_3392.field_3674 = 0.0f;

        m.field_3397.field_3654 = 0.0f;
        m.field_3397.field_3675 = 0.0f;
        m.field_3397.field_3674 = 0.0f;
    }
}
