// Stand-in of the game's WeatherRendering (not the real game): finds where it rains or snows around the camera,
// then renders rain, then snow (nothing is drawn).
package net.minecraft;

import java.util.List;

public class class_9976 {
    private static final class_1921 RAIN = class_1921.method_23576(class_2960.method_60654("textures/environment/rain.png"));
    private static final class_1921 SNOW = class_1921.method_23576(class_2960.method_60654("textures/environment/snow.png"));

    /** One column of falling rain or snow. */
    public record Piece(int x, int z, int bottomY, int topY) {}

    /** Collects the columns around the camera, by what falls there. */
    public void buildPrecipitationPieces(class_1937 world, int ticks, float tickDelta, class_243 cameraPos, int radius,
                                         List<Piece> rain, List<Piece> snow) {
        if (world.method_8430(tickDelta) <= 0.0F) return;
        int cx = (int) Math.floor(cameraPos.field_1352), cz = (int) Math.floor(cameraPos.field_1350);
        for (int z = cz - radius; z <= cz + radius; z++) {
            for (int x = cx - radius; x <= cx + radius; x++) {
                class_1959.class_1963 p = method_62317(world, new class_2338(x, class_1937.GROUND_Y, z));
                // Each column spans a fixed ten blocks up from GROUND_Y here. The game starts a
                // column at the surface height of that spot.
                if (p == class_1959.class_1963.field_9382) rain.add(new Piece(x, z, class_1937.GROUND_Y, class_1937.GROUND_Y + 10));
                else if (p == class_1959.class_1963.field_9383) snow.add(new Piece(x, z, class_1937.GROUND_Y, class_1937.GROUND_Y + 10));
            }
        }
    }

    /** renderPrecipitation: rain, then snow. */
    public void method_62320(class_4597 vertexConsumers, class_243 cameraPos, int ticks, float tickDelta, List<Piece> rain, List<Piece> snow) {
        // Intensity is always 1 here. The game scales rain and snow opacity by the rain gradient
        // and by distance.
        this.method_62318(vertexConsumers.getBuffer(RAIN), rain, cameraPos, 1.0F, ticks, tickDelta);
        this.method_62318(vertexConsumers.getBuffer(SNOW), snow, cameraPos, 1.0F, ticks, tickDelta);
    }

    /** renderPieces: one quad per column. */
    private void method_62318(class_4588 vertices, List<Piece> pieces, class_243 cameraPos, float intensity, int ticks, float tickDelta) {
        for (Piece p : pieces) {
            float x = (float) (p.x() + 0.5 - cameraPos.field_1352), z = (float) (p.z() + 0.5 - cameraPos.field_1350);
            float y0 = (float) (p.bottomY() - cameraPos.field_1351), y1 = (float) (p.topY() - cameraPos.field_1351);
            vertices.method_22912(x - 0.5F, y1, z).method_22913(0, 0).method_22915(1, 1, 1, intensity);
            vertices.method_22912(x + 0.5F, y1, z).method_22913(1, 0).method_22915(1, 1, 1, intensity);
            vertices.method_22912(x + 0.5F, y0, z).method_22913(1, 1).method_22915(1, 1, 1, intensity);
            vertices.method_22912(x - 0.5F, y0, z).method_22913(0, 1).method_22915(1, 1, 1, intensity);
        }
    }

    /** getPrecipitationAt: rain, or snow high up (above y 120), while it rains. */
    public class_1959.class_1963 method_62317(class_1937 world, class_2338 pos) {
        if (!world.isRaining()) return class_1959.class_1963.field_9384;
        // A fixed height of 120 decides between rain and snow here. The game uses the biome's
        // precipitation and temperature at that position.
        return pos.method_10264() > 120 ? class_1959.class_1963.field_9383 : class_1959.class_1963.field_9382;
    }
}
