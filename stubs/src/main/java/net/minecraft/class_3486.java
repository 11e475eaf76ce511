// Stand-in of the game's FluidTags (not the real game).
package net.minecraft;

public final class class_3486 {
    public static final TagKey<Fluid> field_15517 = new TagKey<>();
}
