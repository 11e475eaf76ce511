// Stand-in of the game's WorldView (not the real game).
package net.minecraft;

public interface class_4538 extends class_1922 {}
