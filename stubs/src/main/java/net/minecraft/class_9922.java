// Stand-in of the game's ObjectAllocator (not the real game): a type only.
package net.minecraft;

public class class_9922 {
    public static final class_9922 TRIVIAL = new class_9922();
}
