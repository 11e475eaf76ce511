// Stand-in of the game's ContainerComponent (not the real game): the stacks of a container item.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9288 {
    private final List<class_1799> stacks;

    private class_9288(List<class_1799> stacks) {
        this.stacks = stacks;
    }

    public static class_9288 fromStacks(List<class_1799> stacks) {
        List<class_1799> copy = new ArrayList<>();
        for (class_1799 s : stacks) copy.add(s.method_7972());
        return new class_9288(copy);
    }

    /** copyTo: fills the list from its start, with copies. */
    public void method_57492(class_2371<class_1799> list) {
        for (int i = 0; i < list.size(); i++) list.set(i, i < stacks.size() ? stacks.get(i).method_7972() : class_1799.field_8037);
    }

    public List<class_1799> stacks() { return stacks; }
}
