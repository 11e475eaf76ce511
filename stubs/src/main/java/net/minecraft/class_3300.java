// Stand-in of the game's ResourceManager (not the real game): reads assets/<namespace>/<path> from the class
// path; item, block and effect textures of the stand-in's own entries are made up as small coloured squares.
package net.minecraft;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import javax.imageio.ImageIO;

public class class_3300 {
    /** getResource (empty when missing). */
    public Optional<class_3298> method_14486(class_2960 id) {
        String name = "assets/" + id.method_12836() + "/" + id.method_12832();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            if (in != null) return Optional.of(new class_3298(in.readAllBytes()));
        } catch (IOException e) {
            return Optional.empty();
        }
        return generated(id).map(class_3298::new);
    }

    /**
     * The made-up texture is a transparent 16x16 PNG holding a 12x12 square from 2 to 13 with a
     * dark one-pixel frame; items and blocks take a hue from the name's hash, effects their
     * registered colour.
     */
    private static Optional<byte[]> generated(class_2960 id) {
        if (!id.method_12836().equals("minecraft") || !id.method_12832().endsWith(".png")) return Optional.empty();
        String path = id.method_12832();
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        Integer color = null;
        if (path.startsWith("textures/item/") || path.startsWith("textures/block/")) {
            if (class_7923.field_41178.get(class_2960.method_60654(name)) != null || name.startsWith("potion")) {
                color = Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65535.0F, 0.6F, 0.9F);
            }
        } else if (path.startsWith("textures/mob_effect/")) {
            class_1291 effect = class_7923.field_41174.get(class_2960.method_60654(name));
            if (effect != null) color = effect.method_5556();
        }
        if (color == null) return Optional.empty();
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int y = 2; y < 14; y++) {
            for (int x = 2; x < 14; x++) img.setRGB(x, y, (x == 2 || y == 2 || x == 13 || y == 13) ? 0xFF202020 : 0xFF000000 | color);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Optional.of(out.toByteArray());
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
