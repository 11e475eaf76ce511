// Stand-in of the game's TextRenderer (not the real game): measures text (6 pixels a character, formatting codes
// skipped) and draws nothing.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {
    public final int field_2000 = 9;
    /** The colour each string was last drawn in, so a run can be read. */
    public final java.util.Map<String, Integer> lastColors = new java.util.HashMap<>();

    /** getWidth(String). */
    public int method_1727(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            if (Character.isLowSurrogate(c)) continue;
            width += charWidth(c);
        }
        return width;
    }

    private static int charWidth(char c) {
        switch (c) {
            case ' ': case 'I': case 't': return 4;
            case 'i': case '!': case '.': case ',': case ':': case ';': case '|': case '\'': return 2;
            case 'l': return 3;
            case 'f': case 'k': case '<': case '>': case '(': case ')': case '{': case '}': return 5;
            default: return 6;
        }
    }

    /** getWidth(StringVisitable). */
    public int method_27525(class_5348 text) { return text == null ? 0 : method_1727(text.getString()); }

    public int getWidth(class_5481 text) {
        int[] width = {0};
        text.accept((i, style, cp) -> {
            // Style is ignored here, so bold text adds no width; the game widens each bold glyph
            // by one pixel.
            width[0] += cp <= 0xFFFF ? charWidth((char) cp) : 6;
            return true;
        });
        return width[0];
    }

    /** draw(String, ...): returns the x after the text. */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers,
                            class_6415 layerType, int backgroundColor, int light) {
        lastColors.put(text, color);
        return (int) x + method_1727(text) + (shadow ? 1 : 0);
    }

    /** draw(OrderedText, ...). */
    public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers,
                            class_6415 layerType, int backgroundColor, int light) {
        return (int) x + getWidth(text) + (shadow ? 1 : 0);
    }

    /** draw(Text, ...). */
    public int method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers,
                            class_6415 layerType, int backgroundColor, int light) {
        return method_22942(text.method_30937(), x, y, color, shadow, matrix, vertexConsumers, layerType, backgroundColor, light);
    }

    /** TextLayerType. */
    public enum class_6415 {
        field_33993, // NORMAL
        SEE_THROUGH
    }
}
