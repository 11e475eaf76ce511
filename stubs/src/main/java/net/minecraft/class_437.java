// Stand-in of the game's Screen (minimal; the stand-in game replaces it).
package net.minecraft;

public class class_437 {
}
