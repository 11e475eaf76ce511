// Stand-in of the game's Sprite (not the real game): a region of an atlas.
package net.minecraft;

public class class_1058 {
    private final class_2960 atlasId;
    private final class_2960 id;
    /**
     * Holds only UV bounds, with no contents, frames or animation, unlike the game's Sprite.
     */
    private final float minU, maxU, minV, maxV;

    public class_1058(class_2960 atlasId, class_2960 id, float minU, float maxU, float minV, float maxV) {
        this.atlasId = atlasId;
        this.id = id;
        this.minU = minU;
        this.maxU = maxU;
        this.minV = minV;
        this.maxV = maxV;
    }

    public float method_4594() { return minU; }

    public float method_4577() { return maxU; }

    public float method_4593() { return minV; }

    public float method_4575() { return maxV; }

    /** getAtlasId. */
    public class_2960 method_45852() { return atlasId; }

    public class_2960 getId() { return id; }
}
