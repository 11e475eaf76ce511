// Stand-in (not the real game): a tag key, compared by identity.
package net.minecraft;

public final class TagKey<T> {
    private final class_2960 id;

    public TagKey(class_2960 id) {
        this.id = id;
    }

    public class_2960 id() { return id; }

    @Override public String toString() { return "TagKey[" + id + "]"; }
}
