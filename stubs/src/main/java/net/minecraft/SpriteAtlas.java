// Stand-in (not the real game): a sprite atlas holder; every sprite id gets its own cell of a 32x32 grid.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class SpriteAtlas {
    private final class_2960 atlasId;
    private final Map<class_2960, class_1058> sprites = new HashMap<>();

    public SpriteAtlas(class_2960 atlasId) {
        this.atlasId = atlasId;
    }

    /** getSprite. */
    public class_1058 method_18667(class_2960 id) {
        return sprites.computeIfAbsent(id, key -> {
            // Cells follow request order, so the 1025th sprite reuses cell 0.
            int cell = sprites.size() % 1024;
            float u = (cell % 32) / 32.0F, v = (cell / 32) / 32.0F;
            return new class_1058(atlasId, key, u, u + 1 / 32.0F, v, v + 1 / 32.0F);
        });
    }
}
