// Stand-in of the game's SimpleOption (not the real game): a value.
package net.minecraft;

public class class_7172<T> {
    /**
     * The value is final here, so the option never changes; the game's option takes new values
     * through setValue.
     */
    private final T value;

    public class_7172(T value) {
        this.value = value;
    }

    /** getValue. */
    public T method_41753() { return value; }
}
