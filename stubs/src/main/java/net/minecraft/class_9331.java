// Stand-in of the game's ComponentType (not the real game): a key of an item component, compared by identity.
package net.minecraft;

public final class class_9331<T> {}
