// Stand-in of the game's EntityModelLayers (not the real game).
package net.minecraft;

public final class class_5602 {
    private class_5602() {}

    public static final class_5601 field_27577 = new class_5601(class_2960.method_60654("player"), "main");
    public static final class_5601 field_27581 = new class_5601(class_2960.method_60654("player_slim"), "main");
    public static final class_5601 field_52980 = new class_5601(class_2960.method_60654("player"), "cape");
}
