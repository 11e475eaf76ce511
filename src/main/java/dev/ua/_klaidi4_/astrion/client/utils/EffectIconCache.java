/*
 * Loads mob-effect icon textures from the client's resources and hands them to the Renderer as
 * image handles, with one cached handle per effect. A cache miss reads the whole PNG at
 * textures/mob_effect/<path>.png into memory and passes the bytes to renderer.loadImageFromMemory.
 * New loads are capped at four per 5 ms window by the static counters, and a throttled or
 * renderer-less call returns -1 without caching, so it can be asked again later.
 */
package dev.ua._klaidi4_.astrion.client.utils;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public class EffectIconCache {
    private static final Map<class_1291, Integer> handles = new HashMap<>();
    private static int loadsThisFrame = 0;
    private static long lastFrameTime = 0;
    private static final int MAX_LOADS_PER_FRAME = 4;

    public static int getIconHandle(Renderer renderer, class_1291 effect) {
        if (handles.containsKey(effect)) return handles.get(effect);
        
        // Throttle the number of loads per frame
        long now = System.nanoTime();
        // 5000000 ns is 5 ms: four loads within 5 ms of the last reset fill the budget, and a
        // fifth call returns -1 until a call more than 5 ms after that reset zeroes the counter.
        if (now - lastFrameTime > 5000000) { 
            lastFrameTime = now;
            loadsThisFrame = 0;
        }
        if (loadsThisFrame >= MAX_LOADS_PER_FRAME) return -1;

        if (renderer != null) {
            try {
                class_2960 effectId = class_7923.field_41174.method_10221(effect);
                // Effect icons are located in textures/mob_effect/<path>.png
                class_2960 textureId = class_2960.method_60655(effectId.method_12836(), "textures/mob_effect/" + effectId.method_12832() + ".png");
                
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
                int handle = renderer.loadImageFromMemory("effect_" + effectId.toString(), buffer.toByteArray());
                handles.put(effect, handle);
                loadsThisFrame++;
                return handle;
            } catch (Exception e) {
                // A failure is cached as -1, so this effect is never read again; unlike a success,
                // it does not count toward loadsThisFrame.
                handles.put(effect, -1);
                return -1;
            }
        }
        return -1;
    }
}
