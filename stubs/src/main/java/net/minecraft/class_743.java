// Stand-in of the game's KeyboardInput (not the real game): reads the movement key bindings.
package net.minecraft;

/**
 * Each axis gives 0 when both or neither key is held, else ±1: only back held gives -1.
 */
public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) {
        this.settings = settings;
    }

    /** tick. */
    @Override
    public void method_3129() {
        field_54155 = new class_10185(settings.field_1894.method_1434(), settings.field_1881.method_1434(),
                settings.field_1913.method_1434(), settings.field_1849.method_1434(), settings.jumpKey.method_1434(),
                settings.field_1832.method_1434(), settings.field_1867.method_1434());
        movementForward = field_54155.comp_3159() == field_54155.comp_3160() ? 0.0F : field_54155.comp_3159() ? 1.0F : -1.0F;
        movementSideways = field_54155.comp_3161() == field_54155.comp_3162() ? 0.0F : field_54155.comp_3161() ? 1.0F : -1.0F;
    }
}
