/*
 * Runs its whole job from onTick in a fixed order. The safety stops come first, then the view lock
 * and the movement key, then eating or drinking, then tool wear, and the clicks last. Any earlier
 * step may end the tick with a return. State kept between ticks is the interval counter, the
 * angles captured in onEnable, the movement binding currently pressed, and the consuming flag with
 * the slot to go back to. Holds call method_23481 on a binding with true or false. Single clicks
 * raise the binding's press count through KeyBindingAccessor. onDisable releases all six bindings
 * it may touch and restores the slot.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.mixin.impl.utilities.smartclicker.KeyBindingAccessor;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_4174;
import net.minecraft.class_746;
import net.minecraft.class_9334;

/**
 * Clicks for the player: holds the chosen mouse buttons, or presses them every few ticks. While it
 * runs it eats and drinks from the allowed lists, keeps the held tool from breaking, walks and
 * keeps the view if asked, and stops (or leaves the server) when a safety setting says so.
 */
public class SmartClickerModule extends Module {

    /**
     * Built at the end of the constructor. onTick and chooseConsumable read every setting through
     * it.
     */
    final SmartClickerSettings settings;

    /**
     * Counts ticks since the last interval click; it is reset in onEnable and after each click.
     */
    private int ticksSinceClick;
    /**
     * Captured in onEnable and written back every tick while lookLock is on.
     */
    private float lockedYaw, lockedPitch;
    /** The movement key held for the movement setting, or null. */
    private class_304 heldMoveKey;
    /** True from picking food or a potion until it is used up; previousSlot is the slot to go back to. */
    private boolean consuming;
    /**
     * Written only when consuming turns on. A potion followed by food therefore still returns to
     * the slot held before either.
     */
    private int previousSlot;

    public SmartClickerModule() {
        super("SmartClicker", "desc.smartclicker", Categories.UTILITIES, "\uf245");
        setDefaultEnabled(false);
        // Starts with key code -1 and disabled.
        setKeyCode(-1);
        // Built after the base constructor has run, so getSettings is ready to receive the
        // settings.
        settings = new SmartClickerSettings(this);
    }

    @Override
    public void onEnable() {
        // The first interval click comes on the tick the count reaches intervalDelay. With a delay
        // of 3, ticks one and two pass and tick three clicks.
        ticksSinceClick = 0;
        class_746 player = class_310.method_1551().field_1724;
        // With no player, the locked angles keep whatever values they had before.
        if (player != null) {
            lockedYaw = player.method_36454();
            lockedPitch = player.method_36455();
        }
    }

    /** Lets go of every key it held and gives back the slot it took. */
    @Override
    public void onDisable() {
        class_310 mc = class_310.method_1551();
        class_315 o = mc.field_1690;
        // These are the two bindings used for clicks and the four the movement setting can pick.
        // All are released whatever was actually held.
        for (class_304 key : new class_304[] {o.field_1886, o.field_1904, o.field_1894, o.field_1881, o.field_1913, o.field_1849}) {
            key.method_23481(false);
        }
        heldMoveKey = null;
        // The slot is restored only while something was being consumed. consuming is cleared even
        // without a player, so the next enable starts fresh.
        if (consuming && mc.field_1724 != null) mc.field_1724.method_31548().field_7545 = previousSlot;
        consuming = false;
    }

    @Override
    public void onTick() {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        // Does nothing while disabled or when there is no player.
        if (!isEnabled() || player == null) return;
        class_315 o = mc.field_1690;
        class_1661 inv = player.method_31548();

        // The safety stops come first: low health leaves the server, a full inventory just stops.
        if (settings.panicDisconnect.getValue() && player.method_6032() <= settings.panicHealth.getValue()) {
            setEnabled(false);
            mc.field_1687.method_8525();
            // Returns at once, so nothing further touches the player in this tick after leaving.
            mc.method_18099();
            return;
        }
        // Counts as full when no stack in field_7547 is empty by method_7960. Every stack in that
        // list is checked.
        if (settings.stopOnFullInv.getValue() && inv.field_7547.stream().noneMatch(class_1799::method_7960)) {
            setEnabled(false);
            return;
        }

        if (settings.lookLock.getValue()) {
            player.method_36456(lockedYaw);
            player.method_36457(lockedPitch);
        }
        // Any value other than these four names gives null, so no movement key is held.
        class_304 move = switch (settings.movement.getValue()) {
            case "MoveForward" -> o.field_1894;
            case "MoveBackward" -> o.field_1881;
            case "MoveLeft" -> o.field_1913;
            case "MoveRight" -> o.field_1849;
            default -> null;
        };
        // The old key is released only when the choice changed. Switching from MoveForward to
        // MoveLeft releases forward before left is pressed, while an unchanged key is never let go
        // between ticks.
        if (heldMoveKey != null && heldMoveKey != move) heldMoveKey.method_23481(false);
        heldMoveKey = move;
        // Pressed again on every tick rather than once.
        if (move != null) move.method_23481(true);

        // Eating and drinking take the use button until the item is used up; clicking waits.
        if (consuming && player.method_6115()) return;
        int slot = chooseConsumable(player);
        // -2 means food is needed, no allowed food was found, and stopOnNoFood is on.
        if (slot == -2) {
            setEnabled(false);
            return;
        }
        if (slot >= 0) {
            if (!consuming) previousSlot = inv.field_7545;
            consuming = true;
            // The chosen slot is selected, then the use binding is both held down and given one
            // queued press.
            inv.field_7545 = slot;
            o.field_1904.method_23481(true);
            click(o.field_1904);
            return;
        }
        // Reached once nothing needs consuming any more. The use binding is released and the
        // earlier slot selected again before normal clicking resumes.
        if (consuming) {
            consuming = false;
            o.field_1904.method_23481(false);
            inv.field_7545 = previousSlot;
        }

        // A worn tool is swapped for a sound one of the same kind from the hotbar, or the clicker stops.
        if (settings.toolSafety.getValue() && isWorn(player.method_6047())) {
            // With any toolAction other than Swap, the spare search is skipped, so a worn tool
            // always stops the clicker.
            int spare = "Swap".equals(settings.toolAction.getValue()) ? findSpareTool(inv) : -1;
            if (spare < 0) {
                setEnabled(false);
                return;
            }
            // Clicking continues below in the same tick after the switch.
            inv.field_7545 = spare;
        }

        String button = settings.button.getValue();
        // LMB gives the left button only, RMB the right only, and any other value both.
        boolean left = !"RMB".equals(button), right = !"LMB".equals(button);
        // Hold mode sets both bindings every tick. The button not chosen is held false, which also
        // releases it after the button setting changes.
        if ("Hold".equals(settings.mode.getValue())) {
            o.field_1886.method_23481(left);
            o.field_1904.method_23481(right);
        } else if (++ticksSinceClick >= settings.intervalDelay.getValue()) {
            // The delay is in ticks; 0 clicks every tick.
            ticksSinceClick = 0;
            // Interval mode never holds a button; it only queues one press per chosen button.
            if (left) click(o.field_1886);
            if (right) click(o.field_1904);
        }
    }

