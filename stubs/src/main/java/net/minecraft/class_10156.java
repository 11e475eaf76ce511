// Stand-in of the game's ShaderProgramKey (not the real game).
package net.minecraft;

public record class_10156(class_2960 id, class_293 format) {}
