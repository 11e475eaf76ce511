/*
 * Persists module state as JSON through Gson. load records default keys, reads or builds the
 * profile index and applies the active profile's file. save writes each module's enabled flag, key
 * and non-action settings to the active profile's file, then writes the index. The static index is
 * shared by every method and stays null until load runs: save then does nothing, but the profile
 * methods need it, so load must come first. Switching profiles relies on the order save, change
 * the active id, reset, apply, save.
 */
package dev.ua._klaidi4_.astrion.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.ActionSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BindSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;
import dev.ua._klaidi4_.astrion.engine.module.setting.StringSetting;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Saves every module's state and settings as plain JSON under {@code <game dir>/astrion/}:
 * {@code profiles.json} lists the profiles and names the active one, and each profile's values
 * are in {@code profiles/<id>.json}. Only one profile is live at a time; switching saves the
 * current one first.
 */
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson reads and writes these fields by name in profiles.json, and id also names the profile's
     * file under profiles/.
     */
    public static class ProfileMeta {
        public String id;
        public String displayName;

        ProfileMeta(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }
    }

    /**
     * The shape of profiles.json. active holds the live profile's id and profiles keeps list
     * order. Because Gson fills it from disk, either field can come back null or missing, which
     * load checks.
     */
    private static class Index {
        String active;
        List<ProfileMeta> profiles = new ArrayList<>();
    }

    private static Index index;
    /** Each module's key code as its constructor left it, for resets. */
    private static final Map<String, Integer> defaultKeys = new HashMap<>();

    private static Path dir() {
        return FabricLoader.getInstance().getGameDir().resolve("astrion");
    }

    private static Path profileFile(String id) {
        return dir().resolve("profiles").resolve(id + ".json");
    }

    /** Reads the profile list and applies the active profile; call once all modules are registered. */
    public static void load() {
        // putIfAbsent keeps the first key seen per module name, so a later load cannot replace a
        // default with a key that a profile has already changed.
        for (Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
            defaultKeys.putIfAbsent(m.getName(), m.getKeyCode());
        }
        // Cleared first so that a missing or unreadable file falls through to a fresh default
        // index instead of leaving an earlier one in place.
        index = null;
        Path file = dir().resolve("profiles.json");
        if (Files.exists(file)) {
            try {
                index = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Index.class);
            } catch (Exception e) {
                AstrionLogger.engineError("Failed to read " + file, e);
            }
        }
        // A missing, unreadable or empty list becomes one profile, id "default" and name
        // "Default", and that profile is active.
        if (index == null || index.profiles == null || index.profiles.isEmpty()) {
            index = new Index();
            index.profiles.add(new ProfileMeta("default", "Default"));
            index.active = "default";
        }
        // If active names no listed profile, for example an id that has been removed, the first
        // listed profile becomes live.
        if (getActiveMeta() == null) index.active = index.profiles.get(0).id;
        applyProfile(index.active);
    }

    /**
     * A linear search by id; it returns null when the active id is not in the list.
     */
    public static ProfileMeta getActiveMeta() {
        for (ProfileMeta meta : index.profiles) {
            if (meta.id.equals(index.active)) return meta;
        }
        return null;
    }

    /**
     * Returns the live list itself, so changes made through it are written by the next save.
     */
    public static List<ProfileMeta> getAllProfiles() {
        return index.profiles;
    }

    /**
     * Adds a profile holding the current values. With {@code makeActive} the current profile is
     * saved first and the new one becomes the live one.
     */
    public static void createProfile(String id, String displayName, boolean makeActive) {
        // Module values never change here; only the file they are written to changes. With
        // makeActive, the old profile is saved under its own id first so its edits survive. Active
        // then points at the new id, so save writes the current values into the new profile's
        // file. Without makeActive, the previous id is restored and saved again, so profiles.json
        // still names it.
        if (makeActive) save();
        index.profiles.add(new ProfileMeta(id, displayName));
        String previous = index.active;
        index.active = id;
        save();
        if (!makeActive) {
            index.active = previous;
            save();
        }
    }

    /** Saves the live profile, then loads the given one. */
    public static void switchProfile(String id) {
        // Saving first keeps the outgoing profile's edits. Resetting before applying makes every
        // value the new file does not name fall back to its default instead of carrying over. The
        // final save records the new active id and writes a full file for the new profile.
        save();
        index.active = id;
        resetCurrentProfileToDefaults();
        applyProfile(id);
        save();
    }

    /** Puts every module back to its defaults: state, key and settings. */
    public static void resetCurrentProfileToDefaults() {
        for (Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
            m.setEnabled(m.isDefaultEnabled());
            // Falls back to the current key for a module that load never recorded.
            m.setKeyCode(defaultKeys.getOrDefault(m.getName(), m.getKeyCode()));
            for (Setting<?> s : m.getSettings()) resetSetting(s);
        }
    }

    /**
     * A generic helper so a Setting<?> can take back its own default; calling
     * setValue(getDefaultValue()) directly on the wildcard type does not compile.
     */
    private static <T> void resetSetting(Setting<T> s) {
        s.setValue(s.getDefaultValue());
    }

    /** Writes the profile list and the live profile's values. */
    public static void save() {
        // Nothing is written before load has built the index.
        if (index == null) return;
        JsonObject modules = new JsonObject();
        for (Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
            JsonObject mod = new JsonObject();
            mod.addProperty("enabled", m.isEnabled());
            mod.addProperty("key", m.getKeyCode());
            JsonObject settings = new JsonObject();
            for (Setting<?> s : m.getSettings()) {
                // Action settings are skipped. Every other value becomes its Gson tree, so a
                // boolean is written as true and a number as 2.5.
                if (!(s instanceof ActionSetting)) settings.add(s.getId(), GSON.toJsonTree(s.getValue()));
            }
            mod.add("settings", settings);
            modules.add(m.getName(), mod);
        }
        try {
            // Creating the profiles folder also creates the astrion folder above it, which
            // profiles.json needs.
            Files.createDirectories(profileFile(index.active).getParent());
            Files.writeString(profileFile(index.active), GSON.toJson(modules), StandardCharsets.UTF_8);
            // The index is written after the profile file, so an IOException on the first write
            // also skips this one.
            Files.writeString(dir().resolve("profiles.json"), GSON.toJson(index), StandardCharsets.UTF_8);
        } catch (IOException e) {
            AstrionLogger.engineError("Failed to save the config", e);
        }
    }

    /** Applies what the profile's file holds; modules and settings it does not name keep their values. */
    private static void applyProfile(String id) {
        Path file = profileFile(id);
        // A profile with no file yet changes nothing; after switchProfile's reset, that leaves
        // every default in place.
        if (!Files.exists(file)) return;
        JsonObject modules;
        try {
            modules = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            AstrionLogger.engineError("Failed to read " + file, e);
            return;
        }
        for (Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
            JsonObject mod = modules.getAsJsonObject(m.getName());
            // Modules the file does not name keep their values.
            if (mod == null) continue;
            if (mod.has("enabled")) m.setEnabled(mod.get("enabled").getAsBoolean());
            if (mod.has("key")) m.setKeyCode(mod.get("key").getAsInt());
            JsonObject settings = mod.getAsJsonObject("settings");
            if (settings == null) continue;
            for (Setting<?> s : m.getSettings()) {
                JsonElement v = settings.get(s.getId());
                // Objects, arrays and nulls are skipped. Each type reads the primitive its own
                // way: a number comes back as a double, so a saved 3 becomes 3.0. Types not
                // listed, such as ActionSetting, are left untouched.
                if (v == null || !v.isJsonPrimitive()) continue;
                if (s instanceof BooleanSetting bs) bs.setValue(v.getAsBoolean());
                else if (s instanceof NumberSetting ns) ns.setValue(v.getAsDouble());
                else if (s instanceof ColorSetting cs) cs.setValue(v.getAsInt());
                else if (s instanceof BindSetting bs) bs.setValue(v.getAsInt());
                else if (s instanceof ModeSetting ms) ms.setValue(v.getAsString());
                else if (s instanceof StringSetting ss) ss.setValue(v.getAsString());
            }
        }
    }
}
