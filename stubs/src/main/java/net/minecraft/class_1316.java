// Stand-in of the game's JumpingMount (not the real game): a type only.
package net.minecraft;

/**
 * Declares no methods, unlike Minecraft's JumpingMount.
 */
public interface class_1316 {}
