/*
 * Turns item and potion textures from the client's resources into Renderer image handles. Once a
 * load is attempted, its result, success or -1, is cached per item or per potion color.
 * getIconHandle reads an item's PNG, uses a purple-tinted golden apple for the enchanted golden
 * apple, and tries a block texture when the item texture fails. getPotionIconHandle composes a
 * bottle image over an overlay tinted by the potion's first effect color. Both methods share one
 * counter and window, so together they start at most two new loads per 5 ms; a throttled call
 * returns -1 uncached and can be repeated.
 */
package dev.ua._klaidi4_.astrion.client.utils;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_1792;
import net.minecraft.class_1842;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public class ItemIconCache {
    /**
     * Per-item handle, or -1 once both the item and the block texture attempts have failed.
     */
    private static final Map<class_1792, Integer> handles = new HashMap<>();
    /**
     * Keyed by "potion_" plus the first effect's color, so potions whose first effect has the same
     * color share one image.
     */
    private static final Map<String, Integer> potionHandles = new HashMap<>();
    private static int loadsThisFrame = 0;
    private static long lastFrameTime = 0;
    private static final int MAX_LOADS_PER_FRAME = 2;

    public static int getIconHandle(Renderer renderer, class_1792 item) {
        if (handles.containsKey(item)) return handles.get(item);
        
        long now = System.nanoTime();
        // The window is timed from its last reset: once more than 5 ms have passed, the counter
        // starts again, however often the calls come.
        if (now - lastFrameTime > 5000000) { // > 5ms gap means new frame
            lastFrameTime = now;
            loadsThisFrame = 0;
        }
        if (loadsThisFrame >= MAX_LOADS_PER_FRAME) {
            return -1; 
        }

        if (renderer != null) {
            try {
                class_2960 itemId = class_7923.field_41178.method_10221(item);
                
                // Special case for Enchanted Golden Apple (tint the golden apple)
                String path = itemId.method_12832();
                // Only the path is compared, so this branch is taken for that item path in any
                // namespace.
                if (path.equals("enchanted_golden_apple")) {
                    class_2960 baseId = class_2960.method_60655("minecraft", "textures/item/golden_apple.png");
                    var baseRes = class_310.method_1551().method_1478().method_14486(baseId).orElse(null);
                    BufferedImage baseImg;
                    try (InputStream in = baseRes.method_14482()) { baseImg = ImageIO.read(in); }
                    
                    BufferedImage finalImg = new BufferedImage(baseImg.getWidth(), baseImg.getHeight(), BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g = finalImg.createGraphics();
                    g.drawImage(baseImg, 0, 0, null);
                    
                    // SRC_ATOP at 0.4 paints purple only where the apple already has pixels,
                    // blending 40% purple into them and leaving transparent pixels clear.
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.4f));
                    g.setColor(new Color(0.6f, 0.2f, 0.8f)); // Purple tint
                    g.fillRect(0, 0, baseImg.getWidth(), baseImg.getHeight());
                    g.dispose();
                    
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // The composed image is re-encoded to PNG bytes so it goes through the same
                    // loadImageFromMemory call as bytes read straight from a resource.
                    ImageIO.write(finalImg, "png", buffer);
                    buffer.flush();
                    int handle = renderer.loadImageFromMemory("item_" + itemId.toString(), buffer.toByteArray());
                    handles.put(item, handle);
                    loadsThisFrame++;
                    return handle;
                }

                class_2960 textureId = class_2960.method_60655(itemId.method_12836(), "textures/item/" + path + ".png");

                // If the texture is absent, orElse yields null and the next line throws. That
                // exception, and any other in this try including the golden-apple branch, leads to
                // the block texture attempt below.
                var resource = class_310.method_1551().method_1478().method_14486(textureId).orElse(null);
                InputStream is = resource.method_14482();
                
                // Use a buffer to read the whole stream
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int nRead;
                byte[] data = new byte[1024];
                try (is) {
                    while ((nRead = is.read(data, 0, data.length)) != -1) {
                        buffer.write(data, 0, nRead);
                    }
                }
                buffer.flush();
                int handle = renderer.loadImageFromMemory("item_" + itemId.toString(), buffer.toByteArray());
                handles.put(item, handle);
                loadsThisFrame++;
                return handle;
            } catch (Exception e) {
                // Try fallback to block texture if it's a block item
                try {
                    // The id is looked up again because itemId belongs to the try block; the
                    // handle is named from the full block texture id with a "block_" prefix.
                    class_2960 itemId = class_7923.field_41178.method_10221(item);
                    class_2960 blockTexId = class_2960.method_60655(itemId.method_12836(), "textures/block/" + itemId.method_12832() + ".png");
                    var resource = class_310.method_1551().method_1478().method_14486(blockTexId).orElse(null);
                    InputStream is = resource.method_14482();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    int nRead;
                    byte[] data = new byte[1024];
                    try (is) {
                        while ((nRead = is.read(data, 0, data.length)) != -1) {
                            buffer.write(data, 0, nRead);
                        }
                    }
                    buffer.flush();
                    int handle = renderer.loadImageFromMemory("block_" + blockTexId.toString(), buffer.toByteArray());
                    handles.put(item, handle);
                    loadsThisFrame++;
                    return handle;
                } catch (Exception ex) {
                    // A second failure is cached as -1, so the item is never read again, and it
                    // still uses up a slot in the current window.
                    handles.put(item, -1);
                    loadsThisFrame++;
                    return -1;
                }
            }
        }
        return -1;
    }

    public static int getPotionIconHandle(Renderer renderer, class_1842 potion) {
        // A null renderer returns -1 before any key is built, so nothing is cached.
        if (renderer == null) return -1;
        
        int color = 0;
        // Only the first entry of method_8049 sets the color; a potion with no entries keeps color
        // 0, which tints the overlay fully black.
        if (!potion.method_8049().isEmpty()) {
            color = potion.method_8049().get(0).method_5579().comp_349().method_5556();
        }
        
        String key = "potion_" + color;
        if (potionHandles.containsKey(key)) return potionHandles.get(key);

        long now = System.nanoTime();
        if (now - lastFrameTime > 5000000) { 
            lastFrameTime = now;
            loadsThisFrame = 0;
        }
        if (loadsThisFrame >= MAX_LOADS_PER_FRAME) {
            return -1;
        }

        try {
            // Load base potion bottle
            class_2960 bottleId = class_2960.method_60655("minecraft", "textures/item/potion.png");
            var bottleRes = class_310.method_1551().method_1478().method_14486(bottleId).orElse(null);
            BufferedImage bottleImage;
            try (InputStream in = bottleRes.method_14482()) { bottleImage = ImageIO.read(in); }

            // Load potion_overlay
            class_2960 overlayId = class_2960.method_60655("minecraft", "textures/item/potion_overlay.png");
            var overlayRes = class_310.method_1551().method_1478().method_14486(overlayId).orElse(null);
            BufferedImage overlayImage;
            try (InputStream in = overlayRes.method_14482()) { overlayImage = ImageIO.read(in); }

            // Create final image
            BufferedImage finalImage = new BufferedImage(bottleImage.getWidth(), bottleImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = finalImage.createGraphics();
            
            // Tint the overlay image
            int r = (color >> 16) & 0xFF;
            int gr = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            
            BufferedImage tintedOverlay = new BufferedImage(overlayImage.getWidth(), overlayImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < overlayImage.getWidth(); x++) {
                for (int y = 0; y < overlayImage.getHeight(); y++) {
                    int argb = overlayImage.getRGB(x, y);
                    int alpha = (argb >> 24) & 0xFF;
                    if (alpha > 0) {
                        int origR = (argb >> 16) & 0xFF;
                        int origG = (argb >> 8) & 0xFF;
                        int origB = argb & 0xFF;
                        
                        // The tint multiplies each channel: an overlay pixel of 200,200,200 with
                        // color 0x3F76E4 (63,118,228) becomes 49,92,178, since integer division
                        // truncates. Pixels with alpha 0 are skipped and stay fully transparent in
                        // tintedOverlay.
                        int newR = (origR * r) / 255;
                        int newG = (origG * gr) / 255;
                        int newB = (origB * b) / 255;
                        tintedOverlay.setRGB(x, y, (alpha << 24) | (newR << 16) | (newG << 8) | newB);
                    }
                }
            }

            // The overlay is drawn first and the bottle on top, so the bottle's opaque pixels
            // cover the tinted liquid where they overlap.
            g.drawImage(tintedOverlay, 0, 0, null);
            g.drawImage(bottleImage, 0, 0, null);
            g.dispose();

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            ImageIO.write(finalImage, "png", buffer);
            buffer.flush();
            
            int handle = renderer.loadImageFromMemory("potion_" + color, buffer.toByteArray());
            potionHandles.put(key, handle);
            loadsThisFrame++;
            return handle;
        } catch (Exception e) {
            // A failure is cached under the same key and uses up a load slot just as a success
            // does.
            potionHandles.put(key, -1);
            loadsThisFrame++;
            return -1;
        }
    }
}
