// Stand-in (not the real game): an item's or stack's component map.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class ComponentMap {
    private final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

    public ComponentMap() {}

    public ComponentMap(ComponentMap other) {
        values.putAll(other.values);
    }

    /** contains. */
    public boolean method_57832(class_9331<?> type) { return values.containsKey(type); }

    /** get (null when absent). */
    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<T> type) { return (T) values.get(type); }

    public <T> void set(class_9331<T> type, T value) {
        if (value == null) values.remove(type);
        else values.put(type, value);
    }
}
