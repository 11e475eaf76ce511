// Stand-in of the game's OrderedText (not the real game): visits styled code points.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 visitor);
}
