/*
 * Draws a health panel or rows of heart sprites above living entities through three injections
 * into class_922. The method_62355 hook records which entity each class_10042 state came from. The
 * method_4055 hook stores that method's result in a per-thread flag and forces the result to false
 * for the "Custom" style. The method_4054 tail hook looks the entity up, checks the flag and the
 * style, and draws either the classic heart rows or the custom panel. The drawing therefore relies
 * on both earlier hooks having run for the same state on the same thread.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.healthindicator;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.healthindicator.HealthIndicatorModule;
import dev.ua._klaidi4_.astrion.client.utils.GLShapes;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.WeakHashMap;

import net.minecraft.class_10042;
import net.minecraft.class_1058;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5481;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({class_922.class})
public class LivingEntityRendererHealthMixin {
    private static final class_2960 ICONS = class_2960.method_60655("minecraft", "textures/gui/icons.png");
    // Holds the unmodified result of the latest method_4055 call on this thread. It starts false,
    // so the draw hook does nothing on a thread where that hook has not run yet.
    private static final ThreadLocal<Boolean> astrion$vanillaHasLabel = ThreadLocal.withInitial(() -> false);
    // Weak keys let an entry drop once its state object is unreachable elsewhere, and put replaces
    // the entity when a state object is reused. WeakHashMap is not synchronized, so every access
    // must come from one thread.
    private static final WeakHashMap<class_10042, class_1309> astrion$stateToEntity = new WeakHashMap<>();

    // cancellable = true is what allows setReturnValue at RETURN to replace the result.
    @Inject(method = {"method_4055(Lnet/minecraft/class_1309;D)Z"}, at = {@At(value = "RETURN")}, cancellable = true)
    private void astrion$hideVanillaLabel(class_1309 entity, double squaredDistanceToCamera, CallbackInfoReturnable<Boolean> cir) {
        // The original value is saved before any override, so the draw hook still sees true when
        // this hook hides it.
        boolean original = cir.getReturnValueZ();
        astrion$vanillaHasLabel.set(original);
        // Only the "Custom" style changes the result. Under "Classic" or "HUD" the original value
        // is returned unchanged.
        if (original && HealthIndicatorModule.shouldDrawFor(entity) && "Custom".equals(HealthIndicatorModule.getStyle())) {
            cir.setReturnValue(false);
        }
    }

    // The draw hook finds an entity only if this ran earlier for the same state object.
    @Inject(method = {"method_62355(Lnet/minecraft/class_1309;Lnet/minecraft/class_10042;F)V"}, at = {@At(value = "HEAD")})
    private void astrion$captureEntity(class_1309 entity, class_10042 state, float tickDelta, CallbackInfo ci) {
        astrion$stateToEntity.put(state, entity);
    }

    // With require = 0, Mixin does not fail when the target is absent; the indicator simply never
    // draws.
    @Inject(
            method = {"method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V"},
            at = {@At(value = "TAIL")},
            require = 0
    )
    private void astrion$onRenderHealthIndicator(class_10042 state, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        int ping;
        class_2561 prefixText;
        // Null when no pairing was recorded for this state, or when its entry has dropped out of
        // the weak map.
        class_1309 entity = astrion$stateToEntity.get(state);
        // Every early return comes before the push below, so the matrix stack stays balanced.
        if (entity == null) {
            return;
        }
        if (!astrion$vanillaHasLabel.get()) {
            return;
        }
        if (!HealthIndicatorModule.shouldDrawFor(entity)) {
            return;
        }
        // "HUD" draws nothing here, while any other style falls through to one of the two branches
        // below.
        if ("HUD".equals(HealthIndicatorModule.getStyle())) {
            return;
        }
        class_310 mc = class_310.method_1551();
        // Pushed once here and popped once at the end, after whichever branch ran.
        matrices.method_22903();
        // The module offset is added to method_17682's result and used as the second translation
        // component. For example, 1.8 plus 0.5 translates by 2.3.
        float height = entity.method_17682() + HealthIndicatorModule.getHeightOffset();
        matrices.method_22904(0.0, height, 0.0);
        matrices.method_22907(mc.method_1561().method_24197());
        // With a module scale of 2, this gives 0.05, and the middle factor below becomes -0.05.
        float scale = 0.025f * HealthIndicatorModule.getScale();
        matrices.method_22905(scale, -scale, scale);
        Matrix4f matrix = matrices.method_23760().method_23761();
        class_327 font = mc.field_1772;
        // Depth test with GL_LEQUAL, depth writes and default blending are set before either
        // branch. drawCustomMode later turns depth writes off and back on around its panel.
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Max health is truncated, while health and absorption round up. For example, 7.2 health
        // becomes 8, so a sliver of health still shows a half heart.
        int maxHealth = (int) entity.method_6063();
        int health = (int) Math.ceil(entity.method_6032());
        int absorption = (int) Math.ceil(entity.method_6067());
        int maxLight = 15728880;
        // Any style other than "HUD" and "Classic", including "Custom", takes the panel branch.
        if ("Classic".equals(HealthIndicatorModule.getStyle())) {
            this.drawClassicMode(matrix, vertexConsumers, health, maxHealth, absorption, maxLight);
        } else {
            boolean isPlayer = entity instanceof class_742;
            class_742 player = isPlayer ? (class_742)entity : null;
            // Non-players keep ping 0 and an empty prefix.
            ping = 0;
            prefixText = class_2561.method_43470("");
            // The lookup runs only when method_1562 is non-null. A missing entry leaves ping at 0.
            if (isPlayer && mc.method_1562() != null) {
                class_640 entry = mc.method_1562().method_2871(player.method_5667());
                if (entry != null) {
                    ping = entry.method_2959();
                }
            }
            // instanceof is false for null, so a null method_5781 result leaves the empty prefix.
            if (isPlayer && HealthIndicatorModule.isShowPrefix() && player.method_5781() instanceof class_268) {
                prefixText = player.method_5781().method_1144();
            }
            String pureName = entity.method_5477().getString();
            // Reference comparison with mc.field_1724.
            boolean isSelf = isPlayer && player == mc.field_1724;
            int nameColor = -1;
            // && binds tighter than ||, so this reads as (self and apply-to-self) or (other and
            // apply-to-others).
            boolean applyColor = isSelf && HealthIndicatorModule.isApplyToSelf() || !isSelf && HealthIndicatorModule.isApplyToOthers();
            boolean overrideColor = false;
            if (applyColor && HealthIndicatorModule.isShowName()) {
                String colorMode = HealthIndicatorModule.getNameColorMode();
                if ("Custom".equals(colorMode)) {
                    nameColor = HealthIndicatorModule.getCustomNameColor();
                    overrideColor = true;
                } else if ("Rainbow".equals(colorMode)) {
                    float speed = HealthIndicatorModule.getRainbowSpeed();
                    // The speed scales time: one full sweep of the wheel every 2000 ms / speed.
                    float hue = (float) ((System.currentTimeMillis() * (double) speed) % 2000.0 / 2000.0);
                    // For example, at speed 1 a clock value of 1,000,500 ms leaves 500 after the
                    // modulo, giving hue 0.25.
                    nameColor = Color.hsbToRgb(hue, 1.0f, 1.0f);
                    overrideColor = true;
                }
            }
            int pingColor = -5592406;
            // Picks one constant per band: below 100, 100–199, 200–299, and 300 or more.
            // Non-players, with ping 0, always take the first.
            pingColor = ping < 100 ? -11141291 : (ping < 200 ? -171 : (ping < 300 ? -22016 : -43691));
            this.drawCustomMode(matrices, matrix, vertexConsumers, mc, font, prefixText, pureName, overrideColor, nameColor, ping, pingColor, health, maxHealth, absorption, HealthIndicatorModule.isShowName(), HealthIndicatorModule.isShowHead(), HealthIndicatorModule.isShowPing(), HealthIndicatorModule.getHealthType(), isPlayer, player, maxLight);
        }
        matrices.method_22909();
    }

    // Hearts are 8 units apart and each 9-unit quad overlaps its neighbour by one unit. Ten hearts
    // fill a row, and each further row sits 10 units higher. Containers are drawn first, then
    // health hearts, then absorption hearts, so later sprites cover earlier ones.
    private void drawClassicMode(Matrix4f matrix, class_4597 vertexConsumers, int health, int maxHealth, int absorption, int light) {
        int col;
        int row;
        // Halves round up, so max health 20 with absorption 4 gives 10 and 2 hearts. This means 10
        // containers in "Overlap" mode, or 12 otherwise.
        int maxHpHearts = (int) Math.ceil((float) maxHealth / 2.0f);
        int absHearts = (int) Math.ceil((float) absorption / 2.0f);
        boolean overlap = "Overlap".equals(HealthIndicatorModule.getAbsorptionMode());
        int totalBg = overlap ? Math.max(maxHpHearts, absHearts) : maxHpHearts + absHearts;
        int cols = Math.min(10, totalBg);
        // With 12 containers, cols is 10, the width is 81 and startX is -40.5. When max health and
        // absorption are both 0, no hearts draw.
        float width = cols * 8 + 1;
        float startX = -width / 2.0f;
        // This is the lowest row; higher rows subtract 10 per row.
        float bottomY = -10.0f;
        for (int i = 0; i < totalBg; ++i) {
            row = i / 10;
            col = i % 10;
            this.drawHeartSprite(matrix, vertexConsumers, startX + (float) (col * 8), bottomY - (float) (row * 10), "hud/heart/container", light);
        }
        for (int i = 0; i < maxHpHearts; ++i) {
            row = i / 10;
            col = i % 10;
            float drawX = startX + (float) (col * 8);
            float drawY = bottomY - (float) (row * 10);
            // Heart i is full when 2i+1 < health and half when health equals 2i+1. With health 7,
            // hearts 0–2 are full, heart 3 is half and the rest stay empty.
            if (i * 2 + 1 < health) {
                this.drawHeartSprite(matrix, vertexConsumers, drawX, drawY, "hud/heart/full", light);
                continue;
            }
            if (i * 2 >= health) continue;
            this.drawHeartSprite(matrix, vertexConsumers, drawX, drawY, "hud/heart/half", light);
        }
        for (int i = 0; i < absHearts; ++i) {
            // In "Overlap" mode, absorption starts at slot 0 and draws over the health hearts.
            // Otherwise it continues after the last health slot, e.g. at slot 10, which is row 1,
            // column 0.
            int pos = overlap ? i : maxHpHearts + i;
            int absRow = pos / 10;
            int absCol = pos % 10;
            float drawX = startX + (float) (absCol * 8);
            float drawY = bottomY - (float) (absRow * 10);
            if (i * 2 + 1 < absorption) {
                this.drawHeartSprite(matrix, vertexConsumers, drawX, drawY, "hud/heart/absorbing_full", light);
                continue;
            }
            if (i * 2 >= absorption) continue;
            this.drawHeartSprite(matrix, vertexConsumers, drawX, drawY, "hud/heart/absorbing_half", light);
        }
    }

    private void drawCustomMode(class_4587 matrices, Matrix4f matrix, class_4597 vertexConsumers, class_310 mc, class_327 font, class_2561 prefixText, String pureName, boolean overrideColor, int nameColor, int ping, int pingColor, int health, int maxHealth, int absorption, boolean showName, boolean showHead, boolean showPing, String healthType, boolean isPlayer, class_742 player, int maxLight) {
        // Head and ping need a player. Because of this, player is non-null wherever these flags
        // are true.
        boolean actualShowHead = showHead && isPlayer;
        boolean actualShowPing = showPing && isPlayer;
        String pingText = ping + " ms";
        float headSize = actualShowHead ? 10.0f : 0.0f;
        // The prefix width counts only for players, and the name widths only when showName is set.
        float prefixW = showName && isPlayer ? (float) font.method_27525(prefixText) : 0.0f;
        float pureNameW = showName ? (float) font.method_1727(pureName) : 0.0f;
        float nameW = prefixW + pureNameW;
        float pingW = actualShowPing ? (float) font.method_1727(pingText) : 0.0f;
        // A 4-unit gap follows the head, 8 units separate name and ping, and 4 units separate head
        // and ping when there is no name. For example, a head, a 40-wide name and a 25-wide ping
        // give 10+4+40+8+25 = 87.
        float topWidth = 0.0f;
        if (actualShowHead) {
            topWidth += headSize;
        }
        if (actualShowHead && (showName || actualShowPing)) {
            topWidth += 4.0f;
        }
        if (showName) {
            topWidth += nameW;
        }
        if (showName && actualShowPing) {
            topWidth += 8.0f;
        } else if (!showName && actualShowHead && actualShowPing) {
            topWidth += 4.0f;
        }
        if (actualShowPing) {
            topWidth += pingW;
        }
        float bottomWidth = 0.0f;
        int maxHpHearts = (int) Math.ceil((float) maxHealth / 2.0f);
        int absHearts = (int) Math.ceil((float) absorption / 2.0f);
        boolean overlap = "Overlap".equals(HealthIndicatorModule.getAbsorptionMode());
        int totalBg = overlap ? Math.max(maxHpHearts, absHearts) : maxHpHearts + absHearts;
        // At least one row, even when there are no hearts. The bottom height and bottomY rely on
        // this.
        int rows = Math.max(1, (int) Math.ceil((float) totalBg / 10.0f));
        // In "Hearts" mode, this is the same width formula as drawClassicMode. In any other mode,
        // it is the measured width of the HP text built from the same sum as the text drawn below.
        bottomWidth = "Hearts".equals(healthType) ? (float) (Math.min(10, totalBg) * 8 + 1) : (float) font.method_1727(health + absorption + " HP");
        float totalWidth = Math.max(topWidth, bottomWidth);
        // Adds 4 units of padding on each side whenever anything is shown.
        if (topWidth > 0.0f || bottomWidth > 0.0f) {
            totalWidth += 8.0f;
        }
        float topHeight = actualShowHead || showName || actualShowPing ? 12.0f : 0.0f;
        float bottomHeight = "Hearts".equals(healthType) ? rows * 10 : 10.0f;
        // For example, a top row and two heart rows give 12 + 20 + 6 = 38. Without a top row and
        // with text HP, it is 0 + 10 + 4 = 14.
        float totalHeight = topHeight + bottomHeight + (topHeight > 0.0f ? 6.0f : 4.0f);
        // The panel is centred horizontally, and its bottom edge sits at the translated origin.
        float x = -totalWidth / 2.0f;
        float y = -totalHeight;
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        int bg = theme.bgPanel;
        // The border colour comes from the theme at the panel's corner, using the theme's HUD
        // border alpha.
        int border = theme.getBorderColor(x, y, Color.withAlpha(theme.accent, theme.hudBorderAlpha));
        float thickness = 1.0f;
        boolean drawBorders = true;
        // Custom appearance applies only when the module instance exists and its flag is on. It
        // can replace the colours or the background alpha, and always takes the border thickness
        // and visibility from the module.
        if (HealthIndicatorModule.instance != null && HealthIndicatorModule.instance.customAppearance.getValue()) {
            if (HealthIndicatorModule.instance.useCustomColors.getValue()) {
                bg = HealthIndicatorModule.instance.customBgColor.getValue();
                border = HealthIndicatorModule.instance.customBorderColor.getValue();
            } else {
                bg = Color.withAlpha(theme.bgPanel, HealthIndicatorModule.instance.bgAlpha.getValue().intValue());
                border = theme.getBorderColor(x, y, Color.withAlpha(theme.accent, 255));
            }
            thickness = HealthIndicatorModule.instance.borderThickness.getValue().floatValue();
            drawBorders = HealthIndicatorModule.instance.showBorder.getValue();
        }
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // The background and border are drawn without writing depth. Writes are re-enabled before
        // the head, text and hearts.
        RenderSystem.depthMask(false);
        GLShapes.drawRoundedRectSafe(matrix, x, y, totalWidth, totalHeight, 4.0f, bg);
        if (drawBorders) {
            GLShapes.drawRoundedBorderSafe(matrix, x, y, totalWidth, totalHeight, 4.0f, thickness, border);
        }
        RenderSystem.depthMask(true);
        float currentX = x + 4.0f;
        if (actualShowHead) {
            // player is non-null here because actualShowHead requires isPlayer.
            this.drawPlayerHead(matrix, vertexConsumers, currentX, y + 4.0f, 10.0f, player.method_52814().comp_1626(), maxLight);
            currentX += headSize + (showName || actualShowPing ? 4.0f : 0.0f);
        }
        if (showName) {
            // The prefix is drawn with colour -1, and the name starts right after the prefix's
            // measured width.
            if (prefixW > 0.0f) {
                this.drawTextWithShadow(font, prefixText, currentX, y + 5.0f, -1, matrices, vertexConsumers, maxLight);
            }
            if (overrideColor) {
                this.drawTextWithShadow(font, pureName, currentX + prefixW, y + 5.0f, nameColor, matrices, vertexConsumers, maxLight);
            } else {
                this.drawTextWithShadow(font, pureName, currentX + prefixW, y + 5.0f, -1, matrices, vertexConsumers, maxLight);
            }
            currentX += nameW + (actualShowPing ? 8.0f : 0.0f);
        }
        if (actualShowPing) {
            // The ping is right-aligned against the inner padding, independent of currentX.
            this.drawTextWithShadow(font, pingText, x + totalWidth - 4.0f - pingW, y + 5.0f, pingColor, matrices, vertexConsumers, maxLight);
        }
        // This is the top of the lowest row, and higher rows subtract 10 each. With y -38, a top
        // row and two heart rows, this gives -38 + 12 + 4 + 10 = -12, and row 1 sits at -22.
        float bottomY = y + topHeight + (float) (topHeight > 0.0f ? 4 : 2) + (float) ((rows - 1) * 10);
        if ("Hearts".equals(healthType)) {
            int row;
            int col;
            // Centres the heart block within the padded panel.
            float heartsX = x + (totalWidth - bottomWidth) / 2.0f;
            for (int i = 0; i < totalBg; ++i) {
                row = i / 10;
                col = i % 10;
                this.drawHeartSprite(matrix, vertexConsumers, heartsX + (float) (col * 8), bottomY - (float) (row * 10), "hud/heart/container", maxLight);
            }
            for (int i = 0; i < maxHpHearts; ++i) {
                row = i / 10;
                col = i % 10;
                float drawX = heartsX + (float) (col * 8);
                float drawY = bottomY - (float) (row * 10);
                if (i * 2 + 1 < health) {
                    this.drawHeartSprite(matrix, vertexConsumers, drawX, drawY, "hud/heart/full", maxLight);
                    continue;
                }
                if (i * 2 >= health) continue;
                this.drawHeartSprite(matrix, vertexConsumers, drawX, drawY, "hud/heart/half", maxLight);
            }
            for (int i = 0; i < absHearts; ++i) {
                int pos = overlap ? i : maxHpHearts + i;
                row = pos / 10;
                col = pos % 10;
                float drawX = heartsX + (float) (col * 8);
                float drawY = bottomY - (float) (row * 10);
                if (i * 2 + 1 < absorption) {
                    this.drawHeartSprite(matrix, vertexConsumers, drawX, drawY, "hud/heart/absorbing_full", maxLight);
                    continue;
                }
                if (i * 2 >= absorption) continue;
                this.drawHeartSprite(matrix, vertexConsumers, drawX, drawY, "hud/heart/absorbing_half", maxLight);
            }
        } else {
            // Concatenation runs left to right, so the ints are added first: health 15 and
            // absorption 4 give "19 HP". The bottom width above is measured from the same sum.
            String hpText = health + absorption + " HP";
            // Integer division sets the threshold. With max health 20, health 9 takes the first
            // colour. Otherwise, any absorption picks the second colour, and none picks the third.
            int hpColorText = health < maxHealth / 2 ? -43691 : (absorption > 0 ? -22016 : -11141291);
            this.drawTextWithShadow(font, hpText, x + (totalWidth - bottomWidth) / 2.0f, bottomY, hpColorText, matrices, vertexConsumers, maxLight);
        }
    }

    private void drawTextWithShadow(class_327 font, String text, float x, float y, int color, class_4587 matrices, class_4597 vertexConsumers, int maxLight) {
        // Clearing each channel's low two bits before shifting keeps bits from crossing into the
        // next channel, so every RGB channel is divided by 4 and alpha is kept. For example, -1
        // becomes 0xFF3F3F3F.
        int shadowColor = (color & 0xFCFCFC) >> 2 | color & 0xFF000000;
        matrices.method_22903();
        // Each pass has its own push and pop, so the shadow's z offset of -0.03 does not carry
        // into the main pass at 0.01. The shadow also sits one unit right and down.
        matrices.method_22904(0.0, 0.0, -0.03);
        font.method_27521(text, x + 1.0f, y + 1.0f, shadowColor, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
        matrices.method_22909();
        matrices.method_22903();
        matrices.method_22904(0.0, 0.0, 0.01);
        font.method_27521(text, x, y, color, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
        matrices.method_22909();
    }

    private void drawTextWithShadow(class_327 font, class_2561 text, float x, float y, int color, class_4587 matrices, class_4597 vertexConsumers, int maxLight) {
        // Equals the shadow the String overload derives for colour -1.
        int shadowColor = -12632257;
        matrices.method_22903();
        matrices.method_22904(0.0, 0.0, -0.03);
        // Wraps the text's character sequence so each character's style goes through method_10977
        // with class_124.field_1063 for the shadow only. The main pass draws text as is.
        class_5481 shadowText = visitor -> text.method_30937().accept((i, style, codePoint) -> visitor.accept(i, style.method_10977(class_124.field_1063), codePoint));
        font.method_22942(shadowText, x + 1.0f, y + 1.0f, shadowColor, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
        matrices.method_22909();
        matrices.method_22903();
        matrices.method_22904(0.0, 0.0, 0.01);
        font.method_27522(text, x, y, color, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
        matrices.method_22909();
    }

    private void drawHeartSprite(Matrix4f matrix, class_4597 vertexConsumers, float x, float y, String spriteId, int light) {
        // The sprite is looked up by id on every call, and its UV bounds are read from the sprite.
        class_1058 sprite = class_310.method_1551().method_52699().method_18667(class_2960.method_60654(spriteId));
        float minU = sprite.method_4594();
        float maxU = sprite.method_4577();
        float minV = sprite.method_4593();
        float maxV = sprite.method_4575();
        class_2960 atlasId = class_2960.method_60655("minecraft", "textures/atlas/gui.png");
        // All hearts go through the render layer for the gui atlas texture.
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23576(atlasId));
        // Four corners of a 9×9 quad, with the larger V at y + 9, so the sprite's top edge maps to
        // y. Colour is opaque white and every vertex uses the same normal.
        buffer.method_22918(matrix, x, y + 9.0f, 0.0f).method_1336(255, 255, 255, 255).method_22913(minU, maxV).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x + 9.0f, y + 9.0f, 0.0f).method_1336(255, 255, 255, 255).method_22913(maxU, maxV).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x + 9.0f, y, 0.0f).method_1336(255, 255, 255, 255).method_22913(maxU, minV).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x, y, 0.0f).method_1336(255, 255, 255, 255).method_22913(minU, minV).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
    }

    private void drawPlayerHead(Matrix4f matrix, class_4597 vertexConsumers, float x, float y, float size, class_2960 skin, int light) {
        // UVs are fractions of a 64-pixel texture. The first quad samples pixels 8–16 on both
        // axes; the second samples pixels 40–48 across on the same rows, at z 0.01, in front as
        // for the text.
        float minU1 = 8.0f / 64.0f;
        float maxU1 = 16.0f / 64.0f;
        float minV1 = 8.0f / 64.0f;
        float maxV1 = 16.0f / 64.0f;
        float minU2 = 40.0f / 64.0f;
        float maxU2 = 48.0f / 64.0f;
        float minV2 = 8.0f / 64.0f;
        float maxV2 = 16.0f / 64.0f;
        // Both quads go into the buffer for the skin texture's layer, using the same corner order
        // as the heart sprites.
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23576(skin));
        buffer.method_22918(matrix, x, y + size, 0.0f).method_1336(255, 255, 255, 255).method_22913(minU1, maxV1).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x + size, y + size, 0.0f).method_1336(255, 255, 255, 255).method_22913(maxU1, maxV1).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x + size, y, 0.0f).method_1336(255, 255, 255, 255).method_22913(maxU1, minV1).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x, y, 0.0f).method_1336(255, 255, 255, 255).method_22913(minU1, minV1).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x, y + size, 0.01f).method_1336(255, 255, 255, 255).method_22913(minU2, maxV2).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x + size, y + size, 0.01f).method_1336(255, 255, 255, 255).method_22913(maxU2, maxV2).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x + size, y, 0.01f).method_1336(255, 255, 255, 255).method_22913(maxU2, minV1).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x, y, 0.01f).method_1336(255, 255, 255, 255).method_22913(minU2, minV1).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
    }
}
