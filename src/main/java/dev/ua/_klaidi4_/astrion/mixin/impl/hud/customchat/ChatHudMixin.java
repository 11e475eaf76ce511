/*
 * Adjusts chat drawing in class_338. Before method_1805 draws, the head hook either cancels the
 * draw for the hide settings or, with SmoothChatModule active, pushes the matrix state and shifts
 * the chat up by an eased offset. The return hook pops that state again. The message-add hooks
 * snapshot the newest line at head and count the lines inserted above it at tail, and that height
 * feeds messageSlideY so fresh lines slide in. The offsets and the timestamp are per-instance
 * fields that advance only when the head hook runs.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.customchat;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothchat.SmoothChatModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;

import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_7469;
import net.minecraft.class_7591;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatHudMixin {

    @Shadow private int field_2066;
    /**
     * Index 0 holds the newest line, and the add hooks rely on new lines being inserted at the
     * front.
     */
    @Shadow @Final private List<class_303> field_2064;

    /**
     * Eased offset that moves toward 20 while field_2066 is positive and toward 0 otherwise;
     * messageSlideY is added on top of it and decays toward 0.
     */
    private float chatAnimY = 0.0f;
    private float messageSlideY = 0.0f;
    /**
     * The newest line before a message is added. New lines go in above it.
     */
    private class_303 firstLineBefore = null;
    /**
     * Gives real elapsed seconds per frame. It is reset while the module is off, so re-enabling
     * starts from a small dt instead of the whole time it was off.
     */
    private long lastTime = System.nanoTime();
    /**
     * Set only when the head hook pushed, so the return hook pops exactly once per push even if
     * the module is toggled mid-frame.
     */
    private boolean pushedMatrix = false;

    private final Pattern NAME_PATTERN = Pattern.compile("([a-zA-Z0-9_]{3,16})");

    @Shadow public abstract int method_1811();
    @Shadow public abstract double method_1814();

    @Inject(method = "method_1805", at = @At("HEAD"), cancellable = true)
    private void astrion$preRender(class_332 context, int currentTick, int mouseX, int mouseY, boolean focused, CallbackInfo ci) {
        if (HideHudModule.shouldHideChat()) {
            ci.cancel();
            return;
        }

        if (TabListModule.isActive() && TabListModule.isHideHud()) {
            if (class_310.method_1551().field_1690.field_1907.method_1434()) {
                ci.cancel();
                return;
            }
        }

        if (SmoothChatModule.isActive()) {
            long time = System.nanoTime();
            // Converts nanoseconds to seconds. The clamp means a long pause moves the animation by
            // at most one second's worth.
            float dt = (time - lastTime) / 1_000_000_000.0f;
            lastTime = time;
            if (dt > 1.0f) dt = 1.0f;

            float targetY = (field_2066 > 0) ? 20.0f : 0.0f;
            float smoothSpeed = SmoothChatModule.instance.getSmoothSpeed();
            // Exponential approach that does not depend on frame rate. With speed 10 and dt 0.016
            // the factor is about 0.852, so going from 0 to 20 gives 20 + (0 - 20) * 0.852 ≈ 2.96
            // on the first frame.
            chatAnimY = targetY + (chatAnimY - targetY) * (float) Math.exp(-smoothSpeed * dt);

            // The approach never reaches the target exactly, so it snaps once within 0.1 to
            // settle.
            if (Math.abs(targetY - chatAnimY) < 0.1f) {
                chatAnimY = targetY;
            }

            messageSlideY *= (float) Math.exp(-smoothSpeed * dt);
            // The same cutoff keeps the slide from lingering as a sub-pixel offset.
            if (messageSlideY < 0.1f) messageSlideY = 0.0f;

            context.method_51448().method_22903();
            pushedMatrix = true;

            context.method_51448().method_46416(0.0f, chatAnimY + messageSlideY, 0.0f);
        } else {
            lastTime = System.nanoTime();
        }
    }

    @Inject(method = "method_1805", at = @At("RETURN"))
    private void astrion$postRender(class_332 context, int currentTick, int mouseX, int mouseY, boolean focused, CallbackInfo ci) {
        if (pushedMatrix) {
            context.method_51448().method_22909();
            pushedMatrix = false;
        }
    }

    @Inject(method = "method_44811(Lnet/minecraft/class_2561;Lnet/minecraft/class_7469;Lnet/minecraft/class_7591;)V", at = @At("HEAD"))
    private void astrion$onAddMessageHead(class_2561 message, class_7469 signatureData, class_7591 indicator, CallbackInfo ci) {
        // Snapshot taken before the message is added. The tail hook looks for it.
        this.firstLineBefore = field_2064.isEmpty() ? null : field_2064.get(0);
    }

    @Inject(method = "method_44811(Lnet/minecraft/class_2561;Lnet/minecraft/class_7469;Lnet/minecraft/class_7591;)V", at = @At("TAIL"))
    private void astrion$onAddMessageTail(class_2561 message, class_7469 signatureData, class_7591 indicator, CallbackInfo ci) {
        if (SmoothChatModule.isActive()) {
            // The new lines sit above the old newest line. Trimming at the limit takes lines from
            // the other end, so a full chat still counts them.
            int linesAdded = 0;
            while (linesAdded < field_2064.size() && field_2064.get(linesAdded) != this.firstLineBefore) linesAdded++;
            // With a null snapshot (empty chat before the add) the loop runs over the whole list,
            // so every line counts as new. The identity comparison keeps lines that look equal
            // apart.
            if (linesAdded > 0) {
                class_310 mc = class_310.method_1551();
                // Line height scales with option method_41753: a value of 0 gives 9 px per line,
                // so two new lines add 18 to the slide.
                float lineSpacing = (float) (9.0 * (mc.field_1690.method_42546().method_41753() + 1.0));
                messageSlideY += linesAdded * lineSpacing;
                // Re-snapshots so the next count starts from the current newest line; the head
                // hook overwrites it again on the next add.
                this.firstLineBefore = field_2064.get(0);
            }
        }
    }

    /**
     * Replaces the literal 100 in both methods with the module's history limit. The check runs on
     * every call, so toggling the module applies on the next call.
     */
    @ModifyConstant(method = {"method_1815", "method_58744(Lnet/minecraft/class_303;)V"}, constant = @Constant(intValue = 100))
    private int astrion$modifyHistoryLimit(int originalLimit) {
        if (SmoothChatModule.isActive()) {
            return SmoothChatModule.instance.getHistoryLimit();
        }
        return originalLimit;
    }
}
