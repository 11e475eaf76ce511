// Stand-in of the game's MutableText (not the real game): a literal with a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private class_2583 style;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, class_2583 style) {
        this.literal = literal;
        this.style = style;
    }

    /** append. */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 formatted(class_124 formatting) {
        style = style.method_10977(formatting);
        return this;
    }

    @Override public class_2583 getStyle() { return style; }

    public List<class_2561> getSiblings() { return siblings; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(literal);
        for (class_2561 t : siblings) sb.append(t.getString());
        return sb.toString();
    }

    @Override public class_5481 method_30937() {
        return visitor -> {
            int[] index = {0};
            for (int cp : literal.codePoints().toArray()) {
                if (!visitor.accept(index[0]++, style, cp)) return false;
            }
            for (class_2561 t : siblings) {
                if (!t.method_30937().accept((i, s, cp) -> visitor.accept(index[0]++, s, cp))) return false;
            }
            return true;
        };
    }

    @Override public String toString() { return getString(); }
}
