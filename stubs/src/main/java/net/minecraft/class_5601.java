// Stand-in of the game's EntityModelLayer (not the real game): only the layer's name.
package net.minecraft;

public record class_5601(String name) {}
