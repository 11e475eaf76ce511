// Stand-in of the game's ChatHud (not the real game): the messages, the visible (wrapped) lines, each kept to 100.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final class_310 client;
    private final List<class_303> messages = new ArrayList<>();
    private final List<class_303> field_2064 = new ArrayList<>();
    private int field_2066;

    public class_338(class_310 client) {
        this.client = client;
    }

    /** getWidth. */
    public int method_1811() { return (int) Math.floor(client.field_1690.chatWidth.method_41753() * 280.0 + 40.0); }

    /** getChatScale. */
    public double method_1814() { return client.field_1690.chatScale.method_41753(); }

    /** render(context, currentTick, mouseX, mouseY, focused): the newest lines from the bottom up, faded after 200 ticks. */
    public void method_1805(class_332 context, int currentTick, int mouseX, int mouseY, boolean focused) {
        int bottom = context.method_51443() - 40;
        int shown = 0;
        // At most 10 lines are shown, a fixed count, where the game works the number out from its
        // chat height setting.
        for (int i = field_2066; i < field_2064.size() && shown < 10; i++) {
            class_303 line = field_2064.get(i);
            int age = currentTick - line.creationTick();
            // Unfocused lines of 200 ticks or older are skipped outright, with no gradual fade as
            // in the game.
            if (!focused && age >= 200) continue;
            int y = bottom - shown * 9;
            context.method_25294(0, y - 9, method_1811() + 4, y, client.field_1690.method_19345(0.5F));
            context.method_51439(client.field_1772, line.content(), 4, y - 8, 0xFFFFFF, true);
            shown++;
        }
    }

    public void addMessage(class_2561 message) { method_44811(message, null, null); }

    /** addMessage(message, signature, indicator). */
    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        class_303 line = new class_303(client.getTicks(), message, signature, indicator);
        this.method_1815(line);
        this.method_58744(line);
    }

    /** addVisibleMessage: the message wrapped to the chat width, newest first. */
    private void method_1815(class_303 message) {
        int width = (int) (method_1811() / method_1814());
        for (String part : wrap(message.content().getString(), width)) {
            // Each wrapped part becomes plain literal text, so the message's styling is lost.
            field_2064.add(0, new class_303(message.creationTick(), class_2561.method_43470(part), message.signature(), message.indicator()));
        }
        while (this.field_2064.size() > 100) {
            this.field_2064.remove(this.field_2064.size() - 1);
        }
    }

    /** addMessage(line): the history. */
    private void method_58744(class_303 message) {
        messages.add(0, message);
        while (this.messages.size() > 100) {
            this.messages.remove(this.messages.size() - 1);
        }
    }

    /**
     * Lines break only at spaces, so a word wider than the width stays on one overlong line, while
     * the game's wrapping also splits inside words.
     */
    private List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ", -1)) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && client.field_1772.method_1727(candidate) > width) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        lines.add(line.toString());
        return lines;
    }

    public List<class_303> getMessages() { return messages; }
}
