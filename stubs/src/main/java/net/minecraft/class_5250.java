// Stand-in of the game's MutableText (not the real game): a literal with appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal) {
        this.literal = literal;
    }

    /** append. */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(literal);
        for (class_2561 t : siblings) sb.append(t.getString());
        return sb.toString();
    }

    @Override public class_5481 method_30937() {
        return visitor -> {
            int[] index = {0};
            for (int cp : literal.codePoints().toArray()) {
                // Every code point of the literal is visited with the empty style here, because
                // this text keeps no style of its own; the game's text passes its own style,
                // merged with its parent's for siblings.
                if (!visitor.accept(index[0]++, class_2583.EMPTY, cp)) return false;
            }
            for (class_2561 t : siblings) {
                if (!t.method_30937().accept((i, s, cp) -> visitor.accept(index[0]++, s, cp))) return false;
            }
            return true;
        };
    }
}
