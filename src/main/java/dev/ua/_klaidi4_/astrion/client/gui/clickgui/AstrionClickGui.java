/*
 * Runs a full-screen settings window with a category sidebar, a module list, and a settings panel
 * that slides over the list, plus a profiles modal and a color-picker modal. rebuild sizes the
 * window from the scaled screen and creates the panels. Each render frame eases animIn,
 * transitionAnim and the disable-all toggle, then draws in layers, with modals and deferred
 * overlays on top. Input goes first to an open modal, then to an active dropdown or bind, then to
 * the sidebar or to whichever of the list or the settings targetTransition selects. selectCategory
 * and closeModuleSettings set that target to 0, openModuleSettings sets it to 1, and closing the
 * screen saves the config.
 */
package dev.ua._klaidi4_.astrion.client.gui.clickgui;

import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.components.ModSettingControls;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.modals.ColorPickerModal;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.modals.ProfilesModal;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.panels.ModuleListPanel;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.panels.SettingsPanel;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.panels.SidebarPanel;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Platform;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;
import dev.ua._klaidi4_.astrion.engine.gui.ISettingsHost;
import dev.ua._klaidi4_.astrion.engine.gui.OverlayContext;
import dev.ua._klaidi4_.astrion.engine.gui.components.TextField;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Category;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import org.lwjgl.glfw.GLFW;

public class AstrionClickGui extends BaseScreen implements ISettingsHost {

    private SidebarPanel sidebar;
    private ModuleListPanel moduleList;
    private SettingsPanel settingsPanel;
    private ProfilesModal profilesModal;
    private ColorPickerModal colorPickerModal;

    /**
     * The window bounds are in scaled units. rebuild sets them, and render and the click hit tests
     * read them.
     */
    private float windowX, windowY, windowW, windowH;

    /**
     * transitionAnim eases toward targetTransition: 0 shows the list and 1 means settings has slid
     * fully over it. disableAllToggleAnim eases toward 1 while any module is enabled.
     */
    private float animIn = 0.0f;
    private float targetTransition = 0.0f;
    private float transitionAnim = 0.0f; // Current animation value
    private float disableAllToggleAnim = 0.0f;

    @Override
    protected void rebuild() {
        clearChildren();
        Platform platform = AstrionEngine.getInstance().getPlatform();
        float sw = platform.getWindowWidth() / platform.getScaleFactor();
        float sh = platform.getWindowHeight() / platform.getScaleFactor();

        // Example: with sw 1280 the padding is 35, and windowW is min(1050, 1210) = 1050, so
        // windowX is 115. With sw 800 the padding is 15, and 770 is used as is. windowW never
        // drops below 700, even when the screen is narrower.
        float padding = sw < 900 ? 15f : 35f;
        windowW = Math.max(700f, Math.min(1050f, sw - padding * 2));
        windowH = Math.max(450f, Math.min(680f, sh - padding * 2));
        windowX = (sw - windowW) / 2f;
        windowY = (sh - windowH) / 2f;

        float sidebarW = 220f;
        // Here contentW has a floor of 10, while onUpdate and render recompute it with a floor of
        // 1.
        float contentW = Math.max(10f, windowW - sidebarW);

        sidebar = new SidebarPanel(windowX, windowY, sidebarW, windowH, this);
        moduleList = new ModuleListPanel(windowX + sidebarW, windowY, contentW, windowH, this);
        settingsPanel = new SettingsPanel(windowX + sidebarW, windowY, contentW, windowH, this);
        profilesModal = new ProfilesModal();
        // The profiles modal is laid out against the window bounds. The color picker is laid out
        // only when it opens, against the screen size.
        profilesModal.initLayout(windowX, windowY, windowW, windowH);
        colorPickerModal = new ColorPickerModal();

        addChild(sidebar);
        addChild(moduleList);
        addChild(settingsPanel);

        // Selecting the sidebar's current category again resets the list and closes any module
        // settings after a rebuild.
        if (sidebar.getActiveCategory() != null) {
            selectCategory(sidebar.getActiveCategory());
        }
    }

