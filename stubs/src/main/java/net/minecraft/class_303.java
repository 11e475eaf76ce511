// Stand-in of the game's ChatHudLine (not the real game).
package net.minecraft;

public record class_303(int creationTick, class_2561 content, class_7469 signature, class_7591 indicator) {}
