// Stand-in of the game's VertexConsumerProvider (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Immediate: one buffer per layer until drawn. */
    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        @Override public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new class_287());
        }

        /** draw(): drawing is not rebuilt, the buffers are dropped. */
        public void method_22993() { buffers.clear(); }

        /** Layers asked for since the last draw. */
        public java.util.Set<class_1921> getPendingLayers() { return buffers.keySet(); }
    }
}
