/*
 * Keeps a toggle flag that field_1832 presses flip, counting them through method_1436. While the
 * flag is set, it calls method_5660(true) on field_1724 every tick. Enabling and disabling both
 * clear the flag and drain pending presses, so a press made while the module was off never flips
 * the state later. Disabling also sets field_1832 to false through method_23481.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.movement.togglesneak;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import net.minecraft.class_310;

/**
 * toggles sneaking on each sneak key press and keeps the player sneaking every tick while toggled on.
 * queued presses of the bind are drained, any press in a tick flips the state once.
 */
public class ToggleSneakModule extends Module {

    public static ToggleSneakModule instance;

    private boolean sneaking = false;

    public ToggleSneakModule() {
        super("ToggleSneak", "desc.togglesneak", Categories.MOVEMENT, "\uF54B");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    @Override
    public void onEnable() {
        sneaking = false;
        class_310 mc = class_310.method_1551();
        if (mc.field_1690 != null && mc.field_1690.field_1832 != null) {
            // The empty body is deliberate: method_1436 is called until it returns false, which
            // throws away presses queued before enabling.
            while (mc.field_1690.field_1832.method_1436()) {
            }
        }
    }

    @Override
    public void onDisable() {
        sneaking = false;
        class_310 mc = class_310.method_1551();
        if (mc.field_1690 != null && mc.field_1690.field_1832 != null) {
            mc.field_1690.field_1832.method_23481(false);
            while (mc.field_1690.field_1832.method_1436()) {
            }
        }
    }

    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void onTick() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690 == null) return;

        if (isEnabled()) {
            int presses = 0;
            while (mc.field_1690.field_1832.method_1436()) {
                presses++;
            }
            // Only whether any press happened matters, not how many. Three presses in one tick
            // flip the flag once, the same as one press.
            if (presses > 0) {
                sneaking = !sneaking;
            }
            if (sneaking) {
                mc.field_1724.method_5660(true);
            }
        } else {
            // Draining while disabled keeps presses from piling up across the disabled period.
            while (mc.field_1690.field_1832.method_1436()) {
            }
        }
    }
}
