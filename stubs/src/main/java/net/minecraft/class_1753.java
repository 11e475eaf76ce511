// Stand-in of the game's BowItem (not the real game): a type only; shooting is not rebuilt.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753() {
        maxDamage(384);
    }
}
