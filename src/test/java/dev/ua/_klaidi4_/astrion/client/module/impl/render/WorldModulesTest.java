/*
 * Checks world-drawing modules, mostly by counting draw calls. extraDraws measures a frame before,
 * during and after a module is enabled, and requires the last count to equal the first. Other
 * tests render one entity into a ModuleTestKit Recorder to read vertex colours and positions. Some
 * read static values on module classes: outline alpha and colour, projectile trails and predicted
 * paths. Others read the strings in the last GUI draw context. press sends a key down and up
 * through the keyboard handler, then runs a tick.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import static dev.ua._klaidi4_.astrion.client.module.impl.ModuleTestKit.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.module.impl.ModuleTestKit.Recorder;
import dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline.HitboxOutlineModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.sonictrail.SonicTrailModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.trajectories.TrajectoriesModule;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1676;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5498;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The modules that draw into the world, or change how entities are drawn. */
class WorldModulesTest {
    final class_310 mc = TestGame.boot();

    /**
     * Returns the draws a module adds to one frame and leaves the module off. It fails if
     * switching the module off does not bring the count back to the plain value.
     */
    long extraDraws(String moduleName) {
        long vanilla = drawsInFrame(mc);
        module(moduleName).setEnabled(true);
        long with = drawsInFrame(mc);
        module(moduleName).setEnabled(false);
        assertEquals(vanilla, drawsInFrame(mc));
        return with - vanilla;
    }

    @Test
    void blockOutlineDrawsItsFillAndOutlineForTheTargetedBlock() {
        assertEquals(2, extraDraws("BlockOutline"));
    }

    @Test
    void damageTintCoversTheScreenWhileHurt() {
        mc.field_1724.field_6254 = 10;
        mc.field_1724.field_6235 = 5;
        // With these two fields at 10 and 5 the tint is active and adds one draw. Zeroing the
        // second field afterwards ends it.
        assertEquals(1, extraDraws("DamageTint"));
        mc.field_1724.field_6235 = 0;
    }

    @Test
    void chinaHatSitsOnThePlayerInThirdPerson() {
        // The perspective is set to field_26665 so the player model is drawn. values()[0] puts
        // back the first perspective at the end.
        mc.field_1690.method_31043(class_5498.field_26665);
        long hat = extraDraws("ChinaHat");
        assertTrue(hat >= 2, "the cone and its lines");
        press(GLFW.GLFW_KEY_E);
        // E opens and later closes the inventory. The hat count stays the same there, so the
        // inventory's player model gets no hat.
        assertEquals(hat, extraDraws("ChinaHat"), "none on the inventory's player model");
        press(GLFW.GLFW_KEY_E);
        mc.field_1690.method_31043(class_5498.values()[0]);
    }

    @Test
    void hitboxOutlineReplacesTheVanillaHitboxes() {
        // The plain hitboxes must be on for the module to replace them, and they are turned off
        // again afterwards.
        mc.method_1561().renderHitboxes = true;
        // One outline for each entity drawn: the other player, the dropped item and the TNT.
        assertEquals(3, extraDraws("HitboxOutline"));
        mc.method_1561().renderHitboxes = false;
    }

    @Test
    void hitboxStylesSetTheAlpha() {
        Module hitbox = module("HitboxOutline");
        set(hitbox, "name.hitboxoutline.outline_alpha", 51.0);
        set(hitbox, "name.hitboxoutline.style", "Glow");
        // outline_alpha 51 is 0.2 (51 / 255), and Glow raises it to its floor of 0.85.
        assertEquals(0.85F, HitboxOutlineModule.getOutlineAlpha(), 1e-6, "glow lifts a low alpha to its floor");
        set(hitbox, "name.hitboxoutline.style", "Pulsating");
        float pulse = HitboxOutlineModule.getOutlineAlpha();
        // For 0.2 the pulse must stay within [0.1, 0.2], with 1e-6 slack at each end.
        assertTrue(pulse >= 0.1F - 1e-6 && pulse <= 0.2F + 1e-6, "between half and all of 0.2");
    }

