// Stand-in of the game's HungerManager (not the real game): food level 0..20 and saturation up to it.
package net.minecraft;

/**
 * Has no exhaustion or per-tick update here, unlike Minecraft, so food never drops.
 */
public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    /** getSaturationLevel. */
    public float method_7589() { return saturationLevel; }

    /** getFoodLevel. */
    public int method_7586() { return foodLevel; }

    public void setFoodLevel(int level) { foodLevel = Math.max(0, Math.min(20, level)); }

    public void setSaturationLevel(float level) { saturationLevel = Math.max(0.0F, Math.min(level, foodLevel)); }

    /** eat: adds the nutrition (up to 20) and the saturation (up to the new food level). */
    public void eat(class_4174 food) {
        foodLevel = Math.min(foodLevel + food.comp_2491(), 20);
        saturationLevel = Math.min(saturationLevel + food.comp_2492(), foodLevel);
    }
}
