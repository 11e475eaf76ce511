// Stand-in of the game's DataComponentTypes (not the real game).
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_4174> field_50075 = new class_9331<>(); // FOOD
    public static final class_9331<class_2561> field_49631 = new class_9331<>(); // CUSTOM_NAME
    public static final class_9331<class_9304> field_49633 = new class_9331<>(); // ENCHANTMENTS
    public static final class_9331<class_9288> field_49622 = new class_9331<>(); // CONTAINER
    public static final class_9331<class_1844> field_49651 = new class_9331<>(); // POTION_CONTENTS
}
