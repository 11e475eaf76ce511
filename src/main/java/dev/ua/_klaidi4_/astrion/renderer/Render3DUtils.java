/*
 * Emits a cone into the shared class_289 buffer: one apex vertex above the origin, followed by a
 * ring of rim points at height 0. The vertices take one colour, or a hue taken from the clock and
 * shifted by angle. An optional second pass adds a line from the apex to each rim point, then
 * restores the line width.
 */
package dev.ua._klaidi4_.astrion.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_10142;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_3532;

import org.joml.Matrix4f;

public class Render3DUtils {

    public static void drawCone(Matrix4f matrix, float radius, float height, int color, boolean rainbow, float rainbowSpeed, boolean lines, int linesColor, float lineWidth) {
        class_289 tessellator = class_289.method_1348();
        
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int alpha = (color >> 24) & 0xFF;
        // An alpha byte of 0 is treated as fully opaque, so colours given as plain 0xRRGGBB still
        // show.
        if (alpha == 0) alpha = 255;

        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27381, class_290.field_1576);
        
        // Top point
        if (rainbow) {
            int topColor = getRainbowColor(0, rainbowSpeed);
            buffer.method_22918(matrix, 0, height, 0).method_1336((topColor >> 16) & 0xFF, (topColor >> 8) & 0xFF, topColor & 0xFF, alpha);
        } else {
            buffer.method_22918(matrix, 0, height, 0).method_1336(r, g, b, 255);
        }

        int segments = 30;
        // The loop runs to i <= segments and so emits 31 rim points. The last one sits at angle
        // 2π, repeating the first, which closes the ring.
        for (int i = 0; i <= segments; i++) {
            double angle = 2.0 * Math.PI * i / segments;
            float pX = (float) (Math.cos(angle) * radius);
            float pZ = (float) (Math.sin(angle) * radius);
            
            if (rainbow) {
                // Each rim point's hue is shifted by i * 12 degrees, so the colours make one full
                // turn around the rim.
                int vertexColor = getRainbowColor(i * (360f / segments), rainbowSpeed);
                int vr = (vertexColor >> 16) & 0xFF;
                int vg = (vertexColor >> 8) & 0xFF;
                int vb = vertexColor & 0xFF;
                buffer.method_22918(matrix, pX, 0, pZ).method_1336(vr, vg, vb, alpha);
            } else {
                buffer.method_22918(matrix, pX, 0, pZ).method_1336(r, g, b, alpha);
            }
        }
        class_286.method_43433(buffer.method_60800());

        if (lines) {
            RenderSystem.setShader(class_10142.field_53864);
            // Each iteration emits two vertices, the apex and then one rim point, so each line
            // runs from the tip to the rim. Every vertex gets an upward normal (0, 1, 0).
            buffer = tessellator.method_60827(class_293.class_5596.field_27377, class_290.field_29337);
            RenderSystem.lineWidth(lineWidth);
            
            for (int i = 0; i <= segments; i++) {
                double angle = 2.0 * Math.PI * i / segments;
                float pX = (float) (Math.cos(angle) * radius);
                float pZ = (float) (Math.sin(angle) * radius);
                
                int lr = (linesColor >> 16) & 0xFF;
                int lg = (linesColor >> 8) & 0xFF;
                int lb = linesColor & 0xFF;

                float nx = 0, ny = 1, nz = 0;
                buffer.method_22918(matrix, 0, height, 0).method_1336(lr, lg, lb, 255).method_22914(nx, ny, nz);
                buffer.method_22918(matrix, pX, 0, pZ).method_1336(lr, lg, lb, 255).method_22914(nx, ny, nz);
            }
            class_286.method_43433(buffer.method_60800());
            // The width is set back to 1 so later line drawing does not inherit lineWidth.
            RenderSystem.lineWidth(1f);
        }
    }

    /**
     * The hue cycles every 3000 / speed milliseconds, and the offset in degrees is added as a
     * fraction of a turn. Example: speed 2 gives a 1500 ms period. At clock % 1500 = 750 the hue
     * is 0.5. An offset of 216° adds 0.6, giving 1.1, which wraps to 0.1.
     */
    private static int getRainbowColor(float offset, float speed) {
        float hue = (System.currentTimeMillis() % (int)(3000.0f / speed)) / (3000.0f / speed);
        hue += (offset / 360.0f);
        if (hue > 1) hue -= 1;
        return class_3532.method_15369(hue, 1.0f, 1.0f);
    }
}
