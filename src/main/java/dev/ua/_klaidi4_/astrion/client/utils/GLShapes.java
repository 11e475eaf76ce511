/*
 * Draws filled and outlined rounded rectangles by writing colored vertices straight into one
 * tessellator buffer with the class_10142.field_53876 shader. Both methods split the ARGB int into
 * byte channels, enable blending and disable culling, fill one buffer, draw it with
 * class_286.method_43433, then re-enable culling and disable blending. Callers therefore always
 * see blending off afterwards, whatever it was before. The fill is built from three rectangles
 * plus four fans of triangles at the corners; the border is one ring of vertices alternating
 * between an outer and an inner outline.
 */
package dev.ua._klaidi4_.astrion.client.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_10142;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;

import org.joml.Matrix4f;

public class GLShapes {
    public static void drawRoundedRectSafe(Matrix4f matrix, float x, float y, float width, float height, float radius, int color) {
        int tempAlpha = (color >> 24) & 0xFF;
        // Alpha below 10 is raised to 128, so a nearly invisible color still draws
        // half-transparent: 0x05FF0000 comes out red at alpha 128. The border method has no such
        // floor.
        if (tempAlpha < 10) tempAlpha = 128;
        final int alpha = tempAlpha;
        final int red = (color >> 16) & 0xFF;
        final int green = (color >> 8) & 0xFF;
        final int blue = color & 0xFF;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(class_10142.field_53876);
        
        class_289 tessellator = class_289.method_1348();
        final class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27379, class_290.field_1576);
        
        // Covers the cross-shaped body: a full-height strip from x+radius to x+width-radius, then
        // left and right strips radius wide spanning y+radius to y+height-radius. Each strip is
        // two triangles of three vertices. This layout assumes radius is at most half of width and
        // of height.
        Runnable drawRect = () -> {
            float ax = x + radius, ay = y, bx = x + width - radius, by = y + height;
            buffer.method_22918(matrix, ax, ay, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, ax, by, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, bx, by, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, ax, ay, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, bx, by, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, bx, ay, 0).method_1336(red, green, blue, alpha);

            ax = x; ay = y + radius; bx = x + radius; by = y + height - radius;
            buffer.method_22918(matrix, ax, ay, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, ax, by, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, bx, by, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, ax, ay, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, bx, by, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, bx, ay, 0).method_1336(red, green, blue, alpha);

            ax = x + width - radius; ay = y + radius; bx = x + width; by = y + height - radius;
            buffer.method_22918(matrix, ax, ay, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, ax, by, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, bx, by, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, ax, ay, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, bx, by, 0).method_1336(red, green, blue, alpha);
            buffer.method_22918(matrix, bx, ay, 0).method_1336(red, green, blue, alpha);
        };

        drawRect.run();

        // Each corner center sits radius in from both edges, and its arc covers the square the
        // strips leave empty: corner 0 at (x+width, y+height) uses 0-90 degrees, corner 1 at (x,
        // y+height) uses 90-180, corner 2 at (x, y) uses 180-270, and corner 3 at (x+width, y)
        // uses 270-360.
        for (int corner = 0; corner < 4; corner++) {
            float cornerX = (corner == 0 || corner == 3) ? x + width - radius : x + radius;
            float cornerY = (corner == 0 || corner == 1) ? y + height - radius : y + radius;
            int startAngle = corner * 90;
            float prevX = cornerX + (float) Math.cos(Math.toRadians(startAngle)) * radius;
            float prevY = cornerY + (float) Math.sin(Math.toRadians(startAngle)) * radius;
            // Steps of 5 degrees give 18 triangles per corner, each from the center to the
            // previous and current arc points; prevX/prevY carry the last point so adjacent slices
            // share an edge.
            for (int i = startAngle + 5; i <= startAngle + 90; i += 5) {
                float px = cornerX + (float) Math.cos(Math.toRadians(i)) * radius;
                float py = cornerY + (float) Math.sin(Math.toRadians(i)) * radius;
                buffer.method_22918(matrix, cornerX, cornerY, 0).method_1336(red, green, blue, alpha);
                buffer.method_22918(matrix, prevX, prevY, 0).method_1336(red, green, blue, alpha);
                buffer.method_22918(matrix, px, py, 0).method_1336(red, green, blue, alpha);
                prevX = px; prevY = py;
            }
        }
        // All vertices of the fill go out in this single draw; the state calls after it run only
        // once the buffer has been drawn.
        class_286.method_43433(buffer.method_60800());
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
    
    /**
     * Outlines the same rounded shape with a band of width thickness that grows inward from the
     * outer edge, using the color exactly as given.
     */
    public static void drawRoundedBorderSafe(Matrix4f matrix, float x, float y, float width, float height, float radius, float thickness, int color) {
        int alpha = (color >> 24) & 0xFF;
        int rCol = (color >> 16) & 0xFF; 
        int gCol = (color >> 8) & 0xFF; 
        int bCol = color & 0xFF;
        
        RenderSystem.enableBlend(); 
        RenderSystem.defaultBlendFunc(); 
        RenderSystem.disableCull(); 
        RenderSystem.setShader(class_10142.field_53876);
        
        class_289 tessellator = class_289.method_1348(); 
        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27380, class_290.field_1576);
        
