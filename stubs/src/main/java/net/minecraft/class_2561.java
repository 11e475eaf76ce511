// Stand-in of the game's Text (not the real game).
package net.minecraft;

public interface class_2561 extends class_5348 {
    /** Text.literal. */
    static class_5250 method_43470(String text) { return new class_5250(text); }

    /** asOrderedText. */
    class_5481 method_30937();
}
