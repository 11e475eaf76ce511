// Stand-in of the game's PlayerListEntry (not the real game).
package net.minecraft;

import java.util.UUID;

public class class_640 {
    private final UUID uuid;
    private final String name;
    private int latency;

    public class_640(UUID uuid, String name, int latency) {
        this.uuid = uuid;
        this.name = name;
        this.latency = latency;
    }

    /** getLatency. */
    public int method_2959() { return latency; }

    public void setLatency(int latency) { this.latency = latency; }

    public UUID getUuid() { return uuid; }

    public String getName() { return name; }
}
