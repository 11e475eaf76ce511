/*
 * Replaces the item-entity drawing of class_916 while ItemPhysicsModule is enabled. The tail
 * injection into method_62470 copies itemEntity.method_24828() into the flag added to class_10039,
 * and the head injection into method_3996 reads it back, so the state update must run before
 * rendering. The custom draw seeds a random from the state and applies the module's scale. It then
 * lays the item flat or bobs and spins it, and draws field_55311 copies with small offsets.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.itemphysics;

import dev.ua._klaidi4_.astrion.accessors.ItemEntityRenderStateAccessor;
import dev.ua._klaidi4_.astrion.client.module.impl.render.itemphysics.ItemPhysicsModule;

import java.util.Random;

import net.minecraft.class_10039;
import net.minecraft.class_1542;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_916.class)
public abstract class ItemPhysicsMixin extends class_897<class_1542, class_10039> {
    private final Random astrion$random = new Random();

    protected ItemPhysicsMixin(class_5617.class_5618 context) {
        super(context);
    }

    /**
     * Maps stack size to a copy count: 1 or less gives 1, 2–16 give 2, 17–32 give 3, 33–48 give 4
     * and anything above gives 5, so 20 gives 3.
     */
    private static int astrion$getRenderedAmount(int stackSize) {
        if (stackSize <= 1) return 1;
        if (stackSize <= 16) return 2;
        if (stackSize <= 32) return 3;
        if (stackSize <= 48) return 4;
        return 5;
    }

    @Inject(method = "method_62470(Lnet/minecraft/class_1542;Lnet/minecraft/class_10039;F)V", at = @At("TAIL"))
    private void astrion$onUpdateRenderState(class_1542 itemEntity, class_10039 state, float tickDelta, CallbackInfo ci) {
        if (state instanceof ItemEntityRenderStateAccessor accessor) {
            accessor.astrion$setOnGround(itemEntity.method_24828());
        }
    }

    /**
     * require = 0 lets the mixin apply even when no target matches. The vanilla draw is cancelled
     * only while the module is on.
     */
    @Inject(method = "method_3996(Lnet/minecraft/class_10039;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRender(class_10039 state, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light, CallbackInfo ci) {
        if (ItemPhysicsModule.instance != null && ItemPhysicsModule.instance.isEnabled()) {
            ci.cancel();

            int seed = state.field_55312;
            // Reseeding from the state on every frame makes the per-copy offsets repeat exactly,
            // so stacked copies hold still instead of jittering.
            astrion$random.setSeed(seed);

            matrixStack.method_22903();

            int amount = state.field_55311;

            float scale = ItemPhysicsModule.getScale();
            matrixStack.method_22905(scale, scale, scale);

            float rotationSpeed = ItemPhysicsModule.getRotateSpeed();
            float age = state.field_53328 * rotationSpeed;

            boolean onGround = false;
            if (state instanceof ItemEntityRenderStateAccessor accessor) {
                onGround = accessor.astrion$isOnGround();
            }

            if (onGround) {
                matrixStack.method_22904(0.0, 0.05, 0.0);
                matrixStack.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
                // Seed 725 gives 5°. A negative seed gives a negative angle, which is still a
                // valid rotation.
                float groundRot = (float)(seed % 360);
                matrixStack.method_22907(class_7833.field_40718.rotationDegrees(groundRot));
            } else {
                // Because sin stays within [-1, 1], the lift ranges from 0.0 to 0.2.
                matrixStack.method_22904(0.0, Math.sin(age * 0.1f) * 0.1f + 0.1f, 0.0);
                matrixStack.method_22907(class_7833.field_40716.rotationDegrees(age * 15.0f));
                matrixStack.method_22907(class_7833.field_40714.rotationDegrees(age * 15.0f));
            }

            for (int i = 0; i < amount; i++) {
                // Each copy gets its own push and pop so offsets don't add up across copies. The
                // final pop matches the push made before scaling.
                matrixStack.method_22903();
                if (i > 0) {
                    // Each offset lies in [-0.075, 0.075), while the first copy stays centred.
                    float stepX = (astrion$random.nextFloat() * 2.0F - 1.0F) * 0.15F * 0.5F;
                    float stepY = (astrion$random.nextFloat() * 2.0F - 1.0F) * 0.15F * 0.5F;
                    float stepZ = (astrion$random.nextFloat() * 2.0F - 1.0F) * 0.15F * 0.5F;
                    matrixStack.method_46416(stepX, stepY, stepZ);
                }
                state.field_55310.method_65604(matrixStack, vertexConsumerProvider, light, class_4608.field_21444);
                matrixStack.method_22909();
            }
            matrixStack.method_22909();
        }
    }
}
