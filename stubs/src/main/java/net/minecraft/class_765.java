// Stand-in of the game's LightmapTextureManager (not the real game): updates its framebuffer when dirty.
package net.minecraft;

public class class_765 implements AutoCloseable {
    private final class_6367 field_53101 = new class_6367(16, 16, false);
    private boolean dirty = true;

    public void tick() { dirty = true; }

    /** update(delta): returns early unless something changed since the last update. */
    public void method_3313(float delta) {
        if (!dirty) return;
        dirty = false;
        // No light values are computed here, unlike the game, which builds the lightmap from sky
        // and block light.
        field_53101.method_1235(true);
        field_53101.method_1240();
    }

    @Override public void close() { field_53101.method_1238(); }
}