        float t = thickness;
        float xIn = x + t, yIn = y + t, wIn = width - 2 * t, hIn = height - 2 * t;
        // The inner radius shrinks by the thickness and is clamped at 0: radius 6 with thickness 2
        // gives rIn 4, while radius 1 with thickness 2 gives rIn 0, a square inner corner. When
        // radius >= thickness, each inner arc center equals the outer one, since
        // x+t+(width-2t)-(radius-t) = x+width-radius, so the arcs are concentric.
        float rIn = Math.max(0, radius - t);
        
        float cornerXTopRight = x + width - radius;
        float cornerYTopRight = y + radius;
        float innerXTopRight = xIn + wIn - rIn;
        float innerYTopRight = yIn + rIn;
        
        // Each corner loop walks its 90 degrees downward in 5-degree steps, 19 angles with both
        // ends included, writing an outer point and then the matching inner point. The loops
        // continue in decreasing angle, 360 to 270, 270 to 180, 180 to 90 and 90 to 0. The
        // straight sides come from joining the last pair of one loop to the first pair of the
        // next, which sit at the same angle.
        for (int i = 360; i >= 270; i -= 5) { 
            double rad = Math.toRadians(i); 
            float cos = (float) Math.cos(rad); 
            float sin = (float) Math.sin(rad); 
            buffer.method_22918(matrix, cornerXTopRight + cos * radius, cornerYTopRight + sin * radius, 0).method_1336(rCol, gCol, bCol, alpha); 
            buffer.method_22918(matrix, innerXTopRight + cos * rIn, innerYTopRight + sin * rIn, 0).method_1336(rCol, gCol, bCol, alpha); 
        }
        
        float cornerXTopLeft = x + radius;
        float cornerYTopLeft = y + radius;
        float innerXTopLeft = xIn + rIn;
        float innerYTopLeft = yIn + rIn;
        
        for (int i = 270; i >= 180; i -= 5) { 
            double rad = Math.toRadians(i); 
            float cos = (float) Math.cos(rad); 
            float sin = (float) Math.sin(rad); 
            buffer.method_22918(matrix, cornerXTopLeft + cos * radius, cornerYTopLeft + sin * radius, 0).method_1336(rCol, gCol, bCol, alpha); 
            buffer.method_22918(matrix, innerXTopLeft + cos * rIn, innerYTopLeft + sin * rIn, 0).method_1336(rCol, gCol, bCol, alpha); 
        }
        
        float cornerXBottomLeft = x + radius;
        float cornerYBottomLeft = y + height - radius;
        float innerXBottomLeft = xIn + rIn;
        float innerYBottomLeft = yIn + hIn - rIn;
        
        for (int i = 180; i >= 90; i -= 5) { 
            double rad = Math.toRadians(i); 
            float cos = (float) Math.cos(rad); 
            float sin = (float) Math.sin(rad); 
            buffer.method_22918(matrix, cornerXBottomLeft + cos * radius, cornerYBottomLeft + sin * radius, 0).method_1336(rCol, gCol, bCol, alpha); 
            buffer.method_22918(matrix, innerXBottomLeft + cos * rIn, innerYBottomLeft + sin * rIn, 0).method_1336(rCol, gCol, bCol, alpha); 
        }
        
        float cornerXBottomRight = x + width - radius;
        float cornerYBottomRight = y + height - radius;
        float innerXBottomRight = xIn + wIn - rIn;
        float innerYBottomRight = yIn + hIn - rIn;
        
        for (int i = 90; i >= 0; i -= 5) { 
            double rad = Math.toRadians(i); 
            float cos = (float) Math.cos(rad); 
            float sin = (float) Math.sin(rad); 
            buffer.method_22918(matrix, cornerXBottomRight + cos * radius, cornerYBottomRight + sin * radius, 0).method_1336(rCol, gCol, bCol, alpha); 
            buffer.method_22918(matrix, innerXBottomRight + cos * rIn, innerYBottomRight + sin * rIn, 0).method_1336(rCol, gCol, bCol, alpha); 
        }
        
        // Repeats the first outer/inner pair at 360 degrees, where cos is 1 and sin is about 0, to
        // close the ring onto its start; the buffer ends up with 4*38+2 = 154 vertices.
        buffer.method_22918(matrix, cornerXTopRight + (float) Math.cos(Math.toRadians(360)) * radius, cornerYTopRight + (float) Math.sin(Math.toRadians(360)) * radius, 0).method_1336(rCol, gCol, bCol, alpha); 
        buffer.method_22918(matrix, innerXTopRight + (float) Math.cos(Math.toRadians(360)) * rIn, innerYTopRight + (float) Math.sin(Math.toRadians(360)) * rIn, 0).method_1336(rCol, gCol, bCol, alpha); 
        
        class_286.method_43433(buffer.method_60800()); 
        RenderSystem.enableCull(); 
        RenderSystem.disableBlend();
    }
}
