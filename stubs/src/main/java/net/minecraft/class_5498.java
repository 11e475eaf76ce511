// Stand-in of the game's Perspective (not the real game).
package net.minecraft;

/**
 * next() cycles first person, back view, front view, then wraps to first person.
 */
public enum class_5498 {
    FIRST_PERSON(true, false),
    field_26665(false, false), // THIRD_PERSON_BACK
    THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson;
    private final boolean frontView;

    class_5498(boolean firstPerson, boolean frontView) {
        this.firstPerson = firstPerson;
        this.frontView = frontView;
    }

    /** isFirstPerson. */
    public boolean method_31034() { return firstPerson; }

    public boolean isFrontView() { return frontView; }

    public class_5498 next() { return values()[(ordinal() + 1) % values().length]; }
}
