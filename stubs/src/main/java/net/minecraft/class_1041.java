// Stand-in of the game's Window (minimal; the stand-in game replaces it).
package net.minecraft;

public class class_1041 {
    public int method_4489() { return 1280; }
    public int method_4506() { return 720; }
}
