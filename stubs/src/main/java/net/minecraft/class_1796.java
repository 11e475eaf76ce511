// Stand-in of the game's ItemCooldownManager (not the real game): cooldowns per item, counted in ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    /**
     * Keyed by item here, unlike Minecraft, which keys cooldowns by the stack's cooldown group.
     */
    private final Map<class_1792, int[]> entries = new HashMap<>();
    private int tick;

    /** isCoolingDown. */
    public boolean method_7904(class_1799 stack) { return method_7905(stack, 0.0F) > 0.0F; }

    /** getCooldownProgress: the fraction of the cooldown still left (1 just set, 0 done). */
    public float method_7905(class_1799 stack, float tickDelta) {
        int[] e = entries.get(stack.method_7909());
        if (e == null) return 0.0F;
        float total = e[1] - e[0];
        float left = e[1] - (tick + tickDelta);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    /** set(stack, duration). */
    public void method_62835(class_1799 stack, int duration) {
        if (duration <= 0) entries.remove(stack.method_7909());
        else entries.put(stack.method_7909(), new int[] {tick, tick + duration});
    }

    public void tick() {
        tick++;
        entries.values().removeIf(e -> e[1] <= tick);
    }
}
