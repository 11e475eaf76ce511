/*
 * Checks two parts of the food picker: the tooltip a FoodIconGrid draws through the deferred
 * overlay, and ItemIconCache loading icons over repeated calls. Both tests go through a Renderer
 * proxy that records every drawTextAligned string into texts, answers width and translate queries
 * with 0 and every image load with handle 1. A positive handle therefore marks an icon as loaded.
 */
package dev.ua._klaidi4_.astrion.client.gui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.utils.ItemIconCache;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.OverlayContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** The food picker's tooltip and the item icons it loads a few at a time. */
class FoodIconGridTest {
    final List<String> texts = new ArrayList<>();
    /**
     * The proxy answers every Renderer method; only the names listed get non-null results, which
     * are the ones the grid and the cache need for layout and for handles.
     */
    final Renderer recorder = (Renderer) Proxy.newProxyInstance(Renderer.class.getClassLoader(), new Class<?>[] {Renderer.class}, (p, m, a) -> {
        if (m.getName().equals("drawTextAligned")) texts.add((String) a[0]);
        return switch (m.getName()) {
            case "getTextWidth", "getTranslateX", "getTranslateY" -> 0f;
            case "loadImageFromMemory" -> 1;
            default -> null;
        };
    });

    @Test
    void tooltipShowsTheFoodsOwnSaturation() {
        TestGame.boot();
        FoodIconGrid grid = new FoodIconGrid(0, 0, 200, "Foods", List.of(class_1802.BREAD), item -> true, item -> {});
        // The tooltip is queued while the grid renders, so OverlayContext.drawDeferred must run
        // before texts can hold it.
        grid.render(recorder, 20, 35, 0.016f);
        OverlayContext.drawDeferred();
        assertTrue(texts.contains("6.0)"), "bread restores 6.0 saturation: " + texts);
    }

    @Test
    void iconsKeepLoadingWhenCalledEveryFrameAboveTwoHundredPerSecond() throws InterruptedException {
        TestGame.boot();
        List<class_1792> items = new ArrayList<>();
        class_7923.field_41178.forEach(items::add);
        int loaded = 0;
        // A call every millisecond: the window of two loads still opens again every 5 ms.
        for (int i = 0; i < 200 && loaded < items.size(); i++) {
            // Each pass counts every registry item whose handle is positive, so the count grows
            // over passes; the loop stops once all items are counted or after 200 passes, about
            // 200 ms plus the work itself.
            loaded = (int) items.stream().filter(item -> ItemIconCache.getIconHandle(recorder, item) > 0).count();
            Thread.sleep(1);
        }
        assertEquals(items.size(), loaded);
    }
}
