/*
 * Turns the bytes of a GIF into a list of full-size ARGB frames, each with its delay. readGif
 * walks the frames in order on one shared canvas: it sizes the canvas from the first frame, draws
 * each partial frame at its offset, stores a copy, then applies that frame's disposal before the
 * next one. The private helpers find a child metadata node by name and make independent ARGB
 * copies, so stored frames are never changed by later drawing.
 */
package dev.ua._klaidi4_.astrion.engine.util;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;

/**
 * Decodes an animated GIF into whole frames. A GIF frame may cover only part of the picture, and
 * its disposal method says what happens to that part before the next one: kept, cleared, or put
 * back as it was. Each frame is drawn onto a running canvas and a copy of the canvas is kept.
 */
public final class GifDecoder {
    public static class GifFrame {
        public final BufferedImage image;
        /** How long the frame stays, in milliseconds. */
        public final int delayMs;

        GifFrame(BufferedImage image, int delayMs) {
            this.image = image;
            this.delayMs = delayMs;
        }
    }

    private GifDecoder() {}

    public static List<GifFrame> readGif(byte[] data) throws Exception {
        // Takes the first GIF reader ImageIO offers; if none is registered, next() throws
        // NoSuchElementException.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        List<GifFrame> frames = new ArrayList<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            reader.setInput(in, false);
            IIOMetadataNode screen = node(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            BufferedImage canvas = null;
            // Passing true lets the reader scan the whole stream to count the frames.
            int count = reader.getNumImages(true);
            for (int i = 0; i < count; i++) {
                BufferedImage part = reader.read(i);
                IIOMetadataNode meta = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode desc = node(meta, "ImageDescriptor");
                IIOMetadataNode control = node(meta, "GraphicControlExtension");
                int x = Integer.parseInt(desc.getAttribute("imageLeftPosition"));
                int y = Integer.parseInt(desc.getAttribute("imageTopPosition"));
                if (canvas == null) {
                    // The logical screen gives the picture's size; a file without one uses the first frame's.
                    int w = screen != null ? Integer.parseInt(screen.getAttribute("logicalScreenWidth")) : 0;
                    int h = screen != null ? Integer.parseInt(screen.getAttribute("logicalScreenHeight")) : 0;
                    // Example: with no logical screen, a first frame of 40x30 at offset (5, 2)
                    // gives a 45x32 canvas.
                    canvas = new BufferedImage(w > 0 ? w : x + part.getWidth(), h > 0 ? h : y + part.getHeight(), BufferedImage.TYPE_INT_ARGB);
                }
                String disposal = control != null ? control.getAttribute("disposalMethod") : "none";
                // Browsers show delays of 10 ms or less as 100 ms; so does this.
                int delay = control != null ? Integer.parseInt(control.getAttribute("delayTime")) * 10 : 0;
                // The snapshot must be taken before drawing, since restoreToPrevious means the
                // canvas as it was before this frame.
                BufferedImage before = disposal.equals("restoreToPrevious") ? copy(canvas) : null;

                Graphics2D g = canvas.createGraphics();
                // The default composite draws over what is already there, so transparent pixels in
                // the part let earlier frames show through.
                g.drawImage(part, x, y, null);
                g.dispose();
                // Each frame keeps a full-canvas copy of width x height x 4 bytes, so a 200x100
                // GIF of 30 frames holds 2.4 MB.
                frames.add(new GifFrame(copy(canvas), delay <= 10 ? 100 : delay));

                if (disposal.equals("restoreToBackgroundColor")) {
                    // The frame's area goes back to transparent, as browsers show it.
                    g = canvas.createGraphics();
                    g.setComposite(AlphaComposite.Clear);
                    g.fillRect(x, y, part.getWidth(), part.getHeight());
                    g.dispose();
                } else if (before != null) {
                    canvas = before;
                }
            }
        } finally {
            // The input stream is closed by try-with-resources before this runs, and the reader is
            // released even on failure.
            reader.dispose();
        }
        return frames;
    }

    private static IIOMetadataNode node(Node root, String name) {
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeName().equals(name)) return (IIOMetadataNode) n;
        }
        return null;
    }

    private static BufferedImage copy(BufferedImage image) {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return out;
    }
}