    @Test
    void hitboxRainbowSweepsTheWholeWheelAndKeepsTheAlpha() throws InterruptedException {
        Module hitbox = module("HitboxOutline");
        set(hitbox, "name.hitboxoutline.rainbow", true);
        set(hitbox, "name.hitboxoutline.rainbow_speed", 0.5);
        set(hitbox, "name.hitboxoutline.eye_box_color", 0x80FF0000);
        awaitOddRainbowWindow();
        long t0 = System.currentTimeMillis();
        // The clock is read on both sides of the call, so isRainbowAt can accept any hue computed
        // between t0 and t1.
        int color = HitboxOutlineModule.getEyeBoxColor();
        long t1 = System.currentTimeMillis();
        // >>> 24 takes the alpha byte as an unsigned value: 0x80 from 0x80FF0000.
        assertEquals(0x80, color >>> 24, "the eye box keeps its alpha under the rainbow");
        assertTrue(isRainbowAt(color, 0.5, t0, t1), "speed 0.5 is half the pace over the whole wheel, with no jump back");
        set(hitbox, "name.hitboxoutline.rainbow", false);
    }

    @Test
    void sonicTrailDrawsARibbonBehindTheMovingPlayer() {
        Module trail = module("SonicTrail");
        trail.setEnabled(true);
        mc.field_1690.field_1894.method_23481(true);
        // Ten ticks with this binding held move the player, so the trail has points before the
        // frame is counted.
        for (int i = 0; i < 10; i++) mc.stepTick();
        mc.field_1690.field_1894.method_23481(false);
        // drawsWithout switches the trail off only for its own frame and back on, so the disable
        // below starts from an enabled module.
        assertEquals(1, drawsInFrame(mc) - drawsWithout(trail));
        trail.setEnabled(false);
    }

    @Test
    void sonicTrailShortensWhenItsLengthIsLowered() {
        SonicTrailModule trail = (SonicTrailModule) module("SonicTrail");
        trail.setEnabled(true);
        mc.field_1690.field_1894.method_23481(true);
        for (int i = 0; i < 20; i++) mc.stepTick();
        // Twenty ticks build more than three points, so lowering the length has something to cut.
        assertTrue(trail.trailLength > 3);
        set(trail, "name.sonictrail.length", 3.0);
        mc.stepTick();
        mc.field_1690.field_1894.method_23481(false);
        // One tick after the change the trail is cut to exactly 3 points.
        assertEquals(3, trail.trailLength, "no points stay behind past the new length");
        trail.setEnabled(false);
    }

    /**
     * Counts the draws with the module off, then enables it again. Callers expect it enabled
     * before and after.
     */
    private long drawsWithout(Module module) {
        module.setEnabled(false);
        long draws = drawsInFrame(mc);
        module.setEnabled(true);
        return draws;
    }

    @Test
    void trajectoriesDrawTheHeldPearlsPathAndTheTrailsInFlight() {
        mc.field_1724.method_31548().field_7545 = 3;
        // Slot 3 holds a pearl and gives one predicted path. Slot 0 holds a sword and gives none.
        assertEquals(1, extraDraws("Trajectories"), "the ender pearl's path");
        mc.field_1724.method_31548().field_7545 = 0;
        assertEquals(0, extraDraws("Trajectories"), "a sword throws nothing");

        class_1676 pearl = new class_1676(mc.field_1687);
        pearl.refreshPositionAndAngles(0.5, 70.0, 0.5, 0.0F, 0.0F);
        // A pearl is added by hand with a sideways velocity. Each of the five ticks adds one point
        // to its trail.
        pearl.setVelocity(new class_243(0.5, 0.0, 0.0));
        mc.field_1687.addEntity(pearl);
        module("Trajectories").setEnabled(true);
        for (int i = 0; i < 5; i++) mc.stepTick();
        // Trails are kept in the static PROJECTILE_TRAILS map, keyed by the id from method_5628.
        assertEquals(5, TrajectoriesModule.PROJECTILE_TRAILS.get(pearl.method_5628()).size());
        assertEquals(1, drawsInFrame(mc) - drawsWithout(module("Trajectories")));
        pearl.discard();
        mc.stepTick();
        // After the pearl is discarded, one tick removes its trail and leaves the map empty.
        assertTrue(TrajectoriesModule.PROJECTILE_TRAILS.isEmpty());
        module("Trajectories").setEnabled(false);
    }

