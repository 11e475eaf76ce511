/*
 * Shows a centred card over the settings window that lists the saved profiles and offers create,
 * import and export. The list is read from ConfigManager every frame. Clicks are routed by screen
 * region in a fixed order: close first, then the three buttons, then the list. Enter in either
 * field triggers the action of the button beside it. Every outcome is reported through a
 * notification titled "Profiles".
 */
package dev.ua._klaidi4_.astrion.client.gui.clickgui.modals;

import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.config.ShareCodeManager;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.components.ModSettingControls;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.components.TextField;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.List;

import org.lwjgl.glfw.GLFW;

/**
 * The profiles over the settings window: the list (a click switches to one), a name field to
 * create a profile from the current values and switch to it, and the share code: Export copies
 * the live profile's code to the clipboard, Import makes a new profile from a pasted code.
 * Outcomes are told through notifications.
 */
public class ProfilesModal {
    /**
     * ROW_STEP is the 34 px row plus a 6 px gap.
     */
    private static final float CARD_W = 460f, ROW_H = 34f, ROW_STEP = 40f, BTN_W = 90f, FIELD_H = 28f;

    /**
     * Both fields get their width and position in initLayout.
     */
    private final TextField nameField = new TextField(0, 0, 0, FIELD_H, ModSettingControls.text("ui.profiles.name", "New profile name"));
    private final TextField codeField = new TextField(0, 0, 0, FIELD_H, ModSettingControls.text("ui.profiles.code", "Paste a share code"));
    private float x, y, h;
    private boolean open;
    private float progress;

    /** Centres the card in the window's box. */
    public void initLayout(float wx, float wy, float ww, float wh) {
        // The card is at most 440 px tall and 60 px shorter than the window, and every region
        // inside it is measured from this h.
        h = Math.min(wh - 60f, 440f);
        x = wx + (ww - CARD_W) / 2f;
        y = wy + (wh - h) / 2f;
        nameField.setPosition(x + 20f, y + h - 110f);
        // The name field leaves room for one button and its 8 px gap; the code field leaves room
        // for two, for example 460 - 40 - 196 = 224 px.
        nameField.setSize(CARD_W - 40f - BTN_W - 8f, FIELD_H);
        codeField.setPosition(x + 20f, y + h - 54f);
        codeField.setSize(CARD_W - 40f - (BTN_W + 8f) * 2f, FIELD_H);
    }

    public void open() {
        open = true;
    }

    public void close() {
        open = false;
        nameField.setFocused(false);
        codeField.setFocused(false);
    }

    public boolean isOpen() {
        return open;
    }

    public float getProgress() {
        return progress;
    }

    public void onUpdate(float delta, int mouseX, int mouseY) {
        // The same easing as the other modals: each frame closes min(1, 15·delta) of the gap to
        // the target.
        progress += ((open ? 1f : 0f) - progress) * Math.min(1f, 15f * delta);
    }

    private float createX() {
        // Both Create and Export are right-aligned 20 px inside the card.
        return x + CARD_W - 20f - BTN_W;
    }

