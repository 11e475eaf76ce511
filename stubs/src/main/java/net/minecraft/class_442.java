// Stand-in of the game's TitleScreen (not the real game): the main menu shown with no world, with its buttons in the
// game's places; the panorama is a plain fill. Another mod's button is added too, as such mods add theirs.
package net.minecraft;

import standin.OtherModButton;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() {
        int y = field_22790 / 4 + 48;
        // Singleplayer joins a world at once, where the game opens the world list first.
        addDrawableChild(new class_339(field_22789 / 2 - 100, y, 200, 20, class_2561.method_43470("Singleplayer"), () -> {
            field_22787.joinWorld();
            field_22787.method_1507(null);
        }));
        // Options... has no action here, while the game's button opens the options screen.
        addDrawableChild(new class_339(field_22789 / 2 - 100, y + 84, 98, 20, class_2561.method_43470("Options..."), null));
        addDrawableChild(new class_339(field_22789 / 2 + 2, y + 84, 98, 20, class_2561.method_43470("Quit Game"), field_22787::stop));
        addDrawableChild(new OtherModButton(field_22789 / 2 + 104, y));
    }

    /** The panorama. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF203040);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override public boolean method_25421() { return false; }

    @Override public boolean method_25422() { return false; }
}
