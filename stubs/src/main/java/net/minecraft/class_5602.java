// Stand-in of the game's EntityModelLayers (not the real game).
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27577 = new class_5601("main"); // PLAYER
    /**
     * Because a layer is only its name here, this equals the wide player layer (both are "main");
     * in the game the two layers have different model ids and differ.
     */
    public static final class_5601 field_27581 = new class_5601("main"); // PLAYER_SLIM
    public static final class_5601 field_52980 = new class_5601("cape"); // PLAYER_CAPE
}