    /**
     * The hotbar slot to use now: an allowed potion when health is at the potion threshold, else an
     * allowed food when hunger is at its threshold; -1 when nothing is needed or found, -2 when
     * food is needed, none is found and the clicker must stop.
     */
    int chooseConsumable(class_746 player) {
        // Potions are searched only when autoPotion is on and method_6032 is at or below
        // potionThreshold. Only hotbar slots 0 to 8 are searched, and the first allowed one wins
        // before food is considered.
        class_1661 inv = player.method_31548();
        if (settings.autoPotion.getValue() && player.method_6032() <= settings.potionThreshold.getValue()) {
            for (int i = 0; i < 9; i++) {
                // Stacks without the field_49651 component, or with an empty comp_2378, are
                // skipped.
                class_1844 contents = inv.method_5438(i).method_57824(class_9334.field_49651);
                if (contents == null || contents.comp_2378().isEmpty()) continue;
                // allowedPotions is keyed by comp_349. A key missing from the map counts as not
                // allowed.
                BooleanSetting allowed = settings.allowedPotions.get(contents.comp_2378().get().comp_349());
                if (allowed != null && allowed.getValue()) return i;
            }
        }
        int food = player.method_7344().method_7586();
        // Nothing is needed when autoEat is off or food, from method_7586, is above
        // hungerThreshold.
        if (!settings.autoEat.getValue() || food > settings.hungerThreshold.getValue()) return -1;
        // Without food search only the selected slot counts. Of the allowed foods, the largest that
        // fits the missing hunger wins, else the smallest that overshoots it.
        int best = -1, bestScore = Integer.MIN_VALUE;
        // With foodSearch on, all nine hotbar slots are searched. With it off only the selected
        // slot is, so slot 4 gives a range from 4 up to 5.
        int from = settings.foodSearch.getValue() ? 0 : inv.field_7545, to = settings.foodSearch.getValue() ? 9 : inv.field_7545 + 1;
        for (int i = from; i < to; i++) {
            class_1799 stack = inv.method_5438(i);
            class_4174 component = stack.method_57824(class_9334.field_50075);
            BooleanSetting allowed = settings.allowedFoods.get(stack.method_7909());
            // The stack needs the field_50075 component and an entry in allowedFoods that is
            // switched on.
            if (component == null || allowed == null || !allowed.getValue()) continue;
            int nutrition = component.comp_2491();
            // Foods that fit within 20 - food score 1000 + nutrition, so they always beat
            // overshooting ones. Overshooting foods score -nutrition, so the smallest overshoot
            // wins among them. With food at 14, 6 is missing: nutrition 6 scores 1006, 4 scores
            // 1004, and 8 scores -8, so 6 wins.
            int score = nutrition <= 20 - food ? 1000 + nutrition : -nutrition;
            // The comparison is strictly greater, so equal scores keep the lower slot.
            if (score > bestScore) {
                best = i;
                bestScore = score;
            }
        }
        // -2 only when stopOnNoFood is on; otherwise -1 is returned and clicking carries on.
        return best < 0 && settings.stopOnNoFood.getValue() ? -2 : best;
    }

    /** A damageable stack with no more durability left than the threshold. */
    private boolean isWorn(class_1799 stack) {
        // Applies only to stacks where method_7963 is true. The durability left is method_7936
        // minus method_7919: 250 and 245 give 5, which counts as worn once toolThreshold is 5 or
        // more.
        return stack.method_7963() && stack.method_7936() - stack.method_7919() <= settings.toolThreshold.getValue();
    }

    private int findSpareTool(class_1661 inv) {
        // Matches by method_7909 alone. The first sound match in slot order wins, and the worn
        // held stack itself never matches because it is worn.
        class_1799 held = inv.method_5438(inv.field_7545);
        for (int i = 0; i < 9; i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_7909() == held.method_7909() && !isWorn(stack)) return i;
        }
        return -1;
    }

    /** One press, queued as the mouse queues it: the game handles it on its next tick. */
    private static void click(class_304 key) {
        // Relies on every class_304 implementing KeyBindingAccessor. Each call adds exactly one
        // press, so two calls in a tick queue two.
        KeyBindingAccessor accessor = (KeyBindingAccessor) key;
        accessor.astrion$setTimesPressed(accessor.astrion$getTimesPressed() + 1);
    }
}
