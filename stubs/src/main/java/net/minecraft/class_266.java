// Stand-in of the game's ScoreboardObjective (not the real game).
package net.minecraft;

public class class_266 {
    private final class_269 scoreboard;
    private final class_2561 displayName;

    public class_266(class_269 scoreboard, class_2561 displayName) {
        this.scoreboard = scoreboard;
        this.displayName = displayName;
    }

    /** getScoreboard. */
    public class_269 method_1117() { return scoreboard; }

    /** getDisplayName. */
    public class_2561 method_1114() { return displayName; }
}
