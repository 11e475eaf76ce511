// Stand-in of the game's ActionResult (not the real game).
package net.minecraft;

public final class class_1269 {
    public static final class_1269 SUCCESS = new class_1269(true);
    public static final class_1269 CONSUME = new class_1269(true);
    public static final class_1269 PASS = new class_1269(false);
    public static final class_1269 field_5814 = new class_1269(false); // FAIL

    private final boolean accepted;

    private class_1269(boolean accepted) {
        this.accepted = accepted;
    }

    /** isAccepted. */
    public boolean method_23665() { return accepted; }
}
