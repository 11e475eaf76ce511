// Stand-in of the game's InGameHud (not the real game): each frame renders the crosshair, hotbar, status bars,
// experience, held item name, status effects, scoreboard sidebar (when an objective is shown) and chat through
// the DrawContext (which draws nothing, but notes each sprite).
package net.minecraft;

import java.util.Collection;

public class class_329 {
    private static final class_2960 CROSSHAIR = class_2960.method_60654("hud/crosshair");
    private static final class_2960 HOTBAR = class_2960.method_60654("hud/hotbar");
    private static final class_2960 HOTBAR_SELECTION = class_2960.method_60654("hud/hotbar_selection");
    private static final class_2960 HOTBAR_OFFHAND_LEFT = class_2960.method_60654("hud/hotbar_offhand_left");
    private static final class_2960 HEART_CONTAINER = class_2960.method_60654("hud/heart/container");
    private static final class_2960 HEART_FULL = class_2960.method_60654("hud/heart/full");
    private static final class_2960 HEART_HALF = class_2960.method_60654("hud/heart/half");
    private static final class_2960 ABSORBING_FULL = class_2960.method_60654("hud/heart/absorbing_full");
    private static final class_2960 ABSORBING_HALF = class_2960.method_60654("hud/heart/absorbing_half");
    private static final class_2960 FOOD_EMPTY = class_2960.method_60654("hud/food_empty");
    private static final class_2960 FOOD_FULL = class_2960.method_60654("hud/food_full");
    private static final class_2960 FOOD_HALF = class_2960.method_60654("hud/food_half");
    private static final class_2960 AIR = class_2960.method_60654("hud/air");
    private static final class_2960 EXPERIENCE_BAR_BACKGROUND = class_2960.method_60654("hud/experience_bar_background");
    private static final class_2960 EFFECT_BACKGROUND = class_2960.method_60654("hud/effect_background");
    private static final class_2960 EFFECT_BACKGROUND_AMBIENT = class_2960.method_60654("hud/effect_background_ambient");

    private final class_310 client;
    private final class_338 chatHud;
    private int ticks;
    private int heldItemTooltipFade;
    private class_1799 currentStack = class_1799.field_8037;

    public class_329(class_310 client) {
        this.client = client;
        this.chatHud = new class_338(client);
    }

    public class_338 getChatHud() { return chatHud; }

    public void tick() {
        ticks++;
        class_746 player = client.field_1724;
        if (player != null) {
            class_1799 held = player.method_31548().getMainHandStack();
            if (held.method_7960()) heldItemTooltipFade = 0;
            else if (!currentStack.method_7960() && held.method_7909() == currentStack.method_7909()) {
                if (heldItemTooltipFade > 0) heldItemTooltipFade--;
            } else heldItemTooltipFade = 40;
            currentStack = held;
        }
    }

