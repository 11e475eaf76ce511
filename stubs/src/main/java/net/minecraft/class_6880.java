// Stand-in of the game's RegistryEntry (not the real game).
package net.minecraft;

public interface class_6880<T> {
    /** value. */
    T comp_349();

    /** A registered entry: its id and value. */
    final class Reference<T> implements class_6880<T> {
        private final class_2960 id;
        private final T value;

        Reference(class_2960 id, T value) {
            this.id = id;
            this.value = value;
        }

        @Override public T comp_349() { return value; }

        public class_2960 getId() { return id; }
    }
}
