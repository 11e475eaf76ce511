// Stand-in (not the real game): a tag key, compared by identity.
package net.minecraft;

/**
 * No registry or id, so two keys are equal only when they are the same object, unlike the game's
 * record.
 */
public final class TagKey<T> {}
