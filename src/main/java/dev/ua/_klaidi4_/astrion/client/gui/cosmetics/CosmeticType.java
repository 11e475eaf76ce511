/*
 * Lists the cosmetic kinds; each carries the folder name used in its server paths and texture
 * keys.
 */
package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

/** The kinds of cosmetics; each has its own folder on the cosmetics server. */
public enum CosmeticType {
    CAPE("capes"),
    EFFECT("effects");

    public final String folder;

    CosmeticType(String folder) {
        this.folder = folder;
    }
}
