// Stand-in of the game's RegistryKey (not the real game): one instance per key, so keys compare with ==.
package net.minecraft;

/**
 * A key holds no registry or value identifier in this stub; the game's keys carry both.
 */
public final class class_5321<T> {}
