// Stand-in of the game's ClientPlayNetworkHandler (not the real game): only the player list.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> players = new LinkedHashMap<>();

    /** getPlayerListEntry(uuid) (nullable). */
    public class_640 method_2871(UUID uuid) { return players.get(uuid); }

    public class_640 addPlayer(UUID uuid, String name, int latency) {
        class_640 entry = new class_640(uuid, name, latency);
        players.put(uuid, entry);
        return entry;
    }

    public void removePlayer(UUID uuid) { players.remove(uuid); }

    public Collection<class_640> getPlayerList() { return players.values(); }
}
