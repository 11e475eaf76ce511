// Stand-in of the game's StatusEffectUtil (not the real game).
package net.minecraft;

public final class class_1292 {
    /** getDurationText: "mm:ss" (or "h:mm:ss"), "**:**" when infinite. */
    public static class_2561 method_5577(class_1293 effect, float multiplier, float tickRate) {
        if (effect.method_48559()) return class_2561.method_43470("**:**");
        int seconds = (int) Math.floor(effect.method_5584() * multiplier / tickRate);
        int minutes = seconds / 60, hours = minutes / 60;
        String text = hours > 0
                ? String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                : String.format(java.util.Locale.ROOT, "%02d:%02d", minutes, seconds % 60);
        return class_2561.method_43470(text);
    }
}
