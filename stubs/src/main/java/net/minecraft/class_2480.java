// Stand-in of the game's ShulkerBoxBlock (not the real game).
package net.minecraft;

import java.util.List;

public class class_2480 extends class_2248 {
    public class_2480() {
        super(true);
    }

    /** appendTooltip: up to five "name xN" lines of the contents, then "and N more...". */
    @Override
    public void method_9568(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
        class_9288 container = stack.method_57824(class_9334.field_49622);
        if (container == null) return;
        int shown = 0, more = 0;
        for (class_1799 s : container.stacks()) {
            if (s.method_7960()) continue;
            if (shown < 5) {
                shown++;
                tooltip.add(class_2561.method_43470(s.method_7964().getString() + " x" + s.getCount()));
            } else {
                more++;
            }
        }
        if (more > 0) tooltip.add(class_2561.method_43470("and " + more + " more..."));
    }
}
