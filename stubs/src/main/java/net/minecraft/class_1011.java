// Stand-in of the game's NativeImage (not the real game): an ARGB pixel array in memory.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * useStb is ignored, and pixels live in a Java array rather than the game's native memory.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** read(InputStream): PNG (or any format ImageIO reads). */
    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage img = ImageIO.read(in);
        if (img == null) throw new IOException("Not an image");
        class_1011 out = new class_1011(img.getWidth(), img.getHeight(), false);
        img.getRGB(0, 0, out.width, out.height, out.pixels, 0, out.width);
        return out;
    }

    public int method_4307() { return width; }

    public int method_4323() { return height; }

    /** getColorArgb. */
    public int method_61940(int x, int y) {
        check(x, y);
        return pixels[y * width + x];
    }

    /** setColorArgb. */
    public void method_61941(int x, int y, int argb) {
        check(x, y);
        pixels[y * width + x] = argb;
    }

    private void check(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        }
    }

    /**
     * Frees nothing, so reads still work after close, unlike the game's image.
     */
    @Override public void close() {}
}
