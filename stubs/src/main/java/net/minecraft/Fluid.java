// Stand-in (not the real game): the fluid type, only as a tag's type argument.
package net.minecraft;

/**
 * Empty, unlike the game's abstract Fluid with its states and behaviour.
 */
public final class Fluid {}
