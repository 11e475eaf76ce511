// Stand-in of the game's DrawContext (not the real game): GUI drawing is not rebuilt; each call is noted in
// drawn() ("sprite hud/hotbar 100 200 182 22", "fill ...", "text ...", "item ...") so a run can be read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class class_332 {
    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers;
    private final List<String> drawn = new ArrayList<>();

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.client = client;
        this.vertexConsumers = vertexConsumers;
    }

    /** getMatrices. */
    public class_4587 method_51448() { return matrices; }

    /** getScaledWindowWidth / Height. */
    public int method_51421() { return client.method_22683().method_4486(); }
    public int method_51443() { return client.method_22683().method_4502(); }

    /** drawGuiTexture(layers, sprite, x, y, width, height). */
    public void method_52706(Function<class_2960, class_1921> layers, class_2960 sprite, int x, int y, int width, int height) {
        // The layer the function returns is dropped, so a layer function with side effects still
        // runs but draws nothing.
        layers.apply(sprite);
        drawn.add("sprite " + sprite.method_12832() + " " + x + " " + y + " " + width + " " + height);
    }

    /** drawSpriteStretched(layers, sprite, x, y, width, height). */
    public void method_52709(Function<class_2960, class_1921> layers, class_1058 sprite, int x, int y, int width, int height) {
        layers.apply(sprite.method_45852());
        drawn.add("sprite " + sprite.getId().method_12832() + " " + x + " " + y + " " + width + " " + height);
    }

    /** drawTexture(layers, texture, x, y, u, v, width, height, textureWidth, textureHeight). */
    public void method_25290(Function<class_2960, class_1921> layers, class_2960 texture, int x, int y, float u, float v, int width,
                             int height, int textureWidth, int textureHeight) {
        layers.apply(texture);
        drawn.add("texture " + texture.method_12832() + " " + x + " " + y + " " + width + " " + height);
    }

    /** fill(x1, y1, x2, y2, color). */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // The corners are noted in the order passed, while the game's fill swaps them so that x1
        // and y1 hold the smaller values.
        drawn.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(color));
    }

    /** drawText(renderer, String, x, y, color, shadow): returns the x after the text. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        // Colour and shadow leave no trace in drawn(); only the string and its position are kept.
        drawn.add("text " + text + " " + x + " " + y);
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }

    /** drawText(renderer, Text, x, y, color, shadow). */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    /** drawItem(stack, x, y). */
    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) drawn.add("item " + class_7923.field_41178.method_10221(stack.method_7909()) + " " + x + " " + y);
    }

    /** drawStackOverlay(renderer, stack, x, y): the count when above one. */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (stack.getCount() > 1) method_51433(textRenderer, String.valueOf(stack.getCount()), x + 17 - textRenderer.method_1727(String.valueOf(stack.getCount())), y + 9, -1, true);
    }

    /** drawItemTooltip(renderer, stack, x, y): the stack's tooltip lines next to the cursor. */
    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        // The game draws one tooltip box with a background; here each line is noted as separate
        // text, 10 units apart, with no box.
        List<class_2561> lines = stack.getTooltip(class_1792.class_9635.DEFAULT, client.field_1724, class_1836.BASIC);
        for (int i = 0; i < lines.size(); i++) method_51439(textRenderer, lines.get(i), x + 12, y - 12 + i * 10, -1, true);
    }

    /** draw(): flushes the vertex consumers. */
    public void method_51452() { vertexConsumers.method_22993(); }

    /** What was drawn through this context, in order. */
    public List<String> drawn() { return drawn; }
}
