// Stand-in of the game's Scoreboard (not the real game): display slots and scores; no teams.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    private final Map<class_266, Map<String, Integer>> scores = new HashMap<>();

    /** addObjective(name, displayName): the name is not kept, as nothing looks an objective up by it. */
    public class_266 addObjective(String name, class_2561 displayName) { return new class_266(this, displayName); }

    public void setObjectiveSlot(class_8646 slot, class_266 objective) {
        if (objective == null) slots.remove(slot);
        else slots.put(slot, objective);
    }

    /** getObjectiveForSlot (nullable). */
    public class_266 method_1189(class_8646 slot) { return slots.get(slot); }

    public void setScore(class_266 objective, String holder, int value) {
        scores.computeIfAbsent(objective, o -> new LinkedHashMap<>()).put(holder, value);
    }

    /** getScoreboardEntries(objective). */
    public Collection<class_9011> method_1184(class_266 objective) {
        List<class_9011> out = new ArrayList<>();
        scores.getOrDefault(objective, Map.of()).forEach((holder, value) -> out.add(new class_9011(holder, value)));
        return out;
    }

    /** getScoreHolderTeam: the stand-in makes no teams. */
    public class_268 method_1164(String holder) { return null; }
}
