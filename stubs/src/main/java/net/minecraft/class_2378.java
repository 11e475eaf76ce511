// Stand-in of the game's Registry (not the real game): ids and entries of registered values, in order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, class_6880.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.Reference<T>> byValue = new IdentityHashMap<>();

    public class_6880.Reference<T> register(class_2960 id, T value) {
        class_6880.Reference<T> ref = new class_6880.Reference<>(id, value);
        // A repeated id silently replaces the earlier entry, where the game's registry refuses a
        // duplicate key.
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    /** getId (null when not registered). */
    public class_2960 method_10221(T value) {
        class_7923.bootstrap();
        class_6880.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.getId();
    }

    /** getEntry(value) (null when not registered). */
    public class_6880<T> method_47983(T value) {
        class_7923.bootstrap();
        return byValue.get(value);
    }

    public T get(class_2960 id) {
        class_7923.bootstrap();
        class_6880.Reference<T> ref = byId.get(id);
        return ref == null ? null : ref.comp_349();
    }

    @Override public Iterator<T> iterator() {
        class_7923.bootstrap();
        return byId.values().stream().map(class_6880.Reference::comp_349).iterator();
    }
}
