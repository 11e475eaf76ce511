// Stand-in of the game's ScoreboardObjective (not the real game).
package net.minecraft;

public class class_266 {
    private final class_269 scoreboard;
    private final String name;
    private class_2561 displayName;

    public class_266(class_269 scoreboard, String name, class_2561 displayName) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = displayName;
    }

    /** getScoreboard. */
    public class_269 method_1117() { return scoreboard; }

    /** getDisplayName. */
    public class_2561 method_1114() { return displayName; }

    public void setDisplayName(class_2561 displayName) { this.displayName = displayName; }

    public String getName() { return name; }
}
