/*
 * Replaces the hooked static hitbox-drawing method of class_898 while HitboxOutlineModule is
 * active. The vanilla drawing is cancelled, and the entity is queued with its tick delta in
 * HITBOXES_TO_RENDER, which HitboxOutlineWorldMixin draws and clears at the end of the world
 * render.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.hitboxoutline;

import dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline.HitboxOutlineModule;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_898.class)
public class EntityRenderHitbox1182Mixin {

    /**
     * require = 0 lets the mixin apply without error when the target method is not found.
     */
    @Inject(
            method = "method_3956",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private static void astrion$onRenderVanillaHitbox(
            class_4587 matrices, class_4588 vertices, class_1297 entity,
            float tickDelta, float red, float green, float blue,
            CallbackInfo ci
    ) {
        if (!HitboxOutlineModule.isActive()) return;

        // Cancelling before the first-person check means the local player gets no hitbox at all in
        // that view, neither vanilla nor queued.
        ci.cancel();

        class_310 mc = class_310.method_1551();
        // Skip the local player while in first-person view
        if (entity == mc.field_1724 && mc.field_1690.method_31044().method_31034()) return;

        HitboxOutlineModule.HITBOXES_TO_RENDER.add(
                new HitboxOutlineModule.HitboxData(entity, tickDelta)
        );
    }
}
