// Stand-in of the game's PlayerEntity (not the real game): inventory, hunger, cooldowns and game mode.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1702 hungerManager = new class_1702();
    private final class_1796 itemCooldownManager = new class_1796();
    public class_1703 field_7512 = new class_1703();
    private final String playerName;

    public class_1657(class_1937 world, String name) {
        super(world, 0.6F, 1.8F);
        this.playerName = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** getItemCooldownManager / getInventory / getHungerManager. */
    public class_1796 method_7357() { return itemCooldownManager; }
    public class_1661 method_31548() { return inventory; }
    public class_1702 method_7344() { return hungerManager; }

    /** isCreative / isSpectator: the stand-in's player plays in survival. */
    public boolean method_7337() { return false; }
    public boolean method_7325() { return false; }

    @Override public class_2561 method_5477() { return class_2561.method_43470(playerName); }
    @Override public float method_5751() { return isSneaking() ? 1.27F : 1.62F; }

    @Override public class_1799 method_6047() { return inventory.getMainHandStack(); }
    @Override public class_1799 method_6079() { return inventory.offHand.get(0); }

    @Override public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.MAIN_HAND) inventory.setStack(inventory.field_7545, stack);
        else inventory.offHand.set(0, stack);
    }

    /** attack: a hit while falling (in the air, not in water) is critical: more damage and crit particles. */
    public void attack(class_1297 target) {
        boolean critical = !method_24828() && method_18798().field_1351 < 0.0 && !method_5869();
        // Deals a fixed 1 or 1.5 damage here, unlike Minecraft, which uses the attack damage
        // attribute, weapon and attack cooldown.
        if (target instanceof class_1309 living) living.damage(critical ? 1.5F : 1.0F);
        if (critical) method_7277(target);
    }

    /** addCritParticles (no particles are drawn). */
    public void method_7277(class_1297 target) {}

    @Override public void tick() {
        super.tick();
        itemCooldownManager.tick();
        inventory.clearEmptied();
    }
}
