// Stand-in of the game's MessageSignatureData (not the real game): a type only.
package net.minecraft;

public record class_7469(byte[] data) {}
