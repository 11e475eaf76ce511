// Stand-in of the game's GameMenuScreen (not the real game): the pause menu, with "Back to Game" and "Save and Quit to Title".
package net.minecraft;

public class class_433 extends class_437 {
    /** showMenu: the stand-in always shows the menu's buttons. */
    public class_433(boolean showMenu) {
        super(class_2561.method_43470("Game Menu"));
    }

    @Override
    protected void method_25426() {
        addDrawableChild(new class_339(field_22789 / 2 - 102, field_22790 / 4 + 24 - 16, 204, 20,
                class_2561.method_43470("Back to Game"), this::method_25419));
        addDrawableChild(new class_339(field_22789 / 2 - 102, field_22790 / 4 + 120 - 16, 204, 20,
                class_2561.method_43470("Save and Quit to Title"), () -> {
                    field_22787.leaveWorld();
                    field_22787.method_1507(new class_442());
                }));
    }
}
