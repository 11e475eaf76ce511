/*
 * A screen that lists the custom cooldowns from CustomCooldownManager.definitions and edits that
 * list in place. Rows start at TOP and are ROW high, with one extra "add" row after the last
 * definition. rowAt maps a mouse height to a row, and drawing, clicking and scrolling all go
 * through it, so they agree on which row is under the cursor.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Lists the custom cooldowns: a left click on the last row adds the held item (10 s), scrolling
 * over a cooldown changes it by a second, a right click removes it. Every change is saved at once.
 */
public class CustomCooldownEditorScreen extends class_437 {
    /**
     * TOP is the first row's y, ROW each row's height, and WIDTH the width of the centred list.
     */
    private static final int TOP = 40, ROW = 14, WIDTH = 240;
    private final CustomCooldownManager manager = CustomCooldownManager.getInstance();

    public CustomCooldownEditorScreen() {
        super(class_2561.method_43470(Translator.get("ui.cooldown.editor.title")));
    }

    /** The row under the cursor: a cooldown's index, the list's size for the add row, or -1. */
    private int rowAt(double mouseY) {
        // Example: mouseY 70 gives floor(30 / 14) = 2; with 2 definitions, row 2 is the add row.
        // Anything above TOP gives a negative row and -1.
        int row = (int) Math.floor((mouseY - TOP) / ROW);
        return row >= 0 && row <= manager.definitions.size() ? row : -1;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        class_327 font = field_22787.field_1772;
        int left = (field_22789 - WIDTH) / 2, hovered = rowAt(mouseY);
        String title = Translator.get("ui.cooldown.editor.title");
        context.method_51433(font, title, (field_22789 - font.method_1727(title)) / 2, 15, -1, true);
        List<CustomCooldownManager.Definition> defs = manager.definitions;
        // The loop runs to size() inclusive so the last pass draws the add row.
        for (int i = 0; i <= defs.size(); i++) {
            int y = TOP + i * ROW;
            if (i == hovered) context.method_25294(left - 4, y - 3, left + WIDTH + 4, y + ROW - 3, 0x40FFFFFF);
            if (i == defs.size()) {
                context.method_51433(font, Translator.get("ui.cooldown.editor.add"), left, y, 0xFF55FF55, true);
                continue;
            }
            String secs = defs.get(i).seconds + Translator.get("ui.time.sec");
            context.method_51433(font, defs.get(i).name, left, y, -1, true);
            context.method_51433(font, secs, left + WIDTH - font.method_1727(secs), y, 0xFFFFAA00, true);
        }
        String hint = Translator.get("ui.cooldown.editor.hint");
        context.method_51433(font, hint, (field_22789 - font.method_1727(hint)) / 2, field_22790 - 20, 0xFFAAAAAA, true);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int row = rowAt(mouseY);
        List<CustomCooldownManager.Definition> defs = manager.definitions;
        // A definition is added only on a left click on the add row while a stack is held and it
        // is not empty, with 10 seconds to start.
        if (row == defs.size() && button == 0 && field_22787.field_1724 != null && !field_22787.field_1724.method_6047().method_7960()) {
            manager.define(field_22787.field_1724.method_6047(), 10);
        } else if (row >= 0 && row < defs.size() && button == 1) {
            // The entry is removed from the manager's own list and save is called at once.
            defs.remove(row);
            manager.save();
        } else {
            // All other clicks go to the base screen, and its result is returned.
            return super.method_25402(mouseX, mouseY, button);
        }
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        int row = rowAt(mouseY);
        // A zero vertical scroll, or a position off the cooldown rows, is left unconsumed.
        if (row < 0 || row >= manager.definitions.size() || vertical == 0) return false;
        CustomCooldownManager.Definition d = manager.definitions.get(row);
        // Each scroll step changes the time by exactly one second whatever its size, and the time
        // never drops below 1.
        d.seconds = Math.max(1, d.seconds + (vertical > 0 ? 1 : -1));
        manager.save();
        return true;
    }
}
