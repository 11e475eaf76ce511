/*
 * Declares the settings for the smart clicker module and registers them with the module's settings
 * list in a fixed order. The fields are grouped by key into general, tool, eating, safety,
 * movement and potion sections, and the casts are needed because setGroup hands back a less
 * specific type. The constructor also walks the item and potion registries and adds one hidden
 * toggle per matching food or potion. The two maps record those toggles, keyed by item or potion.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_1842;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

class SmartClickerSettings {
    /**
     * ModeSetting takes a name key, a description key, the default, then the choices, so this
     * defaults to Hold out of Hold and Interval.
     */
    final ModeSetting mode = (ModeSetting) new ModeSetting("name.smartclicker.mode", "desc.smartclicker.mode", "Hold", "Hold", "Interval").setGroup("group.smartclicker.general");
    final ModeSetting button = (ModeSetting) new ModeSetting("name.smartclicker.button", "desc.smartclicker.button", "LMB", "LMB", "RMB", "MouseBoth").setGroup("group.smartclicker.general");
    /**
     * The numbers read as default 20, minimum 0, maximum 100 and step 1; the toggles below follow
     * the same order.
     */
    final NumberSetting intervalDelay = (NumberSetting) new NumberSetting("name.smartclicker.delay", "desc.smartclicker.delay", 20.0, 0.0, 100.0, 1.0).setGroup("group.smartclicker.general");

    final BooleanSetting toolSafety = (BooleanSetting) new BooleanSetting("name.smartclicker.tool_safety", "desc.smartclicker.tool_safety", true).setGroup("group.smartclicker.tool");
    final NumberSetting toolThreshold = (NumberSetting) new NumberSetting("name.smartclicker.tool_thresh", "desc.smartclicker.tool_thresh", 5.0, 1.0, 100.0, 1.0).setGroup("group.smartclicker.tool");
    final ModeSetting toolAction = (ModeSetting) new ModeSetting("name.smartclicker.tool_action", "desc.smartclicker.tool_action", "Stop", "Stop", "Swap").setGroup("group.smartclicker.tool");

    final BooleanSetting autoEat = (BooleanSetting) new BooleanSetting("name.smartclicker.auto_eat", "desc.smartclicker.auto_eat", false).setGroup("group.smartclicker.eat");
    final NumberSetting hungerThreshold = (NumberSetting) new NumberSetting("name.smartclicker.hunger", "desc.smartclicker.hunger", 14.0, 1.0, 20.0, 1.0).setGroup("group.smartclicker.eat");
    final BooleanSetting foodSearch = (BooleanSetting) new BooleanSetting("name.smartclicker.food_search", "desc.smartclicker.food_search", true).setGroup("group.smartclicker.eat");
    final BooleanSetting stopOnNoFood = (BooleanSetting) new BooleanSetting("name.smartclicker.stop_no_food", "desc.smartclicker.stop_no_food", true).setGroup("group.smartclicker.eat");

    final BooleanSetting panicDisconnect = (BooleanSetting) new BooleanSetting("name.smartclicker.panic", "desc.smartclicker.panic", false).setGroup("group.smartclicker.safety");
    final NumberSetting panicHealth = (NumberSetting) new NumberSetting("name.smartclicker.panic_hp", "desc.smartclicker.panic_hp", 6.0, 1.0, 20.0, 1.0).setGroup("group.smartclicker.safety");
    final BooleanSetting stopOnFullInv = (BooleanSetting) new BooleanSetting("name.smartclicker.full_inv", "desc.smartclicker.full_inv", false).setGroup("group.smartclicker.safety");

    final ModeSetting movement = (ModeSetting) new ModeSetting("name.smartclicker.move", "desc.smartclicker.move", "MoveNone", "MoveNone", "MoveForward", "MoveBackward", "MoveLeft", "MoveRight").setGroup("group.smartclicker.movement");
    final BooleanSetting lookLock = (BooleanSetting) new BooleanSetting("name.smartclicker.look_lock", "desc.smartclicker.look_lock", false).setGroup("group.smartclicker.movement");

    /**
     * Empty until the constructor fills it; each value is the same setting instance that is also
     * added to the module, so changing one is seen through both.
     */
    final Map<class_1792, BooleanSetting> allowedFoods = new HashMap<>();
    final BooleanSetting autoPotion = (BooleanSetting) new BooleanSetting("name.smartclicker.auto_potion", "desc.smartclicker.auto_potion", false).setGroup("group.smartclicker.potion");
    final NumberSetting potionThreshold = (NumberSetting) new NumberSetting("name.smartclicker.potion_thresh", "desc.smartclicker.potion_thresh", 5.0, 1.0, 20.0, 1.0).setGroup("group.smartclicker.potion");
    final Map<class_1842, BooleanSetting> allowedPotions = new HashMap<>();

    /**
     * Settings are added in the order below, not the field order: the potion settings come right
     * after the eating ones and before the safety ones.
     */
    SmartClickerSettings(SmartClickerModule module) {
        module.getSettings().add(mode);
        module.getSettings().add(button);
        module.getSettings().add(intervalDelay);
        module.getSettings().add(toolSafety);
        module.getSettings().add(toolThreshold);
        module.getSettings().add(toolAction);
        module.getSettings().add(autoEat);
        module.getSettings().add(hungerThreshold);
        module.getSettings().add(foodSearch);
        module.getSettings().add(stopOnNoFood);
        module.getSettings().add(autoPotion);
        module.getSettings().add(potionThreshold);
        module.getSettings().add(panicDisconnect);
        module.getSettings().add(panicHealth);
        module.getSettings().add(stopOnFullInv);
        module.getSettings().add(movement);
        module.getSettings().add(lookLock);

        // One hidden toggle per food item; foods with harmful side effects start disabled
        for (var item : class_7923.field_41178) {
            // Only items whose component map holds this component type get a toggle, and the
            // code's own comment calls these food items.
            if (item.method_57347().method_57832(class_9334.field_50075)) {
                final var path = class_7923.field_41178.method_10221(item).method_12832();
                // Matching is by substring of the registry path, so "rotten_flesh" starts off
                // while "cooked_beef" starts on, and any other path containing one of the three
                // strings is also off.
                final var defVal = !path.contains("spider_eye") && !path.contains("rotten_flesh") && !path.contains("pufferfish");
                // The setting is stored under "sc_food_" plus the path, but getName is overridden
                // so the item's translated name is shown instead of that key.
                final var fSet = new BooleanSetting("sc_food_" + path, "desc.smartclicker.food_ind", defVal) {
                    @Override
                    public String getName() {
                        return Translator.get(item.method_7876());
                    }
                };
                // Hidden so that dozens of per-item toggles stay out of the normal settings list.
                fSet.setVisible(false);
                allowedFoods.put(item, fSet);
                module.getSettings().add(fSet);
            }
        }
        // One hidden toggle per potion whose first effect is beneficial
        for (var potion : class_7923.field_41179) {
            // Potions with no effects are skipped; without this, get(0) on the next line would
            // throw.
            if (potion.method_8049().isEmpty()) continue;
            final var effect = potion.method_8049().get(0).method_5579();
            // Only the first effect is checked, so a potion whose first effect is beneficial is
            // kept even if a later effect is not.
            if (!effect.comp_349().method_5573()) continue;
            final var path = class_7923.field_41179.method_10221(potion).method_12832();
            // Unlike foods, every potion toggle starts off, so potions must be turned on one by
            // one.
            final var pSet = new BooleanSetting("sc_potion_" + path, "desc.smartclicker.potion_ind", false) {
                @Override
                public String getName() {
                    // The registry entry is looked up again on every call; if it comes back null,
                    // the name falls back to the "item.minecraft.potion.effect.empty" translation
                    // key.
                    var opt = Optional.ofNullable(class_7923.field_41179.method_47983(potion));
                    return Translator.get(opt.map(e -> "item.minecraft.potion.effect." + e.comp_349().method_63990()).orElse("item.minecraft.potion.effect.empty"));
                }
            };
            pSet.setVisible(false);
            allowedPotions.put(potion, pSet);
            module.getSettings().add(pSet);
        }
    }
}
