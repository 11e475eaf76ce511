// Stand-in of the game's Fog (not the real game).
package net.minecraft;

public record class_9958(float comp_3009, float comp_3010, FogShape comp_3011, float comp_3012, float comp_3013,
                         float comp_3014, float comp_3015) {
    public static final class_9958 DUMMY = new class_9958(Float.MAX_VALUE, 0.0F, FogShape.SPHERE, 0.0F, 0.0F, 0.0F, 0.0F);
}
