// Stand-in of the game's ItemStack (not the real game): an item, a count and its components.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private final ComponentMap components;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        this.components = item == null ? new ComponentMap() : new ComponentMap(item.method_57347());
    }

    private class_1799(class_1799 other) {
        this.item = other.item;
        this.count = other.count;
        this.damage = other.damage;
        this.components = new ComponentMap(other.components);
    }

    /** getItem (AIR when empty). */
    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; }

    /** isEmpty. */
    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.AIR || count <= 0; }

    /** getName: the custom name, or the item's name. */
    public class_2561 method_7964() {
        class_2561 custom = components.method_57829(class_9334.field_49631);
        if (custom != null) return custom;
        if (method_7909() instanceof class_1812) {
            return class_2561.method_43470(class_1074.method_4662("item.minecraft.potion.effect." + class_1812.potionOf(this).method_63990()));
        }
        return method_7909().getName();
    }

    /** copy. */
    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(this); }

    /** contains(component). */
    public boolean method_57826(class_9331<?> type) { return !method_7960() && components.method_57832(type); }

    /** get(component). */
    public <T> T method_57824(class_9331<T> type) { return method_7960() ? null : components.method_57829(type); }

    public <T> class_1799 set(class_9331<T> type, T value) {
        if (this == field_8037) throw new IllegalStateException("The empty stack is shared");
        components.set(type, value);
        return this;
    }

    /** isDamageable / getMaxDamage / getDamage. */
    public boolean method_7963() { return method_7936() > 0; }
    public int method_7936() { return method_7909().getMaxDamage(); }
    public int method_7919() { return damage; }
    public void setDamage(int damage) { this.damage = damage; }

    public int getCount() { return method_7960() ? 0 : count; }

    /** getCount. */
    public int method_7947() { return getCount(); }

    public void setCount(int count) {
        if (this != field_8037) this.count = count;
    }

    public void decrement(int amount) { setCount(count - amount); }

    /** The tooltip lines: the name, then what the item adds (potion effects, container contents). */
    public List<class_2561> getTooltip(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        // Only the name and the item's own lines here; Minecraft also adds lore, enchantments,
        // attributes and, when advanced, the item id.
        lines.add(method_7964());
        if (!method_7960()) method_7909().appendTooltip(this, context, lines, type);
        return lines;
    }
}
