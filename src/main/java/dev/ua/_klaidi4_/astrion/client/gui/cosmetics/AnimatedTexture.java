/*
 * Plays a decoded GIF by rewriting one texture image with each frame in turn. show copies a frame
 * pixel by pixel into the image from method_4525 and calls method_4524. If there is more than one
 * frame, it then schedules itself for the next index after the current frame's delayMs. The single
 * daemon timer thread only waits; each show runs through class_310.method_1551().execute. cleanup
 * shuts the timer down, which drops the pending step and makes any step already handed over return
 * early.
 */
package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

import dev.ua._klaidi4_.astrion.engine.util.GifDecoder;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_310;

/**
 * A GIF as a game texture: one image the size of the frames, into which each frame is copied and
 * uploaded in turn. A timer waits out each frame's delay, then the next frame is copied on the
 * client thread, looping forever until {@link #cleanup()} or until the texture is closed.
 */
public class AnimatedTexture extends class_1043 {
    private final List<GifDecoder.GifFrame> frames;
    /**
     * A daemon thread, so a texture that is never cleaned up does not keep the JVM running.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "Astrion animated texture");
        t.setDaemon(true);
        return t;
    });

    public AnimatedTexture(List<GifDecoder.GifFrame> frames) {
        // An empty frame list throws here, before anything is registered.
        super(frames.get(0).image.getWidth(), frames.get(0).image.getHeight(), true);
        this.frames = frames;
        // The first frame is shown from the constructor, and this call also starts the chain of
        // timer steps.
        show(0);
    }

    private void show(int index) {
        class_1011 target = method_4525();
        // A closed texture has no image: the loop ends here.
        if (target == null || timer.isShutdown()) return;
        BufferedImage frame = frames.get(index).image;
        // Copies only the overlap of the frame and the target image, so a frame larger than the
        // first one is cropped to fit.
        int w = Math.min(frame.getWidth(), target.method_4307()), h = Math.min(frame.getHeight(), target.method_4323());
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            // Reads one row at a time into a buffer that is reused for every row.
            frame.getRGB(0, y, w, 1, row, 0, w);
            for (int x = 0; x < w; x++) target.method_61941(x, y, row[x]);
        }
        method_4524();
        if (frames.size() > 1) {
            // Wraps back to 0 after the last frame: with 3 frames, index 2 is followed by 0.
            int next = (index + 1) % frames.size();
            timer.schedule(() -> class_310.method_1551().execute(() -> show(next)), frames.get(index).delayMs, TimeUnit.MILLISECONDS);
        }
    }

    /** Stops the animation. */
    public void cleanup() {
        timer.shutdownNow();
    }
}
