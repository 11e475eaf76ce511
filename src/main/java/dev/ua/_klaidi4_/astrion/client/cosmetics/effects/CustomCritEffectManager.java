/*
 * Routes crits to the selected effect and draws all running effects. The world map and the preview
 * map hold separate instances, so the preview never shares sparks with real hits.
 */
package dev.ua._klaidi4_.astrion.client.cosmetics.effects;

import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticType;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

/**
 * Plays the player's chosen crit effect. One effect object per effect id holds the sparks of all
 * its running hits; world effects are dropped once their sparks are gone, preview effects start a
 * new burst whenever the last one has faded.
 */
public final class CustomCritEffectManager {
    private static final Map<String, CustomCritEffect> WORLD = new HashMap<>();
    private static final Map<String, CustomCritEffect> PREVIEW = new HashMap<>();

    private CustomCritEffectManager() {}

    /** A critical hit by the player: starts the chosen effect on the target (none chosen, nothing). */
    public static void onCrit(class_1297 target) {
        String effectId = CosmeticsManager.getSelected(CosmeticType.EFFECT);
        // Effects are created lazily, one per id, so another crit with the same effect adds to the
        // existing object instead of making a new one.
        if (effectId != null) WORLD.computeIfAbsent(effectId, TextureCritEffect::new).onHit(target);
    }

    public static void onRender(class_4587 matrices, float partialTicks, class_4184 camera) {
        // Each effect is drawn and then checked in the same pass. An effect that reports finished
        // after drawing is removed, and a later crit creates it again.
        WORLD.values().removeIf(effect -> {
            effect.render(matrices, partialTicks, camera);
            return effect.isFinished();
        });
    }

    public static void renderPreview(class_4587 matrices, float tickDelta, String effectId, float yaw, float pitch) {
        CustomCritEffect effect = PREVIEW.computeIfAbsent(effectId, TextureCritEffect::new);
        // Restarting a finished preview with a null-target hit keeps the preview looping.
        if (effect.isFinished()) effect.onHit(null);
        effect.renderPreview(matrices, tickDelta, yaw, pitch);
    }
}
