// Stand-in of the game's ClientWorld (not the real game): the entities the client knows, and sky/cloud colours.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();

    public class_638(class_5321<class_1937> registryKey) {
        super(registryKey);
    }

    public void addEntity(class_1297 entity) {
        entity.world = this;
        if (!entities.contains(entity)) entities.add(entity);
    }

    /** disconnect: the stand-in has no connection to close. */
    public void method_8525() {}

    /** getEntities. */
    public List<class_1297> method_18112() { return entities; }

    /** Ticks every entity; removed ones leave the world. */
    public void tickEntities() {
        tickTime();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(class_1297::isRemoved);
    }

    /** getCloudsColor (0xRRGGBB). */
    public int method_23785(float tickDelta) {
        int v = (int) (255 * (0.1F + 0.9F * getDaylight()));
        return v << 16 | v << 8 | v;
    }

    /** getSkyColor (0xRRGGBB). */
    public int method_23777(class_243 cameraPos, float tickDelta) {
        float d = getDaylight() * (1.0F - 0.4F * method_8430(tickDelta));
        return (int) (0x78 * d) << 16 | (int) (0xA7 * d) << 8 | (int) (0xFF * d);
    }
}
