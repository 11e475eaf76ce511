// Stand-in of the game's StringVisitable (not the real game).
package net.minecraft;

public interface class_5348 {
    String getString();
}
