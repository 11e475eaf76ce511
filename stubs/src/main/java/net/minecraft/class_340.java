// Stand-in of the game's DebugHud (not the real game): whether F3 is shown.
package net.minecraft;

public class class_340 {
    private boolean shown;

    /** shouldShowDebugHud. */
    public boolean method_53536() { return shown; }

    public void toggle() { shown = !shown; }
}