    @Override
    public void onUpdate(float delta, int mouseX, int mouseY) {
        // offset is how far right the settings panel is shifted while sliding. Mouse x is reduced
        // by the same amount so the panel's hit tests match where it is drawn. For example, with
        // contentW 830 and transitionAnim 0.5, offset is 415 and mouse x 600 becomes 185.
        float contentW = Math.max(1f, windowW - 220f);
        float offset = contentW * (1f - transitionAnim);

        super.onUpdate(delta, mouseX, mouseY);
        if (targetTransition == 1.0f || transitionAnim > 0.001f) {
            settingsPanel.onUpdate(delta, (int)(mouseX - offset), mouseY);
        }
        profilesModal.onUpdate(delta, mouseX, mouseY);
        if (colorPickerModal.isOpen()) {
            colorPickerModal.onUpdate(delta, mouseX, mouseY);
        }
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        MOUSE_X = mouseX;
        MOUSE_Y = mouseY;
        ThemePalette theme = AstrionEngine.getInstance().getTheme();

        // Each frame closes the fraction min(1, rate × delta) of the remaining gap. For the slide
        // with delta 0.05, that is 90% of the distance. The clamp keeps transitionAnim in [0, 1].
        animIn += (1f - animIn) * Math.min(1f, 15f * delta);
        transitionAnim += (targetTransition - transitionAnim) * Math.min(1f, 18f * delta);
        transitionAnim = Math.max(0f, Math.min(1f, transitionAnim));

        r.drawRect(0, 0, width, height, Color.rgba(0, 0, 0, (int)(theme.backgroundDim * animIn)));

        float sidebarW = 220f;
        float contentW = Math.max(1f, windowW - sidebarW);
        float contentX = windowX + sidebarW;

        r.drawShadow(windowX, windowY, windowW, windowH, 20f, 50f, Color.rgba(0, 0, 0, 180));
        r.drawRoundedRect(windowX, windowY, windowW, windowH, 14f, theme.bgWindow);

        sidebar.setX(windowX); sidebar.setY(windowY); sidebar.setSize(sidebarW, windowH);
        sidebar.render(r, mouseX, mouseY, delta);

        // The disable-all button sits 155 units above the window bottom, inside the sidebar.
        // onMouseClick repeats these bounds with a fixed width of 190 (220 - 30), so both places
        // must change together.
        float disableBtnY = windowY + windowH - 155f;
        float disableBtnX = windowX + 15f;
        float disableBtnW = sidebarW - 30f;
        float disableBtnH = 34f;

        boolean disableHover = mouseX >= disableBtnX && mouseX <= disableBtnX + disableBtnW && mouseY >= disableBtnY && mouseY <= disableBtnY + disableBtnH;

        boolean anyEnabled = AstrionEngine.getInstance().getModuleManager().getAll().stream().anyMatch(Module::isEnabled);

        // Unlike the other eases, this step is not capped by min(1, …), so the clamp below is what
        // keeps the value in range.
        disableAllToggleAnim += ((anyEnabled ? 1f : 0f) - disableAllToggleAnim) * 15f * delta;
        disableAllToggleAnim = Math.max(0f, Math.min(1f, disableAllToggleAnim));

        r.drawRoundedRect(disableBtnX, disableBtnY, disableBtnW, disableBtnH, 8f, disableHover ? theme.bgCardHover : theme.bgCard);
        r.drawBorder(disableBtnX, disableBtnY, disableBtnW, disableBtnH, 8f, 1f, theme.getBorderColor(disableBtnX, disableBtnY, theme.border));

        String text = anyEnabled ? (Translator.has("ui.disable_all") ? Translator.get("ui.disable_all") : "Disable All") : (Translator.has("ui.enable_all") ? Translator.get("ui.enable_all") : "Enable All");
        r.drawTextAligned(text, disableBtnX + 15f, disableBtnY, disableBtnW - 60f, disableBtnH, 13f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

        float toggleW = 32f, toggleH = 16f;
        float toggleX = disableBtnX + disableBtnW - toggleW - 10f;
        float toggleY = disableBtnY + (disableBtnH - toggleH) / 2f;

        int trackColor = Color.lerp(Color.lighten(theme.bgCardHover, 0.15f), Color.lighten(theme.accent, 0.4f), disableAllToggleAnim);

        r.drawRoundedRect(toggleX, toggleY, toggleW, toggleH, toggleH / 2f, trackColor);

        float knobSize = toggleH - 4f;
        // The knob moves from toggleX + 2 to toggleX + toggleW - knobSize - 2. With a 32-wide
        // track and a 12-wide knob, that is 16 units of travel.
        float knobX = toggleX + 2f + (toggleW - knobSize - 4f) * disableAllToggleAnim;
        float knobY = toggleY + 2f;

        r.drawRoundedRect(knobX, knobY, knobSize, knobSize, knobSize / 2f, 0xFFFFFFFF);
        if (disableAllToggleAnim > 0.01f) {
            r.drawShadow(knobX, knobY, knobSize, knobSize, knobSize / 2f, 8f, Color.withAlpha(theme.accent, (int)(100 * disableAllToggleAnim)));
        }

        if (contentW > 0 && windowH > 0) {
            float offset = contentW * (1f - transitionAnim);
            // The scissor width is offset, so the list shows only to the left of the sliding
            // panel's edge. At transitionAnim 0 the full width is visible. At 1 the width is 0,
            // and the list render is skipped by the 0.999 test.
            r.pushScissor(contentX, windowY, offset, windowH);
            if (transitionAnim < 0.999f) {
                moduleList.setX(contentX); moduleList.setY(windowY); moduleList.setSize(contentW, windowH);
                moduleList.render(r, mouseX, mouseY, delta);
            }
            if (transitionAnim > 0.001f && offset > 0.001f) {
                // The visible strip of the list darkens as the panel slides in, up to alpha 160.
                int overlayColor = Color.rgba(0, 0, 0, (int)(160 * transitionAnim));
                r.drawRect(contentX, windowY, offset, windowH, overlayColor);
            }
            r.popScissor();

            if (transitionAnim > 0.001f) {
                // The shadow at the panel's leading edge is clipped to the window so it cannot
                // spill outside.
                r.pushScissor(windowX, windowY, windowW, windowH);
                r.drawShadow(contentX + offset, windowY, 1.0f, windowH, 0f, 40f, Color.rgba(0, 0, 0, (int)(180 * transitionAnim)));
                r.popScissor();

                r.pushScissor(contentX, windowY, contentW, windowH);
                // The translate is undone before the scissor is popped, so the layers drawn later
                // are not shifted.
                r.translate(offset, 0);
                settingsPanel.setX(contentX); settingsPanel.setY(windowY); settingsPanel.setSize(contentW, windowH);
                settingsPanel.render(r, (int)(mouseX - offset), mouseY, delta);
                r.translate(-offset, 0);
                r.popScissor();
            }
        }

        // Border between sidebar and main content (always on top)
        r.drawLine(contentX, windowY, contentX, windowY + windowH, 1f, theme.getBorderColor(contentX, windowY, Color.withAlpha(theme.border, 100)));
        r.drawBorder(windowX, windowY, windowW, windowH, 14f, 1f, theme.getBorderColor(windowX, windowY, Color.withAlpha(theme.border, 150)));

        // Modals are drawn while their progress is above 0.001, so they keep showing while they
        // fade out after close.
        if (profilesModal.getProgress() > 0.001f) {
            r.drawRoundedRect(windowX, windowY, windowW, windowH, 14f, Color.withAlpha(theme.bgWindow, (int)(240 * profilesModal.getProgress())));
            profilesModal.render(r, mouseX, mouseY, delta);
        }

        if (colorPickerModal.getProgress() > 0.001f) {
            r.drawRect(0, 0, this.width, this.height, Color.rgba(0,0,0, (int)(150 * colorPickerModal.getProgress())));
            colorPickerModal.render(r, mouseX, mouseY, delta);
        }

        // Flush deferred overlays so they are drawn on top of everything
        OverlayContext.drawDeferred();
    }

    public void selectCategory(Category cat) {
        moduleList.setCategory(cat);
        settingsPanel.closeModule();
        targetTransition = 0.0f;
    }

    public void syncSidebar(Category cat) { sidebar.setActiveCategorySilently(cat); }

    public void openModuleSettings(Module module) {
        // The module is opened before the target changes, so the panel already has content when
        // the slide starts.
        settingsPanel.openModule(module);
        targetTransition = 1.0f;
    }

    public void closeModuleSettings() { targetTransition = 0.0f; }

    public void openProfiles() {
        profilesModal.open();
    }

    @Override
    public void openColorPicker(ColorSetting setting) {
        Platform platform = AstrionEngine.getInstance().getPlatform();
        float sw = platform.getWindowWidth() / platform.getScaleFactor();
        float sh = platform.getWindowHeight() / platform.getScaleFactor();

        // The layout uses the current scaled screen size on every open, so a resize between
        // openings is picked up.
        colorPickerModal.initLayout(sw, sh);
        colorPickerModal.open(setting);
    }

    @Override
    public void onMouseClick(double mx, double my, int button) {
        // The active text field sees every click before routing, including clicks that a modal or
        // control then consumes.
        if (TextField.activeTextField != null) TextField.activeTextField.onMouseClick(mx, my, button);

        // A modal takes clicks only above 0.9 progress. While one is still opening, the click
        // falls through to the controls below.
        if (colorPickerModal.isOpen() && colorPickerModal.getProgress() > 0.9f) {
            colorPickerModal.onMouseClick(mx, my, button);
            return;
        }

        if (profilesModal.isOpen() && profilesModal.getProgress() > 0.9f) {
            profilesModal.onMouseClick(mx, my, button);
            return;
        }

        // Clicking inside an open dropdown goes to the dropdown. Clicking outside closes it,
        // clears activeControl, and lets routing continue.
        if (ModSettingControls.activeControl instanceof ModSettingControls.Dropdown d) {
            if (d.isPhysicalMouseOver(mx, my)) {
                d.onMouseClick(mx, my, button);
                return;
            } else { d.setOpen(false); ModSettingControls.activeControl = null; }
        }

        float disableBtnY = windowY + windowH - 155f;
        float disableBtnX = windowX + 15f;
        float disableBtnW = 190f;
        float disableBtnH = 34f;
        // A left click disables every module if any is enabled, and enables them all otherwise.
        if (button == 0 && mx >= disableBtnX && mx <= disableBtnX + disableBtnW && my >= disableBtnY && my <= disableBtnY + disableBtnH) {
            boolean anyEnabled = AstrionEngine.getInstance().getModuleManager().getAll().stream().anyMatch(Module::isEnabled);
            for (Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
                m.setEnabled(!anyEnabled);
            }
            return;
        }

        float contentX = windowX + 220f;
        if (mx > contentX) {
            // Settings get clicks only when fully targeted and more than 90% slid in, shifted by
            // the slide as in onUpdate. The list gets them as soon as the target returns to 0.
            if (targetTransition == 1f && transitionAnim > 0.9f) settingsPanel.onMouseClick(mx - Math.max(1f, windowW - 220f) * (1f - transitionAnim), my, button);
            else if (targetTransition == 0f) moduleList.onMouseClick(mx, my, button);
        } else {
            // Clicks at or left of contentX go to the sidebar.
            sidebar.onMouseClick(mx, my, button);
        }
    }

    @Override
    public void onMouseRelease(double mx, double my, int button) {
        // Release, drag and scroll are routed by targetTransition alone, with no progress
        // threshold and no shift by offset. The profiles modal does not receive them.
        if (colorPickerModal.isOpen()) {
            colorPickerModal.onMouseRelease(mx, my, button);
            return;
        }
        if (targetTransition == 1f) settingsPanel.onMouseRelease(mx, my, button);
        else if (targetTransition == 0f) moduleList.onMouseRelease(mx, my, button);
    }

    @Override
    public void onMouseDrag(double mx, double my, int button, double dx, double dy) {
        if (colorPickerModal.isOpen()) {
            colorPickerModal.onMouseDrag(mx, my, button, dx, dy);
            return;
        }
        if (targetTransition == 1f) settingsPanel.onMouseDrag(mx, my, button, dx, dy);
        else if (targetTransition == 0f) moduleList.onMouseDrag(mx, my, button, dx, dy);
    }

    @Override
    public void onScroll(double mx, double my, double amount) {
        // While the color picker is open, scroll events are dropped entirely.
        if (colorPickerModal.isOpen()) return;
        if (targetTransition == 1f) settingsPanel.onScroll(mx, my, amount);
        else if (targetTransition == 0f) moduleList.onScroll(mx, my, amount);
    }

    @Override
    public void onKeyPress(int key, int scancode, int mods) {
        if (colorPickerModal.isOpen()) {
            // Escape closes the color picker without being forwarded to it. Every other key is
            // forwarded.
            if (key == GLFW.GLFW_KEY_ESCAPE) colorPickerModal.close();
            else colorPickerModal.onKeyPress(key, scancode, mods);
            return;
        }
        if (profilesModal.isOpen()) {
            // The profiles modal receives every key, Escape included, before Escape closes it.
            profilesModal.onKeyPress(key, scancode, mods);
            if (key == GLFW.GLFW_KEY_ESCAPE) profilesModal.close();
            return;
        }
        // A bind waiting for a key takes every key, Escape and right Shift included.
        if (ModSettingControls.activeControl instanceof ModSettingControls.Bind b) { b.onKeyPress(key, scancode, mods); return; }
        // An open list would stay behind, hidden, and take the next click there.
        if (key == GLFW.GLFW_KEY_ESCAPE && ModSettingControls.activeControl instanceof ModSettingControls.Dropdown d) d.setOpen(false);
        // Escape steps back one level: settings to list, then it clears search focus, and only
        // then closes the screen.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            if (targetTransition == 1f) closeModuleSettings();
            else {
                // dropSearchFocus returning true means Escape only cleared the search focus, so
                // the screen stays open.
                boolean wasFocused = moduleList.dropSearchFocus();
                if(!wasFocused) AstrionEngine.getInstance().getPlatform().closeScreen();
            }
            return;
        }
        // Right Shift closes the screen from any state in which no modal is open.
        if (key == GLFW.GLFW_KEY_RIGHT_SHIFT) { AstrionEngine.getInstance().getPlatform().closeScreen(); return; }
        // Any other key goes to the settings panel or to the list, chosen by the current target.
        if (targetTransition == 1f) settingsPanel.onKeyPress(key, scancode, mods);
        else moduleList.onKeyPress(key, scancode, mods);
    }

    @Override
    public void onCharTyped(char c) {
        // Typed characters follow the same priority as keys: color picker, then profiles, then the
        // targeted panel.
        if (colorPickerModal.isOpen()) { colorPickerModal.onCharTyped(c); return; }
        if (profilesModal.isOpen()) { profilesModal.onCharTyped(c); return; }
        if (targetTransition == 1f) settingsPanel.onCharTyped(c);
        else moduleList.onCharTyped(c);
    }

    @Override
    public void onClose() {
        // The config is saved before the base class closes the screen.
        ConfigManager.save();
        super.onClose();
    }
}
