/*
 * Mixin accessor interface: casting a class_339 instance to it reads and writes the named fields
 * directly.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.menu;

import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads a widget's bounds and sets its visibility, for the custom title menu. */
@Mixin(class_339.class)
public interface ClickableWidgetAccessor {
    /**
     * TitleScreenMixin calls this with false to hide the widgets it moves into its own column.
     */
    @Accessor("field_22764")
    void setVisible(boolean visible);

    @Accessor("field_22760")
    int getX();

    @Accessor("field_22761")
    int getY();

    @Accessor("field_22758")
    int getWidth();

    @Accessor("field_22759")
    int getHeight();
}
