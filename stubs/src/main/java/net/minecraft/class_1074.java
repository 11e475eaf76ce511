// Stand-in of the game's I18n (not the real game): English names of the stand-in's entries.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_1074 {
    private static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();

    /** translate(key, args): the key itself when unknown. */
    public static String method_4662(String key, Object... args) {
        String pattern = TRANSLATIONS.get(key);
        if (pattern == null) return key;
        try {
            return args.length == 0 ? pattern : String.format(pattern, args);
        } catch (java.util.IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }

    /**
     * Entries come only from put, not from the game's language files.
     */
    public static void put(String key, String value) { TRANSLATIONS.put(key, value); }
}
