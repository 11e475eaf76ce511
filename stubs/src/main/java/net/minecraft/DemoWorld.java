// Stand-in (not the real game): what the stand-in's world starts with, so HUD elements and loops have something
// to show: a stocked inventory, a few status effects, another player, a dropped item and primed TNT.
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class DemoWorld {
    public static void populate(class_310 client) {
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        class_1661 inv = player.method_31548();
        inv.setStack(0, new class_1799(class_1802.DIAMOND_SWORD));
        inv.setStack(1, new class_1799(class_1802.BREAD, 16));
        inv.setStack(2, new class_1799(class_1802.field_8463, 4));
        inv.setStack(3, new class_1799(class_1802.field_8634, 16));
        inv.setStack(4, new class_1799(class_1802.field_8574).set(class_9334.field_49651, new class_1844(class_1842.STRENGTH)));
        inv.setStack(5, new class_1799(class_1802.field_8233, 8));
        inv.setStack(6, new class_1799(class_1802.SHULKER_BOX).set(class_9334.field_49622, class_9288.fromStacks(List.of(
                new class_1799(class_1802.BREAD, 32), new class_1799(class_1802.field_8463, 2), new class_1799(class_1802.field_8634, 8)))));
        inv.setStack(7, new class_1799(class_1802.SPLASH_POTION).set(class_9334.field_49651, new class_1844(class_1842.HEALING)));
        inv.setStack(8, new class_1799(class_1802.COOKED_BEEF, 12));
        inv.setStack(9, new class_1799(class_1802.DIAMOND_SWORD).set(class_9334.field_49633, new class_9304(Map.of("sharpness", 5))));
        inv.setStack(10, new class_1799(class_1802.field_8287, 32));
        inv.offHand.set(0, new class_1799(class_1802.field_8255));
        player.method_7344().setFoodLevel(17);
        player.method_7344().setSaturationLevel(2.0F);
        player.addStatusEffect(new class_1293(class_1294.SPEED, 1800, 1));
        player.addStatusEffect(new class_1293(class_1294.NIGHT_VISION, class_1293.INFINITE, 0));
        player.addStatusEffect(new class_1293(class_1294.POISON, 160, 0));

        class_742 other = new class_742(world, "Steve");
        other.refreshPositionAndAngles(2.5, class_1937.GROUND_Y, 4.5, 180.0F, 0.0F);
        other.setHealth(14.0F);
        world.addEntity(other);
        client.method_1562().addPlayer(other.method_5667(), 42);
        world.addEntity(new class_1542(world, -1.5, class_1937.GROUND_Y, 2.5, new class_1799(class_1802.BREAD, 3)));
        world.addEntity(new TntEntity(world, -3.5, class_1937.GROUND_Y, 5.5, 80));
    }
}