    private float importX() {
        // Import sits one button width plus an 8 px gap left of Export.
        return x + CARD_W - 20f - BTN_W * 2f - 8f;
    }

    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        // The card rises into place as it opens.
        float lift = (1f - progress) * 20f;
        r.translate(0, lift);
        // Hovers are tested against the mouse shifted by the same lift as the drawing.
        mouseY -= (int) lift;
        r.drawShadow(x, y, CARD_W, h, 14f, 30f, Color.rgba(0, 0, 0, (int) (150 * progress)));
        r.drawRoundedRect(x, y, CARD_W, h, 14f, theme.bgCard);
        r.drawBorder(x, y, CARD_W, h, 14f, 1f, theme.getBorderColor(x, y, theme.border));
        r.drawTextAligned(ModSettingControls.text("ui.profiles", "Profiles"), x + 20f, y + 16f, CARD_W - 80f, 28f, 18f, theme.textTitle, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        // The close icon sits at the top right and brightens on hover; onMouseClick tests the same
        // 28 px box.
        r.drawTextAligned("\uf00d", x + CARD_W - 46f, y + 16f, 28f, 28f, 14f, ModSettingControls.over(mouseX, mouseY, x + CARD_W - 46f, y + 16f, 28f, 28f) ? theme.textTitle : theme.textMuted, "icons", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);

        List<ConfigManager.ProfileMeta> profiles = ConfigManager.getAllProfiles();
        ConfigManager.ProfileMeta active = ConfigManager.getActiveMeta();
        // The list is clipped between y + 56 and y + h - 144. Rows past that edge are not drawn,
        // and this class has no scrolling.
        r.pushScissor(x, y + 56f, CARD_W, h - 200f);
        for (int i = 0; i < profiles.size(); i++) {
            ConfigManager.ProfileMeta meta = profiles.get(i);
            float ry = y + 60f + i * ROW_STEP;
            // The comparison is by reference, so the Active mark needs getActiveMeta to return the
            // same instance that the list holds.
            boolean isActive = meta == active;
            boolean hover = ModSettingControls.over(mouseX, mouseY, x + 20f, ry, CARD_W - 40f, ROW_H);
            r.drawRoundedRect(x + 20f, ry, CARD_W - 40f, ROW_H, 8f, hover ? theme.bgCardHover : theme.bgIcon);
            r.drawBorder(x + 20f, ry, CARD_W - 40f, ROW_H, 8f, 1f, isActive ? theme.accent : theme.border);
            r.drawTextAligned(meta.displayName, x + 34f, ry, CARD_W - 160f, ROW_H, 13f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            // The label is right-aligned to end 14 px inside the row's right edge.
            if (isActive) r.drawTextAligned(ModSettingControls.text("ui.profiles.active", "Active"), x + CARD_W - 134f, ry, 100f, ROW_H, 11f, theme.accent, theme.fontSemibold, Renderer.TextAlign.RIGHT, Renderer.TextAlign.MIDDLE);
        }
        r.popScissor();

        r.drawTextAligned(ModSettingControls.text("ui.profiles.create", "Create profile"), x + 20f, y + h - 132f, CARD_W - 40f, 18f, 11f, theme.textMuted, theme.fontSemibold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        nameField.render(r, mouseX, mouseY, delta);
        ModSettingControls.drawButton(r, ModSettingControls.text("ui.profiles.create_button", "Create"), createX(), y + h - 110f, BTN_W, FIELD_H, ModSettingControls.over(mouseX, mouseY, createX(), y + h - 110f, BTN_W, FIELD_H), true);
        r.drawTextAligned(ModSettingControls.text("ui.profiles.share", "Share code"), x + 20f, y + h - 76f, CARD_W - 40f, 18f, 11f, theme.textMuted, theme.fontSemibold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        codeField.render(r, mouseX, mouseY, delta);
        ModSettingControls.drawButton(r, ModSettingControls.text("ui.profiles.import", "Import"), importX(), y + h - 54f, BTN_W, FIELD_H, ModSettingControls.over(mouseX, mouseY, importX(), y + h - 54f, BTN_W, FIELD_H), false);
        ModSettingControls.drawButton(r, ModSettingControls.text("ui.profiles.export", "Export"), createX(), y + h - 54f, BTN_W, FIELD_H, ModSettingControls.over(mouseX, mouseY, createX(), y + h - 54f, BTN_W, FIELD_H), true);
        r.translate(0, -lift);
    }

    public void onMouseClick(double mx, double my, int button) {
        // Both fields see every click so focus moves to the one clicked.
        nameField.onMouseClick(mx, my, button);
        codeField.onMouseClick(mx, my, button);
        if (button != 0) return;
        // A click outside the card or on the close icon closes it, and this is checked before any
        // button.
        if (!ModSettingControls.over(mx, my, x, y, CARD_W, h) || ModSettingControls.over(mx, my, x + CARD_W - 46f, y + 16f, 28f, 28f)) {
            close();
        } else if (ModSettingControls.over(mx, my, createX(), y + h - 110f, BTN_W, FIELD_H)) {
            create();
        } else if (ModSettingControls.over(mx, my, importX(), y + h - 54f, BTN_W, FIELD_H)) {
            importCode();
        } else if (ModSettingControls.over(mx, my, createX(), y + h - 54f, BTN_W, FIELD_H)) {
            exportCode();
        } else if (my >= y + 56f && my <= y + h - 144f) {
            List<ConfigManager.ProfileMeta> profiles = ConfigManager.getAllProfiles();
            // The row index is the offset below y + 60 divided by 40, so y + 105 gives row 1. The
            // 6 px gap counts toward the row above. The int cast truncates toward zero, so the 4
            // px above the first row also count as row 0.
            int i = (int) ((my - y - 60f) / ROW_STEP);
            // Clicking the profile that is already active does nothing.
            if (i >= 0 && i < profiles.size() && profiles.get(i) != ConfigManager.getActiveMeta()) {
                ConfigManager.switchProfile(profiles.get(i).id);
                notify(ModSettingControls.text("ui.profiles.switched", "Switched to ") + profiles.get(i).displayName);
            }
        }
    }

    /** Enter in a field does what the button beside it does. */
    public void onKeyPress(int key, int scancode, int mods) {
        boolean enter = key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER;
        // Enter is acted on before the fields receive the key, so the action reads the text as
        // typed; both fields still get the key afterwards.
        if (enter && nameField.isFocused()) create();
        else if (enter && codeField.isFocused()) importCode();
        nameField.onKeyPress(key, scancode, mods);
        codeField.onKeyPress(key, scancode, mods);
    }

    public void onCharTyped(char c) {
        nameField.onCharTyped(c);
        codeField.onCharTyped(c);
    }

    /** The id is the name with what a file name should not hold made '_', as imports make it. */
    private void create() {
        String name = nameField.getText().trim();
        if (name.isEmpty()) return;
        // For example, "My Profile!" gives the id "my_profile_". Because the id is lower-cased,
        // "My Profile" and "my profile" collide on id even when their display names differ.
        String id = name.replaceAll("[^a-zA-Z0-9.-]", "_").toLowerCase();
        for (ConfigManager.ProfileMeta meta : ConfigManager.getAllProfiles()) {
            if (meta.id.equals(id) || meta.displayName.equals(name)) {
                notify(ModSettingControls.text("ui.profiles.duplicate", "A profile with this name already exists"));
                return;
            }
        }
        // The field is cleared only after a successful create, so a rejected name stays in it to
        // be edited.
        ConfigManager.createProfile(id, name, true);
        nameField.setText("");
        notify(ModSettingControls.text("ui.profiles.created", "Created and switched to ") + name);
    }

    private void exportCode() {
        String code = ShareCodeManager.exportCurrentProfile();
        // The clipboard is written only when export returns a code; null is taken as failure.
        if (code != null) GLFW.glfwSetClipboardString(GLFW.glfwGetCurrentContext(), code);
        notify(code != null ? ModSettingControls.text("ui.profiles.copied", "Share code copied to the clipboard") : ModSettingControls.text("ui.profiles.export_failed", "Could not export the profile"));
    }

    private void importCode() {
        // Result 0 is success and clears the field, 2 is a name that already exists, and any other
        // value is reported as an invalid code.
        int result = ShareCodeManager.importProfile(codeField.getText().trim());
        if (result == 0) codeField.setText("");
        notify(switch (result) {
            case 0 -> ModSettingControls.text("ui.profiles.imported", "Imported as a new profile");
            case 2 -> ModSettingControls.text("ui.profiles.duplicate", "A profile with this name already exists");
            default -> ModSettingControls.text("ui.profiles.invalid", "Invalid share code");
        });
    }

    private static void notify(String message) {
        AstrionEngine.getInstance().getNotificationManager().show(ModSettingControls.text("ui.profiles", "Profiles"), message);
    }
}