    @Test
    void predictedPathsRunFromTheEyesToTheFirstSolidBlock() {
        mc.field_1724.method_31548().field_7545 = 3;
        List<class_243> path = TrajectoriesModule.predictPath(mc.field_1724, 1.0F);
        assertEquals(mc.field_1724.method_5836(1.0F), path.get(0));
        // The path starts exactly where method_5836(1.0F) says and ends inside block layer y = 63.
        assertEquals(63, (int) Math.floor(path.get(path.size() - 1).field_1351));
        mc.field_1724.method_31548().field_7545 = 0;
    }

    Recorder render(class_1297 entity) {
        Recorder recorder = new Recorder();
        // Every render layer maps to the same Recorder, so all parts add their colours and
        // positions to one list in draw order.
        mc.method_1561().render(entity, 0.0, 0.0, 0.0, 0.0F, new class_4587(), layer -> recorder, 15728880);
        return recorder;
    }

    <T> T find(Class<T> type) {
        // Takes the first world entity of the type that is not the local player. It throws if
        // there is none.
        return mc.field_1687.method_18112().stream().filter(type::isInstance).map(type::cast).filter(e -> e != mc.field_1724).findFirst().orElseThrow();
    }

    @Test
    void betterShadowsRecolourTheShadow() {
        mc.stepFrame();
        class_742 other = find(class_742.class);
        List<Integer> vanilla = render(other).colors;
        // The shadow's vertices come last, so the final colour belongs to the shadow. Its low 24
        // bits are the RGB.
        assertEquals(0xFFFFFF, vanilla.get(vanilla.size() - 1) & 0xFFFFFF, "the vanilla shadow is white");
        module("BetterShadows").setEnabled(true);
        List<Integer> colors = render(other).colors;
        assertEquals(0x000000, colors.get(colors.size() - 1) & 0xFFFFFF, "the default black");
        // Steve stands about 5 blocks off, where vanilla's shadow has faded a little.
        int vanillaAlpha = vanilla.get(vanilla.size() - 1) >>> 24;
        assertTrue(vanillaAlpha < 127);
        // The module's alpha is 180 scaled by vanilla's alpha over 127.5. For example, vanilla 100
        // gives 180 × 200 / 255 = 141 in integer division, within 1. A vanilla alpha below 127
        // keeps the result under 180.
        assertEquals(180 * vanillaAlpha * 2 / 255, colors.get(colors.size() - 1) >>> 24, 1, "the module's alpha fades as vanilla's does");
        module("BetterShadows").setEnabled(false);
    }

    @Test
    void itemPhysicsLaysDroppedItemsFlat() {
        mc.stepTick();
        mc.stepFrame();
        class_1542 item = find(class_1542.class);
        // Height is the spread of y over the first four vertices: over 0.5 when the item stands, 0
        // when it lies flat.
        assertTrue(height(render(item)) > 0.5F, "vanilla items stand up");
        module("ItemPhysics").setEnabled(true);
        assertEquals(0.0F, height(render(item)), 1e-4);
        module("ItemPhysics").setEnabled(false);
    }

    /** The height of the item's first quad (the shadow comes after it). */
    float height(Recorder r) {
        // Needs at least four recorded positions, because subList throws if there are fewer.
        List<Float> ys = r.positions.subList(0, 4).stream().map(v -> v.y).toList();
        return java.util.Collections.max(ys) - java.util.Collections.min(ys);
    }

