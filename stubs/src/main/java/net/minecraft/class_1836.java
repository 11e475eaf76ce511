// Stand-in of the game's TooltipType (not the real game).
package net.minecraft;

public interface class_1836 {
    class_1836 BASIC = new class_1836() {};
}
