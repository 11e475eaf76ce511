// Stand-in of the game's MessageIndicator (not the real game): a type only.
package net.minecraft;

public record class_7591(int indicatorColor, class_2561 text) {}
