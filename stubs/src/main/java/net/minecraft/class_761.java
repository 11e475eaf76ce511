// Stand-in of the game's WorldRenderer (not the real game): world drawing is not rebuilt; each frame it works out
// the fog and sky, renders the entities, the targeted block's outline, clouds and weather, drawing nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class class_761 {
    private final class_310 client;
    private final class_9976 weatherRendering = new class_9976();
    private final class_9909 frameGraphBuilder = new class_9909();
    private int ticks;
    private Vector4f lastFogColor = new Vector4f(0.0F, 0.0F, 0.0F, 1.0F);
    private class_9958 lastFog = class_9958.DUMMY;
    private int lastSkyColor;

    public class_761(class_310 client) {
        this.client = client;
    }

    public void tick() { ticks++; }

    /** render(allocator, tickCounter, renderBlockOutline, camera, gameRenderer, positionMatrix, projectionMatrix). */
    public void method_22710(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera,
                             class_757 gameRenderer, Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        float tickDelta = tickCounter.method_60637(false);
        class_638 world = client.field_1687;
        class_243 cam = camera.method_19326();
        int viewChunks = client.field_1690.viewDistance.method_41753();
        float viewDistance = viewChunks * 16.0F;

        lastSkyColor = world.method_23777(cam, tickDelta);
        lastFogColor = class_758.method_62185(camera, tickDelta, world, viewChunks, 0.0F);
        class_758.method_3211(camera, class_758.class_4596.FOG_SKY, lastFogColor, viewDistance, false, tickDelta);
        lastFog = class_758.method_3211(camera, class_758.class_4596.FOG_TERRAIN, lastFogColor, Math.max(viewDistance, 32.0F), false, tickDelta);

        class_4587 matrices = new class_4587();
        class_4597.class_4598 immediate = client.method_22940().method_23000();
        class_898 dispatcher = client.method_1561();
        dispatcher.configure(world, camera);
        gameRenderer.getOverlayTexture().method_23209();
        for (class_1297 e : new ArrayList<>(world.method_18112())) {
            if (e == camera.getFocusedEntity() && !camera.isThirdPerson()) continue;
            class_243 p = e.method_30950(tickDelta);
            // Every entity gets full-bright light here. The game passes the packed light level at
            // each entity's position.
            dispatcher.render(e, p.field_1352 - cam.field_1352, p.field_1351 - cam.field_1351, p.field_1350 - cam.field_1350, tickDelta, matrices, immediate, 15728880);
        }
        immediate.method_22993();

        class_3965 target = client.getCrosshairTarget();
        if (renderBlockOutline && target != null) {
            class_2680 state = world.method_8320(target.getBlockPos());
            if (!state.method_26215()) {
                this.method_22712(matrices, immediate.getBuffer(class_1921.method_23594()), camera.getFocusedEntity(),
                        cam.field_1352, cam.field_1351, cam.field_1350, target.getBlockPos(), state, 0x66000000);
            }
            immediate.method_22993();
        }

        // The cloud method has an empty body here, unlike the game, which draws the cloud layer.
        this.method_62204(frameGraphBuilder, positionMatrix, projectionMatrix, class_4063.FANCY, cam, ticks + tickDelta, world.method_23785(tickDelta), 192.33F);

        List<class_9976.Piece> rain = new ArrayList<>(), snow = new ArrayList<>();
        weatherRendering.buildPrecipitationPieces(world, ticks, tickDelta, cam, 5, rain, snow);
        weatherRendering.method_62320(immediate, cam, ticks, tickDelta, rain, snow);
        immediate.method_22993();
    }

    /** drawBlockOutline: the shape's edges, relative to the camera. */
    private void method_22712(class_4587 matrices, class_4588 vertexConsumer, class_1297 entity, double cameraX, double cameraY,
                              double cameraZ, class_2338 pos, class_2680 state, int color) {
        class_265 shape = state.method_26172(client.field_1687, pos, class_3726.method_16195(entity));
        class_4587.class_4665 entry = matrices.method_23760();
        float dx = (float) (pos.method_10263() - cameraX), dy = (float) (pos.method_10264() - cameraY), dz = (float) (pos.method_10260() - cameraZ);
        shape.method_1104((x1, y1, z1, x2, y2, z2) -> {
            float nx = (float) (x2 - x1), ny = (float) (y2 - y1), nz = (float) (z2 - z1);
            vertexConsumer.method_22918(entry.method_23761(), (float) x1 + dx, (float) y1 + dy, (float) z1 + dz).method_39415(color).method_60831(entry, nx, ny, nz);
            vertexConsumer.method_22918(entry.method_23761(), (float) x2 + dx, (float) y2 + dy, (float) z2 + dz).method_39415(color).method_60831(entry, nx, ny, nz);
        });
    }

    /** renderClouds (nothing is drawn). */
    public void method_62204(class_9909 frameGraphBuilder, Matrix4f positionMatrix, Matrix4f projectionMatrix, class_4063 mode,
                             class_243 cameraPos, float ticks, int color, float cloudHeight) {}

    public Vector4f getLastFogColor() { return lastFogColor; }
    public class_9958 getLastFog() { return lastFog; }
    public int getLastSkyColor() { return lastSkyColor; }
}
