/*
 * Records a short history of the player's positions each tick for a trail effect, and exposes the
 * module's settings to whatever draws it. onTick fills a fixed 64-slot array, newest point first,
 * while the player moves (or sprints, if that setting is on). When movement stops, it raises
 * retractOffset tick by tick until the trail is cleared. retractOffset and prevRetractOffset are
 * kept as a pair so a drawer can blend between ticks, and onDisable wipes all of this state.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.sonictrail;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class SonicTrailModule extends Module {
    public static SonicTrailModule instance;
    final SonicTrailSettings settings;

    /**
     * Newest point sits at index 0; only the first trailLength entries are meaningful, and the
     * rest keep stale or initial values.
     */
    public final class_243[] trail = new class_243[64];
    public int trailLength = 0;
    /**
     * Position when the trail last grew or was seeded; growth needs the player to move away from
     * it, and the teleport check compares against it.
     */
    private class_243 lastPos    = class_243.field_1353;
    private class_243 lastMoveDir = new class_243(0.0, 0.0, 1.0);

    // Interpolated retract: 0 = fully active, grows until >= trailLength
    public float retractOffset     = 0f;
    /**
     * Copied from retractOffset at the start of each tick that has a player, so retractOffset
     * minus this value is the change over the latest tick.
     */
    public float prevRetractOffset = 0f;

    public SonicTrailModule() {
        super("SonicTrail", "desc.sonictrail", Categories.RENDER, "\uf0e7");
        settings = new SonicTrailSettings(this);
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;

        // Filled so that no slot is ever null, even beyond trailLength.
        for (int i = 0; i < trail.length; i++) trail[i] = class_243.field_1353;

        // Rainbow speed is shown only while rainbow is on; the next line applies the same rule to
        // the starting value.
        settings.rainbow.onValueChange(val -> settings.rainbowSpeed.setVisible(val));
        settings.rainbowSpeed.setVisible(settings.rainbow.getValue());
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    @Override
    public void onDisable() {
        trailLength    = 0;
        retractOffset  = 0f;
        prevRetractOffset = 0f;
        lastPos        = class_243.field_1353;
        lastMoveDir    = new class_243(0.0, 0.0, 1.0);
    }

    @Override
    public void onTick() {
        class_310 client = class_310.method_1551();
        // Without a player the trail is dropped at once instead of retracting, and
        // prevRetractOffset is left as it was.
        if (client.field_1724 == null) { trailLength = 0; retractOffset = 0f; return; }

        prevRetractOffset = retractOffset;

        class_746 player = client.field_1724;
        class_243 currentPos = player.method_19538();
        class_243 vel = player.method_18798();
        double speedSq = vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350;
        // Updated only above a small speed, so when the player stops, the last real heading is
        // kept.
        if (speedSq > 0.001) lastMoveDir = new class_243(vel.field_1352, 0.0, vel.field_1350).method_1029();

        // Squared distance: a jump of more than 10 blocks resets the trail
        if (trailLength > 0 && lastPos.method_1025(currentPos) > 100.0) {
            trailLength = 0; retractOffset = 0f; return;
        }

        // Without the sprint rule the threshold is 0.0008, a bit below the 0.001 used for the
        // heading, so very slow movement can keep the trail active while the heading stays
        // unchanged.
        boolean shouldBeActive = settings.onlyWhenSprinting.getValue()
                ? player.method_5624()
                : speedSq > 0.0008;

        // The length setting is capped to the array's capacity, and lowering it shortens an
        // existing trail on this tick.
        int maxLen = Math.min(settings.length.getValue().intValue(), trail.length);
        trailLength = Math.min(trailLength, maxLen);

        if (shouldBeActive) {
            // Moving again pulls a partial retraction back by 2 per tick, e.g. 5, then 3, then 1,
            // then 0.
            retractOffset = Math.max(0f, retractOffset - 2.0f);

            if (trailLength == 0) {
                trail[0] = currentPos; trailLength = 1; lastPos = currentPos; return;
            }
            // A squared-distance threshold of 0.03 (about 0.17 blocks) decides whether a new point
            // is added.
            if (currentPos.method_1025(lastPos) > 0.03) {
                // Shifting stops at maxLen - 1 so a full trail drops its oldest point: with
                // trailLength = maxLen = 20, limit is 19 and the length stays 20; with trailLength
                // 5 and maxLen 20, limit is 5 and the length becomes 6.
                int limit = Math.min(trailLength, maxLen - 1);
                for (int i = limit; i > 0; i--) trail[i] = trail[i - 1];
                trail[0] = currentPos;
                if (trailLength < maxLen) trailLength++;
                lastPos = currentPos;
            } else {
                // Small moves only slide the head point, so the trail follows the player without
                // gaining points.
                trail[0] = currentPos;
            }
        } else { // inactive — retract over multiple ticks
            if (trailLength <= 0) return;
            // While retracting, the head still follows the player and lastPos moves with it, so
            // the teleport check stays meaningful.
            trail[0] = currentPos;
            lastPos  = currentPos;
            float speed = settings.retractSpeed.getValue().floatValue();
            // E.g. a retract speed of 10 adds about 3.5 per tick, so a 14-point trail clears after
            // about 4 ticks.
            retractOffset += speed * 0.35f;
            if (retractOffset >= trailLength) {
                trailLength  = 0;
                retractOffset = 0f;
            }
        }
    }

    public class_243 getLastMoveDir() { return lastMoveDir; }

    /* Getters */
    public boolean isOnlyWhenSprinting() { return settings.onlyWhenSprinting.getValue(); }
    public int     getLength()           { return settings.length.getValue().intValue(); }
    public float   getHeight()           { return settings.height.getValue().floatValue(); }
    public int     getColor()            { return settings.color.getValue(); }
    public boolean isRainbow()           { return settings.rainbow.getValue(); }
    public float   getRainbowSpeed()     { return settings.rainbowSpeed.getValue().floatValue(); }
    public boolean isVertical()          { return settings.vertical.getValue(); }
    public float   getSpreadPower()      { return settings.spreadPower.getValue().floatValue(); }
    public float   getAlpha()            { return settings.alpha.getValue().floatValue(); }
    public int     getRetractSpeed()     { return settings.retractSpeed.getValue().intValue(); }
}
