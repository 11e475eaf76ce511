// Stand-in of the game's StatusEffectSpriteManager (not the real game).
package net.minecraft;

public class class_4074 extends SpriteAtlas {
    public class_4074() {
        super(class_2960.method_60654("textures/atlas/mob_effects.png"));
    }

    /** getSprite(effect). */
    public class_1058 method_18663(class_6880<class_1291> effect) {
        class_2960 id = class_7923.field_41174.method_10221(effect.comp_349());
        return method_18667(id == null ? class_2960.method_60654("missing") : id);
    }
}
