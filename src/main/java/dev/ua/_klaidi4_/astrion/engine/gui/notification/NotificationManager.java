/*
 * Keeps a thread-safe list of timed messages and draws them from the caller's renderer frame. Each
 * call to `render` drops expired entries, then walks from the newest. It places each card above
 * the previous one and slides it horizontally by its eased progress. A leaving card shrinks the
 * gap it holds, so the cards above settle down smoothly.
 */
package dev.ua._klaidi4_.astrion.engine.gui.notification;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.animation.Easing;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Short messages in the bottom-right corner, drawn over the HUD and over engine screens. Each
 * slides in, stays a few seconds and slides out; newer ones stack below older ones.
 */
public class NotificationManager {
    private static final long SLIDE_MS = 250;
    private static final long SHOW_MS = 3000;
    private static final float MARGIN = 10f;
    private static final float PADDING = 10f;
    private static final float HEIGHT = 40f;
    private static final float MIN_WIDTH = 180f;

    /** Shown from any thread; drawn on the render thread. */
    private final List<Notification> notifications = new CopyOnWriteArrayList<>();

    private record Notification(String title, String message, long start) {}

    public void show(String title, String message) {
        notifications.add(new Notification(title, message, System.currentTimeMillis()));
    }

    /**
     * Draws the notifications inside the caller's renderer frame. Timing follows the clock, not
     * {@code delta}: the HUD passes partial ticks there and engine screens pass seconds.
     */
    public void render(Renderer r, int logicalW, int logicalH, float delta) {
        long now = System.currentTimeMillis();
        // A notification lives SHOW_MS plus two slides: 3000 + 2 × 250 = 3500 ms from when it was
        // shown.
        notifications.removeIf(n -> now - n.start() > SHOW_MS + SLIDE_MS * 2);
        if (notifications.isEmpty()) return;
        ThemePalette theme = AstrionEngine.getInstance().getTheme();

        float bottom = logicalH - MARGIN;
        for (int i = notifications.size() - 1; i >= 0; i--) {
            Notification n = notifications.get(i);
            long age = now - n.start();
            float slideIn = Math.min(1f, age / (float) SLIDE_MS);
            // `slideIn` rises from 0 to 1 over the first 250 ms, and `slideOut` falls from 1 to 0
            // over the last 250 ms, between 3250 and 3500. The smaller of the two drives the
            // motion, so a card is fully in place from 250 to 3250 ms.
            float slideOut = Math.min(1f, (SHOW_MS + SLIDE_MS * 2 - age) / (float) SLIDE_MS);
            float progress = Easing.easeOutQuad(Math.min(slideIn, slideOut));

            float titleW = r.getTextWidth(n.title(), 13f, theme.fontBold);
            float messageW = r.getTextWidth(n.message(), 11f, theme.fontMedium);
            // The card is as wide as its longer line plus padding and the accent bar's room, but
            // at least 180. For example, a 200-wide title gives 200 + 20 + 4 = 224.
            float w = Math.max(MIN_WIDTH, Math.max(titleW, messageW) + PADDING * 2 + 4f);
            // At progress 0 the card starts exactly at the right screen edge, fully off-screen,
            // and at 1 its right side sits MARGIN in from the edge.
            float x = logicalW - MARGIN - w + (w + MARGIN) * (1f - progress);
            float y = bottom - HEIGHT;

            r.drawShadow(x, y, w, HEIGHT, 6f, 12f, Color.rgba(0, 0, 0, 120));
            r.drawRoundedRect(x, y, w, HEIGHT, 6f, theme.bgWindow);
            r.drawBorder(x, y, w, HEIGHT, 6f, 1f, theme.getBorderColor(x, y, theme.border));
            r.drawRoundedRect(x + 4f, y + 8f, 3f, HEIGHT - 16f, 1.5f, theme.accent);
            r.drawTextAligned(n.title(), x + PADDING + 4f, y + 5f, w, 16f, 13f, theme.textTitle, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            r.drawTextAligned(n.message(), x + PADDING + 4f, y + 21f, w, 14f, 11f, theme.textMuted, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

            // A leaving notification gives up its place as it slides out.
            bottom -= (HEIGHT + 6f) * progress;
        }
    }
}
