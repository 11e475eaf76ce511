/*
 * The contract for a crit effect. onHit starts sparks at a target or a point, render and
 * renderPreview draw them in the world or in the UI preview, and isFinished reports when nothing
 * is left.
 */
package dev.ua._klaidi4_.astrion.client.cosmetics.effects;

import net.minecraft.class_1297;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

/** An effect played where a critical hit lands, in the world or in the player preview. */
public interface CustomCritEffect {
    /** A hit on the target; a null target starts a burst for the preview. */
    void onHit(class_1297 target);

    void onHit(double x, double y, double z);

    void render(class_4587 matrices, float tickDelta, class_4184 camera);

    void renderPreview(class_4587 matrices, float tickDelta, float uiYaw, float uiPitch);

    boolean isFinished();

    void clear();
}
