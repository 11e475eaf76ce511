// Stand-in of the game's OverlayTexture (not the real game): a 16x16 image for hurt/white flashes.
package net.minecraft;

public class class_4608 implements AutoCloseable {
    public static final int field_21444 = packUv(0, 10);

    private final class_1043 field_21013 = new class_1043(16, 16, false);

    public class_4608() {
        class_1011 image = field_21013.method_4525();
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.method_61941(x, y, y < 8 ? 0xB2FF0000 : ((int) ((1.0F - x / 15.0F * 0.75F) * 255.0F) << 24) | 0xFFFFFF);
            }
        }
        field_21013.method_4524();
    }

    public static int packUv(int u, int v) { return u | v << 16; }

    /** setupOverlayColor: binds the overlay texture to unit 1 (nothing is bound here). */
    public void method_23209() {
        field_21013.method_23207();
    }

    public class_1043 getTexture() { return field_21013; }

    @Override public void close() { field_21013.close(); }
}
