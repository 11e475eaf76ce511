// Stand-in of the game's MinecraftClient (not the real game): a player in a flat world, options with key
// bindings, the HUD, the open screen and the window; 20 ticks a second and one frame per loop, each of which can
// also be stepped from code (stepTick, stepFrame).
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.joml.Vector4f;

public class class_310 implements Executor {
    private static volatile class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    /** targetedEntity: the entity under the crosshair (set from code; the stand-in does not pick entities). */
    public class_1297 field_1692;

    public final class_329 inGameHud;
    public final class_757 gameRenderer;
    public final class_761 worldRenderer;
    public final class_636 interactionManager;
    public final class_309 keyboard;
    public final class_312 mouse;

    private final class_1041 window;
    private final class_3300 resourceManager = new class_3300();
    private final class_1060 textureManager = new class_1060();
    private final class_5599 entityModelLoader = new class_5599();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_4074 statusEffectSpriteManager = new class_4074();
    private final SpriteAtlas guiAtlasManager = new SpriteAtlas(class_2960.method_60654("textures/atlas/gui.png"));
    private final class_340 debugHud = new class_340();
    private final class_6367 framebuffer;
    private final class_898 entityRenderDispatcher;
    private final class_9779.Dynamic renderTickCounter = new class_9779.Dynamic();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();
    private class_634 networkHandler;
    private class_3965 crosshairTarget;
    private class_332 lastDrawContext;
    private int ticks;
    private volatile boolean running = true;

    public class_310(class_1041 window) {
        this.window = window;
        this.framebuffer = new class_6367(window.method_4489(), window.method_4506(), true);
        this.entityRenderDispatcher = new class_898(entityModelLoader, field_1772);
        this.inGameHud = new class_329(this);
        this.gameRenderer = new class_757(this);
        this.worldRenderer = new class_761(this);
        this.interactionManager = new class_636();
        this.keyboard = new class_309(this);
        this.mouse = new class_312(this);
        instance = this;
        window.setResizeListener(this::onResolutionChanged);
        if (window.isOpen()) {
            keyboard.setup(window.method_4490());
            mouse.setup(window.method_4490());
        }
    }

    /** getInstance (null before the game starts). */
    public static class_310 method_1551() { return instance; }

    /** Runs the task now on the game thread, else queues it for the next frame. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else tasks.add(task);
    }

    public void runTasks() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
    }

    /** getWindow / getResourceManager / getTextureManager / getEntityModelLoader / getBufferBuilders. */
    public class_1041 method_22683() { return window; }
    public class_3300 method_1478() { return resourceManager; }
    public class_1060 method_1531() { return textureManager; }
    public class_5599 method_31974() { return entityModelLoader; }
    public class_4599 method_22940() { return bufferBuilders; }

    /** getStatusEffectSpriteManager / getNetworkHandler / getGuiAtlasManager / getDebugHud / getFramebuffer / getEntityRenderDispatcher. */
    public class_4074 method_18505() { return statusEffectSpriteManager; }
    public class_634 method_1562() { return networkHandler; }
    public SpriteAtlas method_52699() { return guiAtlasManager; }
    public class_340 method_53526() { return debugHud; }
    public class_276 method_1522() { return framebuffer; }
    public class_898 method_1561() { return entityRenderDispatcher; }

    /**
     * Always the player in this stub; the game keeps a separate camera entity, which spectating
     * another entity changes.
     */
    public class_1297 getCameraEntity() { return field_1724; }
    private final class_320 session = new class_320("Player");

    /** getSession. */
    public class_320 method_1548() { return session; }
    public class_3965 getCrosshairTarget() { return crosshairTarget; }
    public class_9779.Dynamic getRenderTickCounter() { return renderTickCounter; }
    public class_332 getLastDrawContext() { return lastDrawContext; }
    void setLastDrawContext(class_332 context) { lastDrawContext = context; }
    public int getTicks() { return ticks; }
    /**
     * Any screen that asks to pause pauses here; the game pauses only in single player.
     */
    public boolean isPaused() { return field_1755 != null && field_1755.method_25421(); }

    /** setScreen: the old screen is removed; the new one is sized and initialised (null = back to the game, or the title screen without a world). */
    public void method_1507(class_437 screen) {
        // A dead player is not sent to the death screen here, unlike the game's setScreen.
        if (screen == null && field_1687 == null) screen = new class_442();
        if (field_1755 != null) field_1755.removed();
        field_1755 = screen;
        if (screen != null) {
            class_304.unpressAll();
            screen.init(this, window.method_4486(), window.method_4502());
        } else {
            mouse.resetPos();
            class_304.updatePressedStates(code -> code >= class_304.MOUSE_BASE
                    ? mouse.isButtonHeld(code - class_304.MOUSE_BASE) : keyboard.isKeyHeld(code));
        }
    }

    private void onResolutionChanged() {
        framebuffer.resize(window.method_4489(), window.method_4506());
        if (field_1755 != null) field_1755.init(this, window.method_4486(), window.method_4502());
    }

    /** Creates the flat world with the player (and a few entities and items to look at). */
    public void joinWorld() {
        class_638 world = new class_638(class_1937.field_25179);
        field_1687 = world;
        field_1724 = new class_746(this, world, session.method_1676());
        field_1724.refreshPositionAndAngles(0.5, class_1937.GROUND_Y, 0.5, 0.0F, 30.0F);
        field_1724.setOnGround(true);
        world.addEntity(field_1724);
        networkHandler = new class_634();
        networkHandler.addPlayer(field_1724.method_5667(), 0);
        DemoWorld.populate(this);
    }

