/*
 * A Mixin accessor interface that exposes a key binding's private press counter field through a
 * getter and a setter, which Mixin generates.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.utilities.smartclicker;

import net.minecraft.class_304;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The queued press count of a key binding, so SmartClicker can click as a mouse press does. */
@Mixin(class_304.class)
public interface KeyBindingAccessor {
    @Accessor("field_1661")
    int astrion$getTimesPressed();

    @Accessor("field_1661")
    void astrion$setTimesPressed(int timesPressed);
}
