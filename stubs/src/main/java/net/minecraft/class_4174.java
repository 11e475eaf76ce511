// Stand-in of the game's FoodComponent (not the real game): nutrition and the absolute saturation it gives.
package net.minecraft;

public record class_4174(int comp_2491, float comp_2492, boolean canAlwaysEat) {}
