// Stand-in of the game's EntityModelLayer (not the real game).
package net.minecraft;

public record class_5601(class_2960 id, String name) {}
