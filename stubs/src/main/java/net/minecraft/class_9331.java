// Stand-in of the game's ComponentType (not the real game): a named key of an item component.
package net.minecraft;

public final class class_9331<T> {
    private final String name;

    public class_9331(String name) {
        this.name = name;
    }

    @Override public String toString() { return "minecraft:" + name; }
}
