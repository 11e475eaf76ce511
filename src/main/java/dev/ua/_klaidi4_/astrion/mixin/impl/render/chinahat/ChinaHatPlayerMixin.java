/*
 * Draws a cone over the local player's head by hooking into class_922's method_4054 just before
 * its call to method_22909, using shape, color and line settings read from ChinaHatModule. A chain
 * of early returns skips the draw when the module is inactive, during inventory-entity rendering,
 * for any state that is not a class_10055 belonging to the local player, and when the option or
 * state flags checked below are set. The cone is placed by copying the head part's transform onto
 * the matrix stack and shifting it by the module's Y offset.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.chinahat;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.chinahat.ChinaHatModule;
import dev.ua._klaidi4_.astrion.renderer.Render3DUtils;

import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_10142;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_583;
import net.minecraft.class_922;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class ChinaHatPlayerMixin<T extends class_1309, S extends class_10042, M extends class_583<? super S>> {

    @Inject(method = "method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22909()V"))
    private void astrion$renderChinaHat(S state, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light, CallbackInfo ci) {
        if (!ChinaHatModule.isActive()) return;

        if (ChinaHatModule.isRenderingInventoryEntity) return;

        class_310 client = class_310.method_1551();
        // Only class_10055 states carry the id compared on the next line, so any other entity
        // state leaves here.
        if (!(state instanceof class_10055 playerState)) return;
        // Comparing field_53528 with the local player's method_5628 value limits the hat to the
        // client's own player; the null check covers moments when no local player exists.
        if (client.field_1724 == null || playerState.field_53528 != client.field_1724.method_5628()) return;

        if (client.field_1690.method_31044().method_31034()) return;
        if (state.field_53333 || playerState.field_53542) return;

        ChinaHatModule module = ChinaHatModule.instance;
        class_583<?> model = ((class_922) (Object) this).method_4038();
        if (model instanceof class_572<?>) {
            class_572<?> biped = (class_572<?>) model;

            // Blending is enabled so the color's alpha takes effect, and culling is turned off so
            // faces of the cone are not dropped by their winding.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(true);
            RenderSystem.setShader(class_10142.field_53876);
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

            matrixStack.method_22903();

            // Copies the head part's transform onto the stack, so the cone turns and moves with
            // the head.
            biped.field_3398.method_22703(matrixStack);

            matrixStack.method_46416(0.0f, module.getPositionY(), 0.0f);

            Matrix4f matrix = matrixStack.method_23760().method_23761();

            Render3DUtils.drawCone(
                    matrix,
                    module.getRadius(),
                    -module.getHeight(),
                    module.getColor(),
                    module.isRainbow(),
                    module.getRainbowSpeed(),
                    module.isLines(),
                    module.getLinesColor(),
                    module.getLineWidth()
            );

            // Closes the stack entry opened before the head transform, so the renderer's own
            // method_22909 call that follows still pairs with its matching entry.
            matrixStack.method_22909();
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
        }
    }
}