    /** disconnect. */
    public void method_18099() { leaveWorld(); }

    /** Leaves the world (no player, no world). */
    public void leaveWorld() {
        field_1724 = null;
        field_1687 = null;
        networkHandler = null;
        crosshairTarget = null;
    }

    /** tick: the screen, or the key bindings; the HUD; the world and its entities (unless paused). */
    public void method_1574() {
        ticks++;
        if (field_1755 != null) field_1755.tick();
        else if (field_1724 != null) handleInputEvents();
        inGameHud.tick();
        if (field_1687 != null && !isPaused()) {
            gameRenderer.tick();
            worldRenderer.tick();
            field_1687.tickEntities();
        }
    }

    /**
     * Only these keys are read in this stub; the game's handleInputEvents also handles the chat,
     * drop and swap-hands keys and repeats attack and use while they are held.
     */
    private void handleInputEvents() {
        while (field_1690.togglePerspectiveKey.method_1436()) field_1690.method_31043(field_1690.method_31044().next());
        while (field_1690.field_1822.method_1436()) method_1507(new class_490(field_1724));
        for (int i = 0; i < 9; i++) {
            while (field_1690.hotbarKeys[i].method_1436()) field_1724.method_31548().field_7545 = i;
        }
        while (field_1690.field_1886.method_1436()) doAttack();
        while (field_1690.field_1904.method_1436()) doItemUse();
        if (field_1724.method_6115() && !field_1690.field_1904.method_1434()) interactionManager.stopUsingItem(field_1724);
    }

    /** Attacks the targeted entity (field_1692). */
    public void doAttack() {
        // No block is mined and the hand is never swung here, unlike the game's doAttack.
        if (field_1692 != null) interactionManager.attackEntity(field_1724, field_1692);
    }

    /** Uses the targeted block, else the held item, main hand first. */
    public void doItemUse() {
        // No use cooldown is set here, while the game's doItemUse waits four ticks before a held
        // use key repeats.
        if (field_1724 == null || field_1724.method_6115()) return;
        updateCrosshairTarget(1.0F);
        for (class_1268 hand : class_1268.values()) {
            if (crosshairTarget != null) {
                class_1269 result = interactionManager.method_2896(field_1724, hand, crosshairTarget);
                if (result.method_23665() || result == class_1269.field_5814) return;
            }
            if (!field_1724.method_5998(hand).method_7960() && interactionManager.method_2919(field_1724, hand).method_23665()) return;
        }
    }

    /** The block within reach (4.5 blocks) that the camera entity looks at. */
    public void updateCrosshairTarget(float tickDelta) {
        class_1297 e = getCameraEntity();
        if (e == null || field_1687 == null) {
            crosshairTarget = null;
            return;
        }
        class_243 dir = e.method_5828(tickDelta);
        class_243 eye = e.method_5836(tickDelta);
        crosshairTarget = null;
        // Points are sampled every 0.02 blocks, so a ray grazing a block corner can miss it, and
        // entities are never hit; the game raycasts exactly and also targets entities.
        for (double d = 0.0; d <= 4.5; d += 0.02) {
            class_243 p = eye.method_1019(dir.method_1021(d));
            class_2338 pos = class_2338.ofFloored(p.field_1352, p.field_1351, p.field_1350);
            if (!field_1687.method_8320(pos).method_26215()) {
                crosshairTarget = new class_3965(pos);
                return;
            }
        }
    }

    /** One game tick (method_1574). */
    public void stepTick() { method_1574(); }

    /** One frame: queued tasks, the world (nothing drawn), the HUD, the screen; then the window shows it. */
    public void stepFrame() {
        runTasks();
        if (window.isOpen()) {
            GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, 0);
            GL11.glViewport(0, 0, window.method_4489(), window.method_4506());
            Vector4f fog = worldRenderer.getLastFogColor();
            GL11.glClearColor(fog.x, fog.y, fog.z, 1.0F);
            GL11.glDepthMask(true);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_STENCIL_BUFFER_BIT);
        }
        renderTickCounter.setPaused(isPaused());
        gameRenderer.method_3192(renderTickCounter, true);
        window.swapBuffers();
    }

    /** One pass of the loop: the ticks due by the clock (10 at most), then a frame. */
    public void loopIteration() {
        int due = renderTickCounter.beginRenderTick(System.currentTimeMillis());
        for (int i = 0; i < Math.min(10, due); i++) stepTick();
        stepFrame();
    }

    /** Runs the loop until the window closes (or stop()), at 60 frames a second at most. */
    public void run() {
        // A fixed cap of 60 frames in this stub; the game takes its limit from the max frame rate
        // option.
        long frameNanos = 1_000_000_000L / 60;
        while (running && !window.shouldClose()) {
            long start = System.nanoTime();
            loopIteration();
            long left = frameNanos - (System.nanoTime() - start);
            if (left > 0) {
                try {
                    Thread.sleep(left / 1_000_000L, (int) (left % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        close();
    }

    public void stop() { running = false; }

    /** Closes the window and forgets the instance. */
    public void close() {
        running = false;
        gameRenderer.close();
        window.close();
        if (instance == this) instance = null;
    }
}
