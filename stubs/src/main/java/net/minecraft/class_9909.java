// Stand-in of the game's FrameGraphBuilder (not the real game): a type only.
package net.minecraft;

public class class_9909 {}
