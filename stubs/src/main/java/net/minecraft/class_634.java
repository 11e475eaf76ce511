// Stand-in of the game's ClientPlayNetworkHandler (not the real game): only the player list.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> players = new LinkedHashMap<>();

    /** getPlayerListEntry(uuid) (nullable). */
    public class_640 method_2871(UUID uuid) { return players.get(uuid); }

    public void addPlayer(UUID uuid, int latency) { players.put(uuid, new class_640(latency)); }
}
