/*
 * The widgets the settings panel uses to edit each setting type, plus shared drawing helpers that
 * read colours from the engine's current theme on every call. Each widget holds its setting and
 * writes to it directly on input, so values change live with no save step. The static
 * activeControl is shared by all widgets: dropdowns and binds claim it while they need outside
 * input, and release it only if they still hold it.
 */
package dev.ua._klaidi4_.astrion.client.gui.clickgui.components;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.ISettingsHost;
import dev.ua._klaidi4_.astrion.engine.gui.OverlayContext;
import dev.ua._klaidi4_.astrion.engine.gui.components.TextField;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.setting.ActionSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BindSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.StringSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import org.lwjgl.glfw.GLFW;

/**
 * The controls that edit a setting, one per setting type. Each is a bare widget filling the box it
 * is given and writing straight into its setting; the settings panel draws the name beside it.
 */
public final class ModSettingControls {
    /**
     * The control that takes input outside its own box: an open dropdown (every click goes to it
     * first) or a bind waiting for a key (every key goes to it first).
     */
    public static Component activeControl;

    private ModSettingControls() {}

    /** The translated text, or the English fallback while the key is absent. */
    public static String text(String key, String fallback) {
        return Translator.has(key) ? Translator.get(key) : fallback;
    }

    public static boolean over(double mx, double my, float x, float y, float w, float h) {
        // Inclusive on every edge, so a point exactly on the right or bottom border counts as
        // inside.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }

    /** A switch whose knob sits left at anim 0 and right at anim 1, as the window's disable-all switch. */
    public static void drawSwitch(Renderer r, float x, float y, float w, float h, float anim) {
        ThemePalette theme = theme();
        // The track colour blends from a lightened card-hover shade to a lightened accent as anim
        // goes from 0 to 1.
        r.drawRoundedRect(x, y, w, h, h / 2f, Color.lerp(Color.lighten(theme.bgCardHover, 0.15f), Color.lighten(theme.accent, 0.4f), anim));
        float knob = h - 4f;
        // The knob's left edge travels from x+2 to x+w-knob-2. For w 30 and h 16 the knob is 12,
        // the travel is 14, and at anim 0.5 the knob sits at x+9.
        r.drawRoundedRect(x + 2f + (w - knob - 4f) * anim, y + 2f, knob, knob, knob / 2f, 0xFFFFFFFF);
    }

    /** A rounded button with its label centred; primary ones are filled with the accent. */
    public static void drawButton(Renderer r, String label, float x, float y, float w, float h, boolean hover, boolean primary) {
        ThemePalette theme = theme();
        int bg = primary ? theme.accent : theme.bgIcon;
        r.drawRoundedRect(x, y, w, h, 6f, hover ? Color.lighten(bg, 0.15f) : bg);
        // Only non-primary buttons get a border.
        if (!primary) r.drawBorder(x, y, w, h, 6f, 1f, hover ? theme.borderHover : theme.border);
        r.drawTextAligned(label, x, y, w, h, 12f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
    }

    private static ThemePalette theme() {
        return AstrionEngine.getInstance().getTheme();
    }

    /** Flips a boolean on a left click. */
    public static class Toggle extends Component {
        private final BooleanSetting setting;
        private float anim;

        public Toggle(float x, float y, float w, float h, BooleanSetting setting) {
            super(x, y, w, h);
            this.setting = setting;
            // Starting at the current value keeps the switch from sliding when the panel opens.
            this.anim = setting.getValue() ? 1f : 0f;
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            // Moves anim toward 0 or 1 by 15*delta of the remaining gap, capped at the whole gap
            // so a long frame snaps instead of overshooting. With delta 0.02 it closes 30% of the
            // gap per frame.
            anim += ((setting.getValue() ? 1f : 0f) - anim) * Math.min(1f, 15f * delta);
            drawSwitch(r, x, y, width, height, anim);
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            if (button == 0 && isHovered(mouseX, mouseY)) setting.setValue(!setting.getValue());
        }
    }

    /**
     * A track from min to max; pressing on it and dragging sets the value, which the setting rounds
     * to its step. The value is written right of the track.
     */
    public static class Slider extends Component {
        private final NumberSetting setting;
        /**
         * Set by a press on the track and cleared by any release, so a drag that starts elsewhere
         * never moves this slider.
         */
        private boolean dragging;

        public Slider(float x, float y, float w, float h, NumberSetting setting) {
            super(x, y, w, h);
            this.setting = setting;
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            ThemePalette theme = theme();
            double range = setting.getMax() - setting.getMin();
            // The fraction of the way from min to max; a zero or negative range draws empty
            // instead of dividing by zero. For min 0, max 10 and value 2.5 the fraction is 0.25.
            float frac = range <= 0 ? 0f : (float) ((setting.getValue() - setting.getMin()) / range);
            // The track is 40% of the height but at least 2 pixels tall, and is centred
            // vertically.
            float trackH = Math.max(2f, height * 0.4f);
            float trackY = y + (height - trackH) / 2f;
            r.drawRoundedRect(x, trackY, width, trackH, trackH / 2f, theme.bgCardHover);
            r.drawRoundedRect(x, trackY, width * frac, trackH, trackH / 2f, theme.accent);
            r.drawCircle(x + width * frac, y + height / 2f, height / 2f + 1f, dragging || isHovered(mouseX, mouseY) ? 0xFFFFFFFF : theme.textTitle);
            // The value label sits in a 40-pixel box past the right end of the track, outside the
            // component's own width.
            r.drawTextAligned(format(), x + width + 8f, y - 5f, 40f, height + 10f, 11f, theme.textMuted, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        }

        /** As many decimals as the step has: step 0.5 shows "2.5", step 1 shows "2". */
        private String format() {
            // Below a step of 1 the count is ceil(-log10(step)). For step 0.1 that is ceil(1 -
            // 1e-9) = 1, and for 0.01 it is 2. The epsilon stops a log10 result a hair over a
            // whole number from adding a decimal. Locale.ROOT always prints a dot as the decimal
            // separator.
            int decimals = setting.getStep() >= 1 || setting.getStep() <= 0 ? 0 : (int) Math.ceil(-Math.log10(setting.getStep()) - 1e-9);
            return String.format(java.util.Locale.ROOT, "%." + decimals + "f", setting.getValue());
        }

        private void setFrom(double mouseX) {
            // The fraction is clamped to 0..1, so dragging past either end pins the value to min
            // or max. For width 100, min 0 and max 10, the mouse at x+37 gives 3.7 before
            // rounding.
            double frac = Math.max(0, Math.min(1, (mouseX - x) / width));
            setting.setValue(setting.getMin() + frac * (setting.getMax() - setting.getMin()));
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            // The box is widened a little so the thin track is easy to hit.
            if (button == 0 && over(mouseX, mouseY, x - 4f, y - 6f, width + 8f, height + 12f)) {
                dragging = true;
                setFrom(mouseX);
            }
        }

        @Override
        public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
            // Only the dragging flag is checked, so the drag continues after the pointer leaves
            // the track.
            if (dragging) setFrom(mouseX);
        }

        @Override
        public void onMouseRelease(double mouseX, double mouseY, int button) {
            dragging = false;
        }
    }

    /**
     * Shows the mode; a click opens the list of modes below the box, drawn over everything else,
     * and a click on one picks it.
     */
    public static class Dropdown extends Component {
        private final ModeSetting setting;
        private boolean open;

        public Dropdown(float x, float y, float w, float h, ModeSetting setting) {
            super(x, y, w, h);
            this.setting = setting;
        }

        public void setOpen(boolean open) {
            // Releasing only while this dropdown still holds activeControl means closing it cannot
            // clear a control that has taken over since.
            this.open = open;
            if (open) activeControl = this;
            else if (activeControl == this) activeControl = null;
        }

        /** Over the box, or over the open list, in the screen's coordinates. */
        public boolean isPhysicalMouseOver(double mx, double my) {
            // The list area runs from the bottom of the box for one height per mode plus 4. That
            // covers the 2-pixel gap above the drawn rows and 2 pixels below them.
            return isHovered(mx, my) || open && over(mx, my, x, y + height, width, height * setting.getModes().size() + 4f);
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            ThemePalette theme = theme();
            r.drawRoundedRect(x, y, width, height, 6f, theme.bgIcon);
            r.drawBorder(x, y, width, height, 6f, 1f, open ? theme.accent : isHovered(mouseX, mouseY) ? theme.borderHover : theme.border);
            r.drawTextAligned(setting.getValue(), x + 8f, y, width - 26f, height, 12f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            r.drawTextAligned(open ? "\uf077" : "\uf078", x + width - 20f, y, 14f, height, 10f, theme.textMuted, "icons", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
            if (!open) return;
            // The list is deferred so it lands over the rows below and outside the panel's clip.
            OverlayContext.defer(() -> {
                // Rows start 2 pixels below the box and are each one box height tall.
                float ly = y + height + 2f;
                r.drawShadow(x, ly, width, height * setting.getModes().size(), 6f, 12f, Color.rgba(0, 0, 0, 120));
                r.drawRoundedRect(x, ly, width, height * setting.getModes().size(), 6f, Color.withAlpha(theme.bgCard, 250));
                r.drawBorder(x, ly, width, height * setting.getModes().size(), 6f, 1f, theme.border);
                for (String mode : setting.getModes()) {
                    // Hover uses the mouse position from the render call that queued this drawing.
                    boolean hover = over(mouseX, mouseY, x, ly, width, height);
                    if (hover) r.drawRoundedRect(x + 2f, ly + 1f, width - 4f, height - 2f, 5f, theme.bgCardHover);
                    // The current mode is drawn in the accent colour.
                    r.drawTextAligned(mode, x + 8f, ly, width - 16f, height, 12f, mode.equals(setting.getValue()) ? theme.accent : theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                    ly += height;
                }
            });
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            if (button != 0) return;
            if (open && mouseY > y + height + 2f) {
                // Row index = (mouseY - rowTop) / height, truncated. With y 100 and height 20,
                // rows start at 122, so a click at 147 gives 1.25, which picks the second mode. An
                // index past the last mode only closes the list.
                int i = (int) ((mouseY - y - height - 2f) / height);
                if (i < setting.getModes().size()) setting.setValue(setting.getModes().get(i));
                setOpen(false);
            } else if (isHovered(mouseX, mouseY)) {
                // A click on the box itself opens or closes the list.
                setOpen(!open);
            }
        }
    }

    /** A swatch of the colour; a click asks the host to open the colour picker on it. */
    public static class ColorButton extends Component {
        private final ColorSetting setting;
        private final ISettingsHost host;

        public ColorButton(float x, float y, float w, float h, ColorSetting setting, ISettingsHost host) {
            super(x, y, w, h);
            this.setting = setting;
            this.host = host;
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            ThemePalette theme = theme();
            r.drawRoundedRect(x, y, width, height, 5f, setting.getValue());
            r.drawBorder(x, y, width, height, 5f, 1f, isHovered(mouseX, mouseY) ? theme.borderHover : theme.border);
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            // The host opens the picker, and the picker is what changes the colour; this button
            // never writes to the setting itself.
            if (button == 0 && isHovered(mouseX, mouseY)) host.openColorPicker(setting);
        }
    }

    /**
     * Shows the bound key; a click makes it wait for the next key, which becomes the bind. Escape
     * unbinds instead, and a click anywhere stops the waiting.
     */
    public static class Bind extends Component {
        private final BindSetting setting;
        private boolean listening;

        public Bind(float x, float y, float w, float h, BindSetting setting) {
            super(x, y, w, h);
            this.setting = setting;
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            ThemePalette theme = theme();
            r.drawRoundedRect(x, y, width, height, 6f, theme.bgIcon);
            r.drawBorder(x, y, width, height, 6f, 1f, listening ? theme.accent : isHovered(mouseX, mouseY) ? theme.borderHover : theme.border);
            // Locale.ROOT keeps the upper-casing independent of the system language.
            String label = listening ? "..." : setting.getKeyName().toUpperCase(java.util.Locale.ROOT);
            r.drawTextAligned(label, x, y, width, height, 12f, listening ? theme.accent : theme.textTitle, theme.fontMedium, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            // Every click sets listening afresh. It becomes true only for a left click on the box
            // while not already listening, so a second click on it, or any click elsewhere, stops
            // the waiting.
            listening = button == 0 && isHovered(mouseX, mouseY) && !listening;
            if (listening) activeControl = this;
            else if (activeControl == this) activeControl = null;
        }

        @Override
        public void onKeyPress(int key, int scancode, int mods) {
            if (!listening) return;
            // Any other key is stored as its raw GLFW key code.
            setting.setValue(key == GLFW.GLFW_KEY_ESCAPE ? -1 : key);
            listening = false;
            if (activeControl == this) activeControl = null;
        }
    }

    /** A text field that writes every edit into its setting and shows the setting while unfocused. */
    public static class Text extends TextField {
        private final StringSetting setting;

        public Text(float x, float y, float w, float h, StringSetting setting) {
            super(x, y, w, h, "");
            this.setting = setting;
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            // While unfocused, the field is refreshed from the setting every frame, so outside
            // changes such as a profile switch or a reset show up. While focused, the typed text
            // wins.
            if (!isFocused()) setText(setting.getValue());
            super.render(r, mouseX, mouseY, delta);
        }

        @Override
        public void onKeyPress(int key, int scancode, int mods) {
            // Focus is read before super handles the key, so a key that ends editing still writes
            // the final text.
            boolean wasFocused = isFocused();
            super.onKeyPress(key, scancode, mods);
            if (wasFocused) setting.setValue(getText());
        }

        @Override
        public void onCharTyped(char c) {
            super.onCharTyped(c);
            // Typing while unfocused writes nothing.
            if (isFocused()) setting.setValue(getText());
        }
    }

    /** Runs the action on a left click. */
    public static class Button extends Component {
        private final ActionSetting setting;

        public Button(float x, float y, float w, float h, ActionSetting setting) {
            super(x, y, w, h);
            this.setting = setting;
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            drawButton(r, text("ui.settings.run", "Run"), x, y, width, height, isHovered(mouseX, mouseY), true);
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            if (button == 0 && isHovered(mouseX, mouseY)) setting.run();
        }
    }
}