    @Test
    void hitColorRecoloursTheHurtOverlay() {
        Module hitColor = module("HitColor");
        hitColor.setEnabled(true);
        set(hitColor, "name.hitcolor.color", 0xFFFF8000);
        set(hitColor, "name.hitcolor.alpha", 100.0);
        mc.stepFrame();
        // Alpha 100 goes straight into the top byte as 0x64, and 0xFF8000 stays in the RGB bits.
        assertEquals(0x64FF8000, mc.gameRenderer.getOverlayTexture().getTexture().method_4525().method_61940(0, 0), "ARGB, red not swapped with blue");
        hitColor.setEnabled(false);
        mc.stepFrame();
        // Disabling rewrites the overlay texture, so the custom colour does not stay.
        assertEquals(0xB2FF0000, mc.gameRenderer.getOverlayTexture().getTexture().method_4525().method_61940(0, 0), "off: the game's red flash");
    }

    @Test
    void crosshairReplacesTheVanillaCrosshair() {
        // The default cross with its outline: four bars and four outline bars.
        assertEquals(8, extraDraws("Crosshair"));
        module("Crosshair").setEnabled(true);
        mc.stepFrame();
        // Entries in drawn() start with the kind of draw, so a prefix check finds any plain
        // crosshair sprite.
        assertTrue(mc.getLastDrawContext().drawn().stream().noneMatch(d -> d.startsWith("sprite hud/crosshair")));
        module("Crosshair").setEnabled(false);
    }

    @Test
    void motionBlurBlendsEachFrameWithTheLast() {
        long vanilla = drawsInFrame(mc);
        module("MotionBlur").setEnabled(true);
        // The blur buffer is made once the window size has held for 200 ms.
        clockedFrames(mc, 3);
        assertEquals(vanilla + 2, drawsInFrame(mc), "blend in the last frame, keep the result");
        module("MotionBlur").setEnabled(false);
        // Disabling brings the count straight back to the plain value in the next frame.
        assertEquals(vanilla, drawsInFrame(mc));
    }

    @Test
    void shulkerViewerShowsTheContentsUnderTheTooltip() {
        press(GLFW.GLFW_KEY_E);
        // The hotbar's slot 6 (the shulker box) sits at 348, 239: the 176x166 inventory is centred on the 640x360 GUI.
        double k = mc.method_22683().method_4495() * mc.method_22683().getWindowWidth() / mc.method_22683().method_4489();
        mc.mouse.onCursorPos(mc.method_22683().method_4490(), 356 * k, 247 * k);
        // Each preview entry is an item id with its x and y. The three slots sit 18 px apart at x
        // 374, 392 and 410.
        List<String> preview = List.of("item minecraft:bread 374 175", "item minecraft:golden_apple 392 175", "item minecraft:ender_pearl 410 175");
        long vanilla = drawsInFrame(mc);
        List<String> drawn = mc.getLastDrawContext().drawn();
        assertTrue(drawn.contains("text Bread x32 368 245"), "vanilla lists the contents");
        assertTrue(drawn.stream().noneMatch(preview::contains));
        module("ShulkerViewer").setEnabled(true);
        assertEquals(vanilla + 2, drawsInFrame(mc), "the panel and its border");
        drawn = mc.getLastDrawContext().drawn();
        assertTrue(drawn.stream().noneMatch(d -> d.startsWith("text Bread")));
        assertTrue(drawn.containsAll(preview));
        assertEquals(1 + 27, drawn.stream().filter(d -> d.startsWith("fill ")).count(), "the screen's wash and the preview's 27 slots");
        module("ShulkerViewer").setEnabled(false);
        // A second E closes the inventory so later tests start in the world.
        press(GLFW.GLFW_KEY_E);
    }

    /** A key pressed and let go; the next tick takes a press meant for a key binding. */
    void press(int key) {
        mc.keyboard.method_1466(mc.method_22683().method_4490(), key, 0, GLFW.GLFW_PRESS, 0);
        mc.keyboard.method_1466(mc.method_22683().method_4490(), key, 0, GLFW.GLFW_RELEASE, 0);
        mc.stepTick();
    }
}
