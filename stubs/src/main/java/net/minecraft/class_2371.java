// Stand-in of the game's DefaultedList (not the real game): a fixed-size list, filled with one element at first.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;

    private class_2371(List<E> delegate) {
        this.delegate = delegate;
    }

    /** ofSize(size, fill). */
    public static <E> class_2371<E> method_10213(int size, E fill) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, fill)));
    }

    @Override public E get(int index) { return delegate.get(index); }

    /**
     * Accepts null here, where the game's list rejects a null element.
     */
    @Override public E set(int index, E element) { return delegate.set(index, element); }

    @Override public int size() { return delegate.size(); }
}
