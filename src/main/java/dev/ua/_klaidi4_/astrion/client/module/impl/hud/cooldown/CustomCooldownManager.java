/*
 * Attaches player-chosen cooldowns to items matched by item id and shown name, saves them as JSON
 * and turns their uses into HUD entries. recordUse queues a use with the count held before it,
 * tick confirms it once that count drops, and getActiveCooldowns expires confirmed uses and
 * reports the seconds left. The pending list and the running map carry a use between these calls.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/**
 * Cooldowns the player sets for items the game gives none (server items, matched by item and shown
 * name), kept in {@code <game dir>/astrion/custom_cooldowns.json}. A use starts the cooldown once
 * the player holds fewer of the item than before it, so a use the game refused starts nothing.
 */
public class CustomCooldownManager {
    private static final CustomCooldownManager INSTANCE = new CustomCooldownManager();

    /**
     * Filled by Gson, so the field names are the JSON keys. With no equals defined, the running
     * map and definitions.contains compare definitions by identity.
     */
    static class Definition {
        String item;
        String name;
        int seconds;
    }

    private record Use(Definition def, class_1799 stack, int preUseTotal, long time) {}

    final List<Definition> definitions = load();
    private final List<Use> pending = new ArrayList<>();
    /**
     * Keyed by definition, so a second confirmed use of the same item replaces the first and
     * restarts its timer.
     */
    private final Map<Definition, Use> running = new HashMap<>();

    public static CustomCooldownManager getInstance() {
        return INSTANCE;
    }

    private static Path file() {
        return FabricLoader.getInstance().getGameDir().resolve("astrion").resolve("custom_cooldowns.json");
    }

    /**
     * A missing file, a read or parse error, or JSON that parses to null all give an empty list;
     * errors are logged, never thrown.
     */
    private static List<Definition> load() {
        try {
            if (Files.exists(file())) {
                List<Definition> list = new Gson().fromJson(Files.readString(file(), StandardCharsets.UTF_8), new TypeToken<List<Definition>>() {}.getType());
                if (list != null) return list;
            }
        } catch (Exception e) {
            AstrionLogger.engineError("Failed to read " + file(), e);
        }
        return new ArrayList<>();
    }

    /**
     * A failed write is only logged; the in-memory list is kept as it is.
     */
    void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), new Gson().toJson(definitions), StandardCharsets.UTF_8);
        } catch (Exception e) {
            AstrionLogger.engineError("Failed to save " + file(), e);
        }
    }

    static String itemId(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    private static boolean same(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.method_7964().getString().equals(b.method_7964().getString());
    }

    /** How many of this item, by the same name, the player has in the inventory and the off hand. */
    public static int countItem(class_746 player, class_1799 stack) {
        int total = same(player.method_6079(), stack) ? player.method_6079().method_7947() : 0;
        for (class_1799 s : player.method_31548().field_7547) {
            if (same(s, stack)) total += s.method_7947();
        }
        return total;
    }

    /** Adds a cooldown for the item as held, replacing any set for the same item and name. */
    void define(class_1799 stack, int seconds) {
        // Keeps one definition per item and name; a running use of the replaced definition drops
        // out of getActiveCooldowns because that definition object is no longer in the list.
        definitions.removeIf(d -> d.item.equals(itemId(stack)) && d.name.equals(stack.method_7964().getString()));
        Definition d = new Definition();
        d.item = itemId(stack);
        d.name = stack.method_7964().getString();
        d.seconds = seconds;
        definitions.add(d);
        save();
    }

    /**
     * Expects preUseTotal to be the countItem result taken before the use; only the first matching
     * definition is queued, and items with no definition are ignored.
     */
    public void recordUse(class_1799 stack, int preUseTotal) {
        for (Definition d : definitions) {
            if (d.item.equals(itemId(stack)) && d.name.equals(stack.method_7964().getString())) {
                pending.add(new Use(d, stack.method_7972(), preUseTotal, System.currentTimeMillis()));
                return;
            }
        }
    }

    /** Starts the cooldowns whose use took an item; a use that took none within a second is dropped. */
    public void tick() {
        class_746 player = class_310.method_1551().field_1724;
        long now = System.currentTimeMillis();
        // A use whose count fell below its pre-use total starts running and leaves the queue;
        // otherwise it stays until it is over 1000 ms old. For example, pre-use 5 and now 4 starts
        // it, while still 5 after 1.2 s drops it.
        pending.removeIf(u -> {
            if (player != null && countItem(player, u.stack) < u.preUseTotal) running.put(u.def, u);
            else return now - u.time > 1000;
            return true;
        });
    }

    public List<CooldownEntry> getActiveCooldowns() {
        long now = System.currentTimeMillis();
        running.values().removeIf(u -> now - u.time >= u.def.seconds * 1000L || !definitions.contains(u.def));
        List<CooldownEntry> list = new ArrayList<>();
        for (Use u : running.values()) {
            // Time left counts from recordUse, not from confirmation: 10 seconds with 2500 ms
            // elapsed gives 7.5.
            list.add(new CooldownEntry(u.stack, u.def.seconds - (now - u.time) / 1000f, u.def.seconds, true));
        }
        return list;
    }
}
