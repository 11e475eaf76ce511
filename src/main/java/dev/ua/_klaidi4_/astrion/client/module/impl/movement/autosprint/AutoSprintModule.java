/*
 * Each tick, while enabled and with both field_1724 and field_1687 set, forces field_1867 on
 * through method_23481(true). onDisable sets it back to false.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.movement.autosprint;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import net.minecraft.class_310;

public class AutoSprintModule extends Module {

    public AutoSprintModule() {
        super("AutoSprint", "desc.autosprint", Categories.MOVEMENT, "\uF70C");
        setDefaultEnabled(false);
        setKeyCode(-1);
    }

    @Override
    public void onTick() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (!isEnabled()) return;
        mc.field_1690.field_1867.method_23481(true);
    }

    @Override
    public void onDisable() {
        class_310 mc = class_310.method_1551();
        // Only field_1690 is checked here, because disabling can happen while field_1724 or
        // field_1687 is null.
        if (mc.field_1690 != null) {
            mc.field_1690.field_1867.method_23481(false);
        }
    }
}
