// Stand-in of the game's LingeringPotionItem (not the real game).
package net.minecraft;

public class class_1803 extends class_1828 {}