    /** render(context, tickCounter). */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (!client.field_1690.field_1842) {
            this.method_1736(context, tickCounter);
            this.method_1759(context, tickCounter);
            if (client.field_1724 != null) {
                this.method_1760(context);
                this.method_1741(context);
            }
            this.method_1754(context, context.method_51421() / 2 - 91);
            this.method_56136(context, tickCounter);
            this.method_1749(context);
            this.method_1765(context, tickCounter);
            if (client.field_1687 != null && client.field_1687.method_8428().method_1189(class_8646.field_45157) != null) {
                this.method_55803(context, tickCounter);
            }
            chatHud.method_1805(context, ticks, (int) client.mouse.getGuiX(), (int) client.mouse.getGuiY(), false);
        }
    }

    /** renderCrosshair: only in first person. */
    private void method_1736(class_332 context, class_9779 tickCounter) {
        // The game also hides the crosshair in spectator mode without a target and draws axes
        // instead while the debug screen is open; this stub does neither.
        if (!client.field_1690.method_31044().method_31034() || client.field_1724 == null) return;
        context.method_52706(class_1921::method_62277, CROSSHAIR, (context.method_51421() - 15) / 2, (context.method_51443() - 15) / 2, 15, 15);
    }

    /** renderHotbar. */
    private void method_1759(class_332 context, class_9779 tickCounter) {
        class_746 player = client.field_1724;
        if (player == null) return;
        int center = context.method_51421() / 2, bottom = context.method_51443();
        class_1661 inventory = player.method_31548();
        context.method_52706(class_1921::method_62277, HOTBAR, center - 91, bottom - 22, 182, 22);
        context.method_52706(class_1921::method_62277, HOTBAR_SELECTION, center - 91 - 1 + inventory.field_7545 * 20, bottom - 22 - 1, 24, 23);
        // Always on the left here; the game moves the offhand slot to the right when the main arm
        // is the left one.
        if (!player.method_6079().method_7960()) {
            context.method_52706(class_1921::method_62277, HOTBAR_OFFHAND_LEFT, center - 91 - 29, bottom - 23, 29, 24);
        }
        for (int i = 0; i < 9; i++) {
            class_1799 stack = inventory.field_7547.get(i);
            int x = center - 90 + i * 20 + 2, y = bottom - 16 - 3;
            context.method_51427(stack, x, y);
            context.method_51431(client.field_1772, stack, x, y);
        }
        if (!player.method_6079().method_7960()) {
            context.method_51427(player.method_6079(), center - 91 - 26, bottom - 16 - 3);
            context.method_51431(client.field_1772, player.method_6079(), center - 91 - 26, bottom - 16 - 3);
        }
    }

    /** renderStatusBars: hearts (with absorption), food and air. */
    private void method_1760(class_332 context) {
        class_746 player = client.field_1724;
        if (player == null) return;
        int left = context.method_51421() / 2 - 91, right = context.method_51421() / 2 + 91, y = context.method_51443() - 39;
        int health = (int) Math.ceil(player.method_6032()), absorption = (int) Math.ceil(player.method_6067());
        int hearts = (int) Math.ceil(player.method_6063() / 2.0F), absorbingHearts = (int) Math.ceil(absorption / 2.0F);
        for (int i = hearts + absorbingHearts - 1; i >= 0; i--) {
            // Rows are always 10 pixels apart in this stub, so heart 13 sits at left + 24, y - 10;
            // the game narrows the gap as rows grow and shakes hearts at low health.
            int hx = left + (i % 10) * 8, hy = y - (i / 10) * 10;
            context.method_52706(class_1921::method_62277, HEART_CONTAINER, hx, hy, 9, 9);
            if (i >= hearts) {
                int a = (i - hearts) * 2;
                if (a + 1 < absorption) context.method_52706(class_1921::method_62277, ABSORBING_FULL, hx, hy, 9, 9);
                else if (a < absorption) context.method_52706(class_1921::method_62277, ABSORBING_HALF, hx, hy, 9, 9);
            } else if (i * 2 + 1 < health) {
                context.method_52706(class_1921::method_62277, HEART_FULL, hx, hy, 9, 9);
            } else if (i * 2 < health) {
                context.method_52706(class_1921::method_62277, HEART_HALF, hx, hy, 9, 9);
            }
        }
        int food = player.method_7344().method_7586();
        for (int i = 0; i < 10; i++) {
            int fx = right - i * 8 - 9;
            context.method_52706(class_1921::method_62277, FOOD_EMPTY, fx, y, 9, 9);
            if (i * 2 + 1 < food) context.method_52706(class_1921::method_62277, FOOD_FULL, fx, y, 9, 9);
            else if (i * 2 + 1 == food) context.method_52706(class_1921::method_62277, FOOD_HALF, fx, y, 9, 9);
        }
        if (player.method_5777(class_3486.field_15517) || player.method_5669() < player.method_5748()) {
            int bubbles = (int) Math.ceil(player.method_5669() * 10.0 / player.method_5748());
            for (int i = 0; i < bubbles; i++) context.method_52706(class_1921::method_62277, AIR, right - i * 8 - 9, y - 10, 9, 9);
        }
    }

    /** renderMountHealth: nothing without a ridden mount. */
    private void method_1741(class_332 context) {}

    /** renderMountJumpBar: never called, as the stand-in has no mounts. */
    private void method_1752(class_1316 mount, class_332 context, int x) {}

    /** renderExperienceBar. */
    private void method_1754(class_332 context, int x) {
        if (client.field_1724 == null) return;
        // Only the background is drawn; the game draws the progress sprite over it.
        context.method_52706(class_1921::method_62277, EXPERIENCE_BAR_BACKGROUND, x, context.method_51443() - 29, 182, 5);
    }

    /** renderExperienceLevel: no levels in the stand-in, so nothing. */
    private void method_56136(class_332 context, class_9779 tickCounter) {}

    /** renderHeldItemTooltip: the held item's name for two seconds after it changes. */
    private void method_1749(class_332 context) {
        if (heldItemTooltipFade <= 0 || currentStack.method_7960()) return;
        String name = currentStack.method_7964().getString();
        int x = (context.method_51421() - client.field_1772.method_1727(name)) / 2;
        // Always opaque white here; the game fades the name out, colours it by rarity and draws it
        // 14 pixels lower when status bars are hidden.
        context.method_51433(client.field_1772, name, x, context.method_51443() - 59, 0xFFFFFF, true);
    }

    /** renderStatusEffectOverlay: beneficial effects on the top row, the others below, from the right edge. */
    private void method_1765(class_332 context, class_9779 tickCounter) {
        if (client.field_1724 == null) return;
        Collection<class_1293> effects = client.field_1724.method_6026();
        int good = 0, bad = 0;
        // Every effect is drawn here, even one set to hide its icon, and none blink near their
        // end, unlike the game.
        for (class_1293 effect : effects) {
            boolean beneficial = effect.method_5579().comp_349().method_5573();
            int x = context.method_51421() - 25 * (beneficial ? ++good : ++bad), y = beneficial ? 1 : 27;
            context.method_52706(class_1921::method_62277, effect.method_48559() ? EFFECT_BACKGROUND_AMBIENT : EFFECT_BACKGROUND, x, y, 24, 24);
            class_1058 sprite = client.method_18505().method_18663(effect.method_5579());
            context.method_52709(class_1921::method_62277, sprite, x + 3, y + 3, 18, 18);
        }
    }

    /** renderScoreboardSidebar: the sidebar objective's title and scores, sorted high to low (15 at most). */
    private void method_55803(class_332 context, class_9779 tickCounter) {
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 objective = scoreboard.method_1189(class_8646.field_45157);
        if (objective == null) return;
        java.util.List<class_9011> entries = new java.util.ArrayList<>(scoreboard.method_1184(objective));
        entries.removeIf(e -> e.comp_2127().startsWith("#"));
        // Ties keep their list order here; the game sorts them by owner name, ignoring case.
        entries.sort((a, b) -> Integer.compare(b.comp_2128(), a.comp_2128()));
        if (entries.size() > 15) entries = entries.subList(0, 15);
        int lineHeight = client.field_1772.field_2000;
        int height = (entries.size() + 1) * lineHeight;
        int top = context.method_51443() / 2 - height / 3, right = context.method_51421() - 3;
        int width = client.field_1772.method_27525(objective.method_1114());
        for (class_9011 e : entries) width = Math.max(width, client.field_1772.method_1727(e.comp_2127() + ": " + e.comp_2128()));
        int left = right - width - 2;
        context.method_25294(left - 2, top - lineHeight - 1, right, top - 1, client.field_1690.method_19345(0.4F));
        context.method_51439(client.field_1772, objective.method_1114(), left + (width - client.field_1772.method_27525(objective.method_1114())) / 2, top - lineHeight, -1, false);
        for (int i = 0; i < entries.size(); i++) {
            class_9011 e = entries.get(i);
            int y = top + i * lineHeight;
            context.method_25294(left - 2, y, right, y + lineHeight, client.field_1690.method_19345(0.3F));
            context.method_51433(client.field_1772, e.comp_2127(), left, y, -1, false);
            String score = class_124.field_1061 + String.valueOf(e.comp_2128());
            context.method_51433(client.field_1772, score, right - client.field_1772.method_1727(score), y, -1, false);
        }
    }
}
