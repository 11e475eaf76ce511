/*
 * Lays out and draws a scoreboard from parallel lists of lines and scores. It measures text widths
 * and splits the lines into a separated section above the box (Custom mode only) and the lines
 * inside the box. It then sizes both parts, records the total size in lastMcWidth and
 * lastMcHeight, and positions and scales through the module. It draws a themed or vanilla
 * background, then the title and rows, with scores right-aligned unless hidden.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard;

import dev.ua._klaidi4_.astrion.client.utils.GLShapes;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

class ScoreboardUI {
    private final ScoreboardModule module;
    private final ScoreboardSettings settings;

    /**
     * Unscaled size from the most recent renderBoard call; it is 150 by 150 before the first call.
     */
    public float lastMcWidth = 150.0f;
    public float lastMcHeight = 150.0f;

    public ScoreboardUI(ScoreboardModule module, ScoreboardSettings settings) {
        this.module = module;
        this.settings = settings;
    }

    public void renderBoard(class_332 context, class_2561 title, List<class_2561> lines, List<String> scores) {
        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;
        class_4587 matrices = context.method_51448();

        boolean hideNumbers = settings.hideNumbers.getValue();
        boolean isCustom = settings.renderMode.getValue().equals("Custom");

        // The separated section exists only in Custom mode; 0 turns it off and keeps the title
        // inside the box.
        int sepLines = isCustom ? settings.separateLines.getValue().intValue() : 0;
        int lineSpacing = settings.lineSpacing.getValue().intValue();

        int titleWidth = font.method_27525(title);

        int boxMaxWidth = 0;
        int sepMaxWidth = titleWidth;

        for (int i = 0; i < lines.size(); i++) {
            int w = font.method_27525(lines.get(i));
            // A shown score adds the width of ": " plus the score, reserving room for the
            // right-aligned number.
            if (!hideNumbers && i < scores.size()) {
                w += font.method_1727(": " + scores.get(i));
            }
            // Rows with index below sepLines - 1 belong to the separated section; for example
            // sepLines 3 puts rows 0 and 1 above the box, and the title width also counts toward
            // sepMaxWidth.
            if (sepLines > 0 && i < sepLines - 1) {
                sepMaxWidth = Math.max(sepMaxWidth, w);
            } else {
                boxMaxWidth = Math.max(boxMaxWidth, w);
            }
        }

        int padding = isCustom ? 4 : 2;
        int lineHeight = font.field_2000 + lineSpacing;

        // Clamped so sepLines 0 or 1 gives no outside rows, and a value above the line count moves
        // every line outside.
        int outsideLinesCount = Math.min(lines.size(), Math.max(0, sepLines - 1));
        int insideLinesCount = lines.size() - outsideLinesCount;

        // The box width is zero when no inside row has text; without a separated section it is
        // widened to fit the title.
        int boxWidth = boxMaxWidth > 0 ? boxMaxWidth + padding * 2 : 0;
        if (sepLines == 0) {
            boxWidth = Math.max(boxWidth, titleWidth + padding * 2);
        }

        // Example: with a font height of 9, spacing 1, vanilla padding 2 and 5 rows, the height is
        // 5*10+4 = 54, plus 9+2 for the title row = 65.
        int boxHeight = insideLinesCount * lineHeight + padding * 2;
        if (sepLines == 0) boxHeight += font.field_2000 + padding;

        int totalWidth = Math.max(boxWidth, sepMaxWidth);
        int sepHeight = sepLines > 0 ? font.field_2000 + padding + (outsideLinesCount * lineHeight) : 0;
        int totalHeight = boxHeight + sepHeight;

        lastMcWidth = totalWidth;
        lastMcHeight = totalHeight;

        float s = module.scale.getValue().floatValue();

        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();

        float totalWidthScaled = totalWidth * s;
        float totalHeightScaled = totalHeight * s;
        float x = module.getPixelX(screenWidth, totalWidthScaled);
        float y = module.getPixelY(screenHeight, totalHeightScaled);

        // Translating before scaling keeps x and y in screen pixels while everything drawn after
        // stays in unscaled units.
        matrices.method_22903();
        matrices.method_46416(x, y, 0.0f);
        matrices.method_22905(s, s, 1.0f);

        // With a separated section, the box is centered under it and drawn below it.
        int boxX = sepLines > 0 ? (totalWidth - boxWidth) / 2 : 0;
        int boxY = sepHeight;

        // Background
        if (isCustom && boxHeight > padding * 2) {
            ThemePalette theme = AstrionEngine.getInstance().getTheme();
            float rawRadius = module.rounding.getValue().floatValue();
            // Caps the radius at half the box height so the corners cannot overlap.
            float radius = Math.min(rawRadius, (float) boxHeight / 2.0f);
            int bg;
            int border;
            boolean drawBorders;
            float thickness;

            if (module.customAppearance.getValue()) {
                if (module.useCustomColors.getValue()) {
                    bg = module.customBgColor.getValue();
                    border = module.customBorderColor.getValue();
                } else {
                    bg = Color.withAlpha(theme.bgPanel, module.bgAlpha.getValue().intValue());
                    // The theme picks the border color from the box's on-screen position, so x and
                    // y are combined with the scaled box offset.
                    border = theme.getBorderColor(x + boxX * s, y + boxY * s, Color.withAlpha(theme.accent, 255));
                }
                drawBorders = module.showBorder.getValue();
                thickness = module.borderThickness.getValue().floatValue();
            } else {
                bg = theme.bgPanel;
                drawBorders = theme.drawBorders;
                thickness = theme.borderThickness;
                border = theme.getBorderColor(x + boxX * s, y + boxY * s,
                        Color.withAlpha(theme.accent, theme.hudBorderAlpha));
                radius = Math.min(AstrionEngine.getInstance().getUIConstants().cardRadius, (float) boxHeight / 2.0f);
            }

            // A radius of zero or less falls back to a plain filled rectangle.
            if (radius <= 0.0f) {
                context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, bg);
                if (drawBorders) {
                    GLShapes.drawRoundedBorderSafe(matrices.method_23760().method_23761(), boxX, boxY, boxWidth, boxHeight, 0.0f, thickness, border);
                }
            } else {
                GLShapes.drawRoundedRectSafe(matrices.method_23760().method_23761(), boxX, boxY, boxWidth, boxHeight, radius, bg);
                if (drawBorders) {
                    GLShapes.drawRoundedBorderSafe(matrices.method_23760().method_23761(), boxX, boxY, boxWidth, boxHeight, radius, thickness, border);
                }
            }
        } else if (!isCustom) {
            // The vanilla background takes its color from the game options, with 0.3 passed as the
            // opacity.
            int bgColor = mc.field_1690.method_19345(0.3f);
            context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, bgColor);
        }

        int currentY = 0;

        // Render Separated Lines
        if (sepLines > 0) {
            int titleX = (totalWidth - titleWidth) / 2;
            context.method_51439(font, title, titleX, currentY, -1, true);

            // Rows of the separated section start below the title and its padding.
            currentY += font.field_2000 + padding;

            for (int i = 0; i < outsideLinesCount; i++) {
                class_2561 txt = lines.get(i);
                int lineX = (totalWidth - sepMaxWidth) / 2;
                context.method_51439(font, txt, lineX, currentY, -1, true);

                if (!hideNumbers && i < scores.size()) {
                    String scoreStr = class_124.field_1061 + scores.get(i);
                    // Each separated score is right-aligned to the edge of that section's widest
                    // row.
                    context.method_51433(font, scoreStr, lineX + sepMaxWidth - font.method_1727(scoreStr), currentY, -1, true);
                }
                currentY += lineHeight;
            }
            // Resets to the first row inside the box, just below the top padding.
            currentY = boxY + padding;
        } else {
            int titleX = boxX + (boxWidth - titleWidth) / 2;
            context.method_51439(font, title, titleX, boxY + padding, -1, true);
            currentY = boxY + padding + font.field_2000 + padding;
        }

        // Render Inside Lines
        for (int i = outsideLinesCount; i < lines.size(); i++) {
            context.method_51439(font, lines.get(i), boxX + padding, currentY, -1, true);
            if (!hideNumbers && i < scores.size()) {
                String scoreStr = class_124.field_1061 + scores.get(i);
                // Inside scores are right-aligned against the box's right padding.
                context.method_51433(font, scoreStr, boxX + boxWidth - padding - font.method_1727(scoreStr), currentY, -1, true);
            }
            currentY += lineHeight;
        }

        // Pops the matrix pushed before drawing, so later HUD elements do not inherit this
        // translate and scale.
        matrices.method_22909();
    }
}
