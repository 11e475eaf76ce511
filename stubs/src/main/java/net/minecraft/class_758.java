// Stand-in of the game's BackgroundRenderer (not the real game): the fog colour and distances.
package net.minecraft;

import org.joml.Vector4f;

/**
 * The fog colour is fixed here: black when blind, a set blue under water, otherwise the sky
 * colour. The game takes water fog colour from the biome and fades blindness over time.
 */
public final class class_758 {
    /** getFogColor: the sky colour, dark when blind, blue under water. */
    public static Vector4f method_62185(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) {
        class_1297 e = camera.getFocusedEntity();
        if (e instanceof class_1309 living && living.method_6059(class_1294.field_5919)) return new Vector4f(0.0F, 0.0F, 0.0F, 1.0F);
        if (e != null && e.method_5869()) return new Vector4f(0.02F, 0.1F, 0.4F, 1.0F);
        int sky = world.method_23777(camera.method_19326(), tickDelta);
        float dark = 1.0F - skyDarkness;
        return new Vector4f((sky >> 16 & 0xFF) / 255.0F * dark, (sky >> 8 & 0xFF) / 255.0F * dark, (sky & 0xFF) / 255.0F * dark, 1.0F);
    }

    /** applyFog: linear fog ending at the view distance. */
    public static class_9958 method_3211(class_4184 camera, class_4596 fogType, Vector4f color, float viewDistance, boolean thickFog, float tickDelta) {
        float end = viewDistance;
        // Only view distance and fog type count here; the camera's submersion and the entity's
        // effects are ignored. The game shortens the fog in water, lava and powder snow, and under
        // blindness or darkness.
        float start = fogType == class_4596.FOG_SKY ? 0.0F : end - Math.max(4.0F, Math.min(64.0F, viewDistance / 10.0F));
        if (thickFog) {
            start = viewDistance * 0.05F;
            end = Math.min(viewDistance, 192.0F) * 0.5F;
        }
        return new class_9958(start, end, fogType == class_4596.FOG_SKY ? FogShape.SPHERE : FogShape.CYLINDER, color.x, color.y, color.z, color.w);
    }

    /** FogType. */
    public enum class_4596 {
        FOG_SKY,
        FOG_TERRAIN
    }
}
