// Stand-in of the game's Scoreboard (not the real game): objectives, display slots, scores and teams.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new LinkedHashMap<>();
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    private final Map<class_266, Map<String, Integer>> scores = new HashMap<>();
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByHolder = new HashMap<>();

    public class_266 addObjective(String name, class_2561 displayName) {
        class_266 objective = new class_266(this, name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    public void removeObjective(class_266 objective) {
        objectives.remove(objective.getName());
        scores.remove(objective);
        slots.values().removeIf(o -> o == objective);
    }

    public class_266 getObjective(String name) { return objectives.get(name); }

    public void setObjectiveSlot(class_8646 slot, class_266 objective) {
        if (objective == null) slots.remove(slot);
        else slots.put(slot, objective);
    }

    /** getObjectiveForSlot (nullable). */
    public class_266 method_1189(class_8646 slot) { return slots.get(slot); }

    public void setScore(class_266 objective, String holder, int value) {
        scores.computeIfAbsent(objective, o -> new LinkedHashMap<>()).put(holder, value);
    }

    public void removeScore(class_266 objective, String holder) {
        Map<String, Integer> m = scores.get(objective);
        if (m != null) m.remove(holder);
    }

    /** getScoreboardEntries(objective). */
    public Collection<class_9011> method_1184(class_266 objective) {
        List<class_9011> out = new ArrayList<>();
        scores.getOrDefault(objective, Map.of()).forEach((holder, value) -> out.add(new class_9011(holder, value)));
        return out;
    }

    public class_268 addTeam(String name) {
        return teams.computeIfAbsent(name, n -> new class_268(this, n));
    }

    public class_268 getTeam(String name) { return teams.get(name); }

    public void addHolderToTeam(String holder, class_268 team) { teamsByHolder.put(holder, team); }

    public void removeHolderFromTeam(String holder) { teamsByHolder.remove(holder); }

    /** getScoreHolderTeam (nullable). */
    public class_268 method_1164(String holder) { return teamsByHolder.get(holder); }
}
