// Stand-in of the game's InventoryScreen (not the real game): the player's slots in the game's places, the player
// in its box, and the hovered slot's tooltip; the crafting grid and item moving are not rebuilt.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

public class class_490 extends class_437 {
    private static final class_2960 TEXTURE = class_2960.method_60654("textures/gui/container/inventory.png");

    private final class_1657 player;
    /** The slots as {inventory index, x, y} from the background's corner: armour, main, hotbar, off hand. */
    private final List<int[]> slots = new ArrayList<>();
    private int x, y;

    public class_490(class_1657 player) {
        // The title is a fixed English literal here; the game's screen uses the translatable
        // container.crafting key, so its title follows the chosen language.
        super(class_2561.method_43470("Crafting"));
        this.player = player;
        for (int i = 0; i < 4; i++) slots.add(new int[] {39 - i, 8, 8 + i * 18});
        for (int i = 0; i < 27; i++) slots.add(new int[] {9 + i, 8 + i % 9 * 18, 84 + i / 9 * 18});
        for (int i = 0; i < 9; i++) slots.add(new int[] {i, 8 + i * 18, 142});
        slots.add(new int[] {40, 77, 62});
    }

    /** init: the 176x166 background centred. */
    @Override
    protected void method_25426() {
        x = (field_22789 - 176) / 2;
        y = (field_22790 - 166) / 2;
    }

    /** render: the background and the player, the slots' stacks, then the hovered stack's tooltip. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25290(class_1921::method_62277, TEXTURE, x, y, 0.0F, 0.0F, 176, 166, 256, 256);
        method_48472(context, x + 26, y + 8, x + 75, y + 78, 30, 0.0625F, mouseX, mouseY, player);
        class_1799 hovered = class_1799.field_8037;
        for (int[] slot : slots) {
            class_1799 stack = player.method_31548().method_5438(slot[0]);
            context.method_51427(stack, x + slot[1], y + slot[2]);
            context.method_51431(field_22787.field_1772, stack, x + slot[1], y + slot[2]);
            if (mouseX >= x + slot[1] - 1 && mouseX < x + slot[1] + 17 && mouseY >= y + slot[2] - 1 && mouseY < y + slot[2] + 17) hovered = stack;
        }
        if (!hovered.method_7960()) context.method_51446(field_22787.field_1772, hovered, mouseX, mouseY);
    }

    /** drawEntity(context, x1, y1, x2, y2, size, scale, mouseX, mouseY, entity): the entity upright in the box (not turned to the cursor). */
    public static void method_48472(class_332 context, int x1, int y1, int x2, int y2, int size, float scale, float mouseX,
                                    float mouseY, class_1309 entity) {
        class_310 client = class_310.method_1551();
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        // Nothing is clipped to the box here, while the game encloses the drawn entity in a
        // scissor rectangle from x1,y1 to x2,y2. A tall or scaled model can therefore spill past
        // the box in this stub.
        matrices.method_22904((x1 + x2) / 2.0, (y1 + y2) / 2.0, 50.0);
        matrices.method_22905(size, size, -size);
        matrices.method_46416(0.0F, entity.method_17682() / 2.0F + scale, 0.0F);
        matrices.method_22907(new Quaternionf().rotateZ((float) Math.PI));
        client.method_1561().render(entity, 0.0, 0.0, 0.0, 1.0F, matrices, client.method_22940().method_23000(), 15728880);
        context.method_51452();
        matrices.method_22909();
    }

    /** keyPressed: Escape, or the inventory key, closes it. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        if (!field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) return false;
        method_25419();
        return true;
    }

    /** shouldPause: the world goes on while the inventory is open. */
    @Override public boolean method_25421() { return false; }
}
