/*
 * Spawns a burst of textured sparks on each hit and draws each one as a quad rotated by the
 * viewing angles, moving, slowing, falling, spinning and fading until it ages out. All sparks
 * share one list and are tagged as world or preview sparks. render advances and draws only world
 * sparks, renderPreview only preview ones, and both step motion through updatePhysics by elapsed
 * wall-clock time. The two paths share lastTime, so each step measures the time since the last
 * call of either. The texture is fetched by effect id on every frame; while none is returned,
 * sparks still age out but nothing is drawn.
 */
package dev.ua._klaidi4_.astrion.client.cosmetics.effects;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticType;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10142;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

public class TextureCritEffect implements CustomCritEffect {
    /**
     * The key used to fetch this effect's texture from CosmeticsManager.
     */
    private final String effectId;
    private final List<Spark> sparks = new ArrayList<>();
    /**
     * Zero means no time is recorded yet; updatePhysics then starts from the current time.
     */
    private long lastTime = 0;

    private static class Spark {
        class_243 pos, vel;
        float age, scale, rot, rotSpeed;
        int maxAge;
        boolean isPreview;

        Spark(class_243 pos, class_243 vel, boolean isPreview) {
            this.pos = pos;
            this.vel = vel;
            this.isPreview = isPreview;
            this.age = 0f;
            // Lifetime of 15 to 29 ticks, since (int)(random * 15) ranges from 0 to 14.
            this.maxAge = 15 + (int)(Math.random() * 15);
            // Base quad size from 0.15 up to just under 0.30.
            this.scale = 0.15f + (float) Math.random() * 0.15f;
            this.rot = (float)(Math.random() * 360.0);
            // Spin from -10 up to just under 10 degrees per tick, in either direction.
            this.rotSpeed = (float)(Math.random() * 20.0 - 10.0);
        }
    }

    public TextureCritEffect(String effectId) {
        this.effectId = effectId;
    }

    @Override
    public void onHit(class_1297 target) {
        // A null target is treated as a preview hit, with the sparks spawned at (0, 1, 0).
        double x = target != null ? target.method_23317() : 0;
        double y = target != null ? target.method_23323(0.5) : 1.0;
        double z = target != null ? target.method_23321() : 0;
        onHit(x, y, z, target == null);
    }

    @Override
    public void onHit(double x, double y, double z) {
        // The coordinate overload always makes world sparks.
        onHit(x, y, z, false);
    }

    private void onHit(double x, double y, double z, boolean isPreview) {
        // Fifteen sparks per hit, with sideways speed within ±0.2 and upward speed from 0.1 to
        // just under 0.5 per tick, so each burst rises before gravity pulls it down.
        for (int i = 0; i < 15; i++) {
            double vx = (Math.random() - 0.5) * 0.4;
            double vy = Math.random() * 0.4 + 0.1;
            double vz = (Math.random() - 0.5) * 0.4;
            sparks.add(new Spark(new class_243(x, y, z), new class_243(vx, vy, vz), isPreview));
        }
        // Resets the clock so the first step after a burst does not count the idle time before it.
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void render(class_4587 matrices, float tickDelta, class_4184 camera) {
        if (sparks.isEmpty()) return;
        class_2960 tex = CosmeticsManager.getOrDownloadTextureMC(CosmeticType.EFFECT, effectId);
        // Physics still runs without a texture, so sparks age out and isFinished can become true.
        if (tex == null) { updatePhysics(false); return; }

        updatePhysics(false);
        // Each spark is placed relative to the camera position by subtracting it below.
        class_243 camPos = camera.method_19326();

        // The finally block restores blend, depth-write and cull state and pops this matrix even
        // if drawing throws.
        RenderSystem.getModelViewStack().pushMatrix();
        try {
            RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc();
            // Depth writes are off so overlapping translucent quads don't hide each other, and
            // culling is off so a quad shows from either side.
            RenderSystem.depthMask(false); RenderSystem.disableCull();
            RenderSystem.setShader(class_10142.field_53880); RenderSystem.setShaderTexture(0, tex);

            class_289 t = class_289.method_1348();
            // Each vertex below supplies a position, UV and color, which must match the format
            // given here.
            class_287 b = t.method_60827(class_293.class_5596.field_27382, class_290.field_1575);

            // The loop runs backwards over the shared list and skips preview sparks, which are
            // handled only by renderPreview.
            for (int i = sparks.size() - 1; i >= 0; i--) {
                Spark s = sparks.get(i);
                if (s.isPreview) continue;

                // Example: age 15 of maxAge 20 gives progress 0.75, alpha 1 - 0.5625 = 0.4375
                // (byte value 111) and a scale of 77.5% of the base size.
                float progress = s.age / s.maxAge;
                float alpha = 1.0f - (progress * progress);
                float currentScale = s.scale * (1.0f - progress * 0.3f);

                // The pushed flag makes the pop match a push that happened; an exception inside
                // skips only this spark, and the others still reach the batch.
                boolean pushed = false;
                try {
                    matrices.method_22903(); pushed = true;
                    matrices.method_22904(s.pos.field_1352 - camPos.field_1352, s.pos.field_1351 - camPos.field_1351, s.pos.field_1350 - camPos.field_1350);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(s.rot));

                    Matrix4f localMat = matrices.method_23760().method_23761();
                    int alphaValue = (int)(alpha * 255);
                    float hw = currentScale * 0.5f;

                    // Corners run top-left, top-right, bottom-right, bottom-left, with half-width
                    // hw and matching UV corners, all in white tinted only by alpha.
                    b.method_22918(localMat, -hw, hw, 0).method_22913(0f, 1f).method_1336(255, 255, 255, alphaValue);
                    b.method_22918(localMat, hw, hw, 0).method_22913(1f, 1f).method_1336(255, 255, 255, alphaValue);
                    b.method_22918(localMat, hw, -hw, 0).method_22913(1f, 0f).method_1336(255, 255, 255, alphaValue);
                    b.method_22918(localMat, -hw, -hw, 0).method_22913(0f, 0f).method_1336(255, 255, 255, alphaValue);
                } catch (Exception ignored) {
                } finally {
                    if (pushed) matrices.method_22909();
                }
            }
            // All sparks of this pass go out in one draw. A pass that aged out the last spark has
            // nothing to draw.
            class_9801 built = b.method_60794();
            if (built != null) class_286.method_43433(built);
        } finally {
            RenderSystem.enableCull(); RenderSystem.depthMask(true); RenderSystem.disableBlend();
            RenderSystem.getModelViewStack().popMatrix();
        }
    }

