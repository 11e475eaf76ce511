/*
 * A static key-to-text lookup: the mod's language file is read once into a map when the class
 * first loads. get consults that map before falling back to class_1074.method_4662.
 */
package dev.ua._klaidi4_.astrion.engine.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1074;

/**
 * Looks up the mod's texts in {@code assets/astrion/lang/en_us.json}. Keys the mod does not hold
 * (the game's own, such as {@code item.minecraft.bread}) go to the game's language.
 */
public final class Translator {
    private static final Map<String, String> TEXTS = load();

    private Translator() {}

    private static Map<String, String> load() {
        Map<String, String> texts = new HashMap<>();
        try (InputStream in = Translator.class.getResourceAsStream("/assets/astrion/lang/en_us.json")) {
            // A missing file leaves the map empty, so every lookup goes to the fallback.
            if (in == null) return texts;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // A value that is not a JSON string throws here; the catch below logs it, and the
            // entries already put are kept.
            json.entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
        } catch (Exception e) {
            AstrionLogger.engineError("Failed to load the language file", e);
        }
        return texts;
    }

    public static boolean has(String key) {
        // Checks only the mod's own texts, not the fallback.
        return TEXTS.containsKey(key);
    }

    public static String get(String key) {
        String text = TEXTS.get(key);
        return text != null ? text : class_1074.method_4662(key);
    }
}
