package dev.ua._klaidi4_.astrion.engine.gui;

/**
 * Shared measures of the UI, in logical pixels.
 */
public class UIConstants {
    /** Corner radius of cards and HUD boxes. */
    public float cardRadius = 8f;
}
