// Stand-in of the game's ShaderProgramKey (not the real game): a type only.
package net.minecraft;

/**
 * Holds no config id, vertex format or defines, unlike the game's record.
 */
public final class class_10156 {}
