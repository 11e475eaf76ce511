// Stand-in of the game's MessageSignatureData (not the real game): a type only.
package net.minecraft;

/**
 * No signature bytes are held in this stub, while the game's signature data carries them.
 */
public final class class_7469 {}