    @Override
    public void renderPreview(class_4587 matrices, float tickDelta, float uiYaw, float uiPitch) {
        if (sparks.isEmpty()) return;
        class_2960 tex = CosmeticsManager.getOrDownloadTextureMC(CosmeticType.EFFECT, effectId);
        // Preview sparks also age out while the texture is unavailable.
        if (tex == null) { updatePhysics(true); return; }

        updatePhysics(true);

        RenderSystem.getModelViewStack().pushMatrix();
        try {
            RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc();
            RenderSystem.depthMask(false); RenderSystem.disableCull();
            // Depth testing is off so preview sparks draw over whatever is already on screen; the
            // finally block turns it back on.
            RenderSystem.disableDepthTest();
            RenderSystem.setShader(class_10142.field_53880); RenderSystem.setShaderTexture(0, tex);

            class_289 t = class_289.method_1348();
            class_287 b = t.method_60827(class_293.class_5596.field_27382, class_290.field_1575);

            for (int i = sparks.size() - 1; i >= 0; i--) {
                Spark s = sparks.get(i);
                if (!s.isPreview) continue;

                float progress = s.age / s.maxAge;
                float alpha = 1.0f - (progress * progress);
                float currentScale = s.scale * (1.0f - progress * 0.3f);

                boolean pushed = false;
                try {
                    matrices.method_22903(); pushed = true;
                    // Preview positions are used as they are, with no camera offset, and are
                    // turned by the UI yaw and pitch passed in.
                    matrices.method_22904(s.pos.field_1352, s.pos.field_1351, s.pos.field_1350);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(uiYaw));
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-uiPitch));
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(s.rot));

                    Matrix4f localMat = matrices.method_23760().method_23761();
                    int alphaValue = (int)(alpha * 255);
                    float hw = currentScale * 0.5f;

                    b.method_22918(localMat, -hw, hw, 0).method_22913(0f, 1f).method_1336(255, 255, 255, alphaValue);
                    b.method_22918(localMat, hw, hw, 0).method_22913(1f, 1f).method_1336(255, 255, 255, alphaValue);
                    b.method_22918(localMat, hw, -hw, 0).method_22913(1f, 0f).method_1336(255, 255, 255, alphaValue);
                    b.method_22918(localMat, -hw, -hw, 0).method_22913(0f, 0f).method_1336(255, 255, 255, alphaValue);
                } catch (Exception ignored) {
                } finally {
                    if (pushed) matrices.method_22909();
                }
            }
            class_9801 built = b.method_60794();
            if (built != null) class_286.method_43433(built);
        } finally {
            RenderSystem.enableDepthTest(); RenderSystem.enableCull(); RenderSystem.depthMask(true); RenderSystem.disableBlend();
            RenderSystem.getModelViewStack().popMatrix();
        }
    }

    private void updatePhysics(boolean isPreviewOnly) {
        // Example: 50 ms since the last step gives delta 0.05 s, 1 tick and friction 0.85. Gaps
        // are capped at 0.1 s (2 ticks), and a zero gap returns without any change.
        if (lastTime == 0) lastTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        float delta = (now - lastTime) / 1000f; lastTime = now;
        if (delta > 0.1f) delta = 0.1f;
        float ticks = delta * 20f; if (ticks <= 0) return;

        // Raising 0.85 to the tick count makes two half-tick steps damp as much as one full tick.
        double friction = Math.pow(0.85, ticks);
        for (int i = sparks.size() - 1; i >= 0; i--) {
            Spark s = sparks.get(i);
            if (isPreviewOnly && !s.isPreview) continue;
            if (!isPreviewOnly && s.isPreview) continue;

            // Position moves by the current velocity first; then friction is applied and gravity
            // takes 0.04 per tick off the vertical speed.
            s.pos = s.pos.method_1019(s.vel.method_1021(ticks));
            s.vel = s.vel.method_1021(friction);
            s.vel = s.vel.method_1031(0, -0.04 * ticks, 0);
            s.age += ticks; s.rot += s.rotSpeed * ticks;
            // Removing while walking backwards leaves the indices still to visit unaffected.
            if (s.age >= s.maxAge) sparks.remove(i);
        }
    }

    /**
     * Returns true only once neither world nor preview sparks remain.
     */
    @Override public boolean isFinished() { return sparks.isEmpty(); }
    @Override public void clear() { sparks.clear(); }
}
