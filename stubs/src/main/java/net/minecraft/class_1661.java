// Stand-in of the game's PlayerInventory (not the real game): 36 main slots (0-8 hotbar), 4 armour, 1 off hand.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> offHand = class_2371.method_10213(1, class_1799.field_8037);
    /** selectedSlot. */
    public int field_7545;

    /** getStack(slot): 0-35 main, 36-39 armour, 40 off hand. */
    public class_1799 method_5438(int slot) {
        if (slot < 36) return field_7547.get(slot);
        if (slot < 40) return field_7548.get(slot - 36);
        return slot == 40 ? offHand.get(0) : class_1799.field_8037;
    }

    public void setStack(int slot, class_1799 stack) {
        if (slot < 36) field_7547.set(slot, stack);
        else if (slot < 40) field_7548.set(slot - 36, stack);
        else if (slot == 40) offHand.set(0, stack);
    }

    public class_1799 getMainHandStack() { return field_7547.get(field_7545); }

    public int size() { return 41; }

    /** Moves the hotbar selection one slot per scroll step, wrapping around. */
    public void scrollInHotbar(double amount) {
        int step = (int) Math.signum(amount);
        field_7545 = Math.floorMod(field_7545 - step, 9);
    }

    /** Drops emptied stacks so every empty slot holds the shared empty stack. */
    public void clearEmptied() {
        for (int i = 0; i < size(); i++) {
            class_1799 s = method_5438(i);
            if (s != class_1799.field_8037 && s.method_7960()) setStack(i, class_1799.field_8037);
        }
    }
}
