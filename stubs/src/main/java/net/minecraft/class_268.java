// Stand-in of the game's Team (not the real game): a name with a prefix and a suffix.
package net.minecraft;

public class class_268 {
    private final class_269 scoreboard;
    private final String name;
    private class_2561 prefix = class_2561.method_43470("");
    private class_2561 suffix = class_2561.method_43470("");

    public class_268(class_269 scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    /** getPrefix / getSuffix. */
    public class_2561 method_1144() { return prefix; }
    public class_2561 method_1136() { return suffix; }

    public void setPrefix(class_2561 prefix) { this.prefix = prefix; }
    public void setSuffix(class_2561 suffix) { this.suffix = suffix; }

    public String getName() { return name; }

    public class_269 getScoreboard() { return scoreboard; }
}
