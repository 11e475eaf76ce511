/*
 * Draws extra food icons over the hunger bar: a saturation row tinted with the configured color,
 * and a pulsing preview of the food and saturation the held item would add. Current values are
 * read from the player, positions are derived from the scaled screen size, and the style setting
 * is matched by string. Shader color and blend are global render state, so each draw sets its own
 * color and everything is reset to opaque white with blending disabled at the end.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3486;
import net.minecraft.class_9334;

class HungerOverlayUI {
    private static final class_2960 FOOD_FULL = class_2960.method_60654("hud/food_full");
    private static final class_2960 FOOD_HALF = class_2960.method_60654("hud/food_half");

    public static void render(class_329 hud, class_332 context, int scaledWidth, int scaledHeight) {
        class_310 mc = class_310.method_1551();
        // Returns before touching any render state when the player is null or either check is
        // true.
        if (mc.field_1724 == null || mc.field_1724.method_7337() || mc.field_1724.method_7325()) {
            return;
        }

        class_1702 hm = mc.field_1724.method_7344();
        float saturation = hm.method_7589();
        int foodLevel = hm.method_7586();

        String style = HungerOverlayModule.getStyle();
        int color = HungerOverlayModule.getSatColor();
        // Unpacks the packed color and ignores its alpha byte: 0xFF336699 gives r 0.2, g 0.4, b
        // 0.6.
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;

        // Icons anchor 91 pixels right of center and 39 above the bottom; the second row sits 10
        // higher, and 10 more under the condition below.
        int rightBaseX = scaledWidth / 2 + 91;
        int baseY = scaledHeight - 39;
        int secondaryY = baseY - 10;

        if (mc.field_1724.method_5777(class_3486.field_15517) || mc.field_1724.method_5669() < mc.field_1724.method_5748()) {
            secondaryY -= 10;
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        boolean isSecondRow = "Second Row".equals(style);
        boolean isOutline = "Outline".equals(style);
        boolean isOverlay = "Overlay".equals(style);

        // Only "Second Row" moves the saturation icons to the upper row; food preview icons always
        // use baseY.
        int y = isSecondRow ? secondaryY : baseY;

        if (HungerOverlayModule.isShowSaturation() && saturation > 0) {
            float alpha = isOverlay ? 0.45f : 1.0f;
            // Each of the ten icons covers two points, drawn leftward in 8-pixel steps: saturation
            // 5.0 fills icons 0 and 1 and half-fills icon 2.
            for (int i = 0; i < 10; i++) {
                float satThreshold = (i + 1) * 2f;
                float satHalf = (i * 2f) + 1f;
                int x = rightBaseX - (i * 8) - 9;
                class_2960 sprite = null;

                if (saturation >= satThreshold) sprite = FOOD_FULL;
                else if (saturation >= satHalf) sprite = FOOD_HALF;

                if (sprite != null) {
                    // Outline draws the tinted sprite shifted one pixel in four directions, then
                    // an untinted sprite on top.
                    if (isOutline) {
                        RenderSystem.setShaderColor(r, g, b, 0.85f);
                        context.method_52706(class_1921::method_62277, sprite, x - 1, y, 9, 9);
                        context.method_52706(class_1921::method_62277, sprite, x + 1, y, 9, 9);
                        context.method_52706(class_1921::method_62277, sprite, x, y - 1, 9, 9);
                        context.method_52706(class_1921::method_62277, sprite, x, y + 1, 9, 9);
                        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
                        context.method_52706(class_1921::method_62277, sprite, x, y, 9, 9);
                    } else {
                        RenderSystem.setShaderColor(r, g, b, alpha);
                        context.method_52706(class_1921::method_62277, sprite, x, y, 9, 9);
                    }
                }
            }
        }

        if (HungerOverlayModule.isShowPreview()) {
            class_1799 held = mc.field_1724.method_6047();
            // Falls back to the other hand's stack when the first is empty or lacks the food
            // component.
            if (held.method_7960() || !held.method_57826(class_9334.field_50075)) {
                held = mc.field_1724.method_6079();
            }

            if (held.method_57826(class_9334.field_50075) && held.method_57824(class_9334.field_50075) != null) {
                int hungerHealed = held.method_57824(class_9334.field_50075).comp_2491();
                // The component already holds the saturation the food restores (bread: 6.0).
                float satHealed = held.method_57824(class_9334.field_50075).comp_2492();

                // Food is capped at 20 and saturation at the new food value: food 14, saturation
                // 3, healing 5 and 6 give 19 and 9.
                int newFood = Math.min(foodLevel + hungerHealed, 20);
                float newSat = Math.min(saturation + satHealed, newFood);
                // Alpha swings between 0.35 and 1.0, repeating about every 785 ms.
                float pulse = 0.35f + 0.65f * (float)Math.abs(Math.sin(System.currentTimeMillis() / 250.0));

                if (newFood > foodLevel) {
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, pulse);
                    for (int i = 0; i < 10; i++) {
                        int threshold = (i + 1) * 2;
                        int half = (i * 2) + 1;
                        int x = rightBaseX - (i * 8) - 9;

                        // Only icons the meal newly crosses are drawn: going from 14 to 19 fills
                        // icons 7 and 8 and half-fills icon 9.
                        if (foodLevel < threshold && newFood >= threshold) {
                            context.method_52706(class_1921::method_62277, FOOD_FULL, x, baseY, 9, 9);
                        } else if (foodLevel < half && newFood >= half) {
                            context.method_52706(class_1921::method_62277, FOOD_HALF, x, baseY, 9, 9);
                        }
                    }
                }

                if (newSat > saturation) {
                    float alpha = isOverlay ? 0.45f : 1.0f;
                    for (int i = 0; i < 10; i++) {
                        float threshold = (i + 1) * 2f;
                        float half = (i * 2f) + 1f;
                        int x = rightBaseX - (i * 8) - 9;
                        class_2960 sprite = null;

                        // Same crossing rule for saturation: 3 to 9 fills icons 1 to 3 and
                        // half-fills icon 4.
                        if (newSat >= threshold && saturation < threshold) sprite = FOOD_FULL;
                        else if (newSat >= half && saturation < half) sprite = FOOD_HALF;

                        if (sprite != null) {
                            // The preview outline draws only the tinted offsets, with no untinted
                            // sprite in the middle.
                            if (isOutline) {
                                RenderSystem.setShaderColor(r, g, b, pulse);
                                context.method_52706(class_1921::method_62277, sprite, x - 1, y, 9, 9);
                                context.method_52706(class_1921::method_62277, sprite, x + 1, y, 9, 9);
                                context.method_52706(class_1921::method_62277, sprite, x, y - 1, 9, 9);
                                context.method_52706(class_1921::method_62277, sprite, x, y + 1, 9, 9);
                            } else {
                                RenderSystem.setShaderColor(r, g, b, pulse * alpha);
                                context.method_52706(class_1921::method_62277, sprite, x, y, 9, 9);
                            }
                        }
                    }
                }
            }
        }

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
