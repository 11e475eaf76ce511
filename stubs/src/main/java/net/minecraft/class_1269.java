// Stand-in of the game's ActionResult (not the real game).
package net.minecraft;

public final class class_1269 {
    public static final class_1269 SUCCESS = new class_1269("SUCCESS", true);
    public static final class_1269 CONSUME = new class_1269("CONSUME", true);
    public static final class_1269 PASS = new class_1269("PASS", false);
    public static final class_1269 field_5814 = new class_1269("FAIL", false);

    private final String name;
    private final boolean accepted;

    private class_1269(String name, boolean accepted) {
        this.name = name;
        this.accepted = accepted;
    }

    /** isAccepted. */
    public boolean method_23665() { return accepted; }

    @Override public String toString() { return name; }
}
