/*
 * A Double setting whose setValue clamps and snaps each value before handing it to
 * Setting.setValue.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

/**
 * A number between {@code min} and {@code max}; values set are clamped to the range and rounded
 * to the step.
 */
public class NumberSetting extends Setting<Double> {
    private final double min;
    private final double max;
    private final double step;

    public NumberSetting(String nameKey, String descKey, double defaultValue, double min, double max, double step) {
        super(nameKey, descKey, defaultValue);
        this.min = min;
        this.max = max;
        this.step = step;
    }

    @Override
    public void setValue(Double value) {
        double v = Math.max(min, Math.min(max, value));
        // Snaps from min, then clamps again because rounding can pass max. Example: with min 0,
        // max 1 and step 0.4, a value of 1 is 2.5 steps, rounded to 3, so 1.2, which is clamped
        // back to 1. A step of 0 or below only clamps.
        if (step > 0) v = Math.max(min, Math.min(max, min + Math.round((v - min) / step) * step));
        super.setValue(v);
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getStep() {
        return step;
    }
}
