// Stand-in of the game's I18n (minimal; the stand-in game replaces it).
package net.minecraft;

public class class_1074 {
    public static String method_4662(String key, Object... args) {
        return key;
    }
}
