/*
 * Shows a cosmetics picker beside a player preview. rows() rebuilds the whole list layout on every
 * call, asking CosmeticsManager for each type's ids. Both render and onMouseClick use rows(), so
 * they always agree on row positions, and the list grows as ids arrive. A choice goes straight to
 * CosmeticsManager.select, which saves it. The list highlight and the preview read the current
 * choice back on every frame. The model is drawn in renderEntityLayer, turned by the yaw that
 * drags add up, with time driving its animation.
 */
package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

import dev.ua._klaidi4_.astrion.client.gui.account.PlayerModelRenderer;
import dev.ua._klaidi4_.astrion.client.utils.SkinFetcher;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;
import dev.ua._klaidi4_.astrion.screen.EntityLayerHost;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_2960;

import org.lwjgl.glfw.GLFW;

/**
 * The player preview: the player's skin with the chosen cape and crit effect on a model that turns
 * with a drag, beside the lists of capes and crit effects the server offers. A click on an entry
 * chooses it; "None" takes the cosmetic off.
 */
public class CosmeticsScreen extends BaseScreen implements EntityLayerHost {
    private static final float PANEL_W = 420, PANEL_H = 260, ROW_H = 18;

    private final String username;
    /**
     * yaw starts at 200 and grows by the horizontal drag distance; time adds up the frame deltas.
     */
    private float yaw = 200, time;

    /** One line of the lists: a header (null type) or an entry (null id = none). */
    private record Row(CosmeticType type, String id, String label, float y) {}

    public CosmeticsScreen(String username) {
        this.username = username;
        // Starts loading the skin; renderEntityLayer draws nothing until the skin is cached.
        SkinFetcher.fetchAsync(username, null);
    }

    private float panelX() {
        return (width - PANEL_W) / 2;
    }

    private float panelY() {
        return (height - PANEL_H) / 2;
    }

    private List<Row> rows() {
        List<Row> rows = new ArrayList<>();
        // Rows start 34 below the panel top. Each takes ROW_H plus a 2-pixel gap, with 6 more
        // after each type's group. With no ids yet, the cape header and None sit at py+34 and
        // py+54, and the effect header follows at py+80.
        float y = panelY() + 34;
        for (CosmeticType type : CosmeticType.values()) {
            rows.add(new Row(null, null, Translator.get("ui.cosmetics." + type.name().toLowerCase()), y));
            y += ROW_H + 2;
            List<String> ids = new ArrayList<>();
            // A null id at the top stands for None, so a cosmetic can be taken off even before the
            // list arrives.
            ids.add(null);
            ids.addAll(CosmeticsManager.getAvailable(type));
            for (String id : ids) {
                rows.add(new Row(type, id, id == null ? Translator.get("ui.cosmetics.none") : id, y));
                y += ROW_H + 2;
            }
            y += 6;
        }
        return rows;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        time += delta;
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        // The list fills the right part of the panel, from 220 in to 10 short of the right edge
        // (width 190).
        float px = panelX(), py = panelY(), listX = px + 220, listW = PANEL_W - 230;
        r.drawRect(0, 0, width, height, Color.rgba(0, 0, 0, 120));
        r.drawRoundedRect(px, py, PANEL_W, PANEL_H, 10, theme.bgWindow);
        r.drawRoundedRect(px + 10, py + 10, 200, PANEL_H - 20, 8, theme.bgPanel);
        r.drawTextAligned(username, px + 10, py + 14, 200, 16, 11, theme.textTitle, theme.fontBold, Renderer.TextAlign.CENTER, Renderer.TextAlign.TOP);
        for (Row row : rows()) {
            if (row.type == null) {
                r.drawTextAligned(row.label, listX, row.y, listW, ROW_H, 10, theme.textMuted, theme.fontSemibold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                continue;
            }
            // Objects.equals makes the None row, with its null id, count as chosen when nothing is
            // selected.
            boolean chosen = Objects.equals(row.id, CosmeticsManager.getSelected(row.type));
            boolean hovered = mouseX >= listX && mouseX <= listX + listW && mouseY >= row.y && mouseY <= row.y + ROW_H;
            r.drawRoundedRect(listX, row.y, listW, ROW_H, 5, chosen ? Color.withAlpha(theme.accent, 90) : hovered ? theme.bgCardHover : theme.bgCard);
            r.drawTextAligned(row.label, listX + 8, row.y, listW - 16, ROW_H, 10, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        }
    }

    @Override
    public void renderEntityLayer(int mouseX, int mouseY, float delta) {
        SkinFetcher.SkinResult skin = SkinFetcher.getCached(username);
        if (skin == null) return;
        Map<CosmeticType, class_2960> cosmetics = new EnumMap<>(CosmeticType.class);
        // Null until the cape texture has downloaded, so the preview shows no cape at first.
        class_2960 cape = CosmeticsManager.getOrDownloadTextureMC(CosmeticType.CAPE, CosmeticsManager.getSelected(CosmeticType.CAPE));
        if (cape != null) cosmetics.put(CosmeticType.CAPE, cape);
        String effect = CosmeticsManager.getSelected(CosmeticType.EFFECT);
        // The renderer takes the effect's id from the path of this identifier.
        if (effect != null) cosmetics.put(CosmeticType.EFFECT, class_2960.method_60655("astrion", effect));
        // x 110 is the middle of the left column, which spans 10 to 210 inside the panel.
        PlayerModelRenderer.render(panelX() + 110, panelY() + PANEL_H - 30, 90, yaw, 0, skin.texture, cosmetics, skin.slim, time);
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) {
        float listX = panelX() + 220;
        for (Row row : rows()) {
            // Header rows are skipped. The hit box matches the drawn row, and rows are 20 apart
            // but only 18 tall, so one click selects at most one row.
            if (row.type != null && mouseX >= listX && mouseX <= panelX() + PANEL_W - 10 && mouseY >= row.y && mouseY <= row.y + ROW_H) {
                CosmeticsManager.select(row.type, row.id);
            }
        }
    }

    @Override
    public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // A drag with any button, anywhere on screen, turns the model; vertical movement is
        // ignored.
        yaw += (float) deltaX;
    }

    @Override
    public void onKeyPress(int key, int scancode, int mods) {
        if (key == GLFW.GLFW_KEY_ESCAPE) AstrionEngine.getInstance().getPlatform().closeScreen();
    }
}
