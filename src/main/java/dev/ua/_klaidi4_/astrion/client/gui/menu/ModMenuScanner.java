/*
 * Finds title-screen buttons that are not part of the game's own layout so a custom menu can list
 * and trigger them. Each clickable element whose class lies outside net.minecraft, and whose size
 * and position match no vanilla title-screen slot, becomes a ScannedButton with a label and an
 * icon. Results are sorted top to bottom. click briefly makes a hidden widget visible and sends it
 * a click at its center.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

import dev.ua._klaidi4_.astrion.engine.util.Translator;
import dev.ua._klaidi4_.astrion.mixin.impl.menu.ClickableWidgetAccessor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_339;

public class ModMenuScanner {

    public static class ScannedButton {

        public final String text;
        public final String icon;

        public final class_339 widget;

        public ScannedButton(String text, String icon, class_339 widget) {
            this.text = text; this.icon = icon; this.widget = widget;
        }

        public void click() {
            //make the hidden widget visible for the duration of the click
            ClickableWidgetAccessor acc = (ClickableWidgetAccessor) widget;
            // Visibility is turned on only for the duration of the click, then turned off again,
            // so the widget stays hidden on screen.
            acc.setVisible(true);

            // Clicks at the widget's center with button 0.
            widget.method_25402(acc.getX() + acc.getWidth() / 2.0, acc.getY() + acc.getHeight() / 2.0, 0);

            acc.setVisible(false);
        }
    }

    public static List<ScannedButton> scan(List<?> elements, int screenWidth, int screenHeight) {
        List<ScannedButton> modBtns = new ArrayList<>();

        // Y of the first vanilla row; for example, height 480 gives 168, so rows sit at 168, 192
        // and 216, with the 98-wide pair at 252.
        int yBase = screenHeight / 4 + 48;

        for (Object obj : elements) {
            if (!(obj instanceof class_339)) continue;
            class_339 widget = (class_339) obj;
            ClickableWidgetAccessor acc = (ClickableWidgetAccessor) widget;

            int w = acc.getWidth();
            int y = acc.getY();
            int x = acc.getX();

            String className = widget.getClass().getName();
            boolean isVanillaClass = className.startsWith("net.minecraft.");

            boolean isVanillaPosition = false;
            // Any match marks a vanilla slot: 200-wide rows, the 98-wide pair at yBase+84, or
            // small widgets (width 24 or less) at or below yBase+72.
            if (w == 200 && y == yBase) isVanillaPosition = true;
            else if (w == 200 && y == yBase + 24) isVanillaPosition = true;
            else if (w == 200 && y == yBase + 48) isVanillaPosition = true;
            else if (w == 98 && y == yBase + 72 + 12 && x < screenWidth / 2) isVanillaPosition = true;
            else if (w == 98 && y == yBase + 72 + 12 && x > screenWidth / 2) isVanillaPosition = true;
            else if (w <= 24 && y >= yBase + 72) isVanillaPosition = true;

            // A widget is kept only if both its class and its position are non-vanilla.
            if (!isVanillaClass && !isVanillaPosition) {

                String text = widget.method_25369().getString();
                String icon = "\uf1b3";

                String classNameLower = className.toLowerCase();
                // A class name containing "replay" gets a translated label and its own icon,
                // whatever its text.
                if (classNameLower.contains("replay")) {
                    text = Translator.get("ui.replay_viewer");
                    icon = "\uf03d";
                } else if (text == null || text.trim().isEmpty()) {
                    // A blank label falls back to the widget's simple class name.
                    text = widget.getClass().getSimpleName();
                }

                modBtns.add(new ScannedButton(text, icon, widget));
            }
        }

        // Sorted by each widget's current y, top to bottom.
        modBtns.sort(Comparator.comparingInt(b -> ((ClickableWidgetAccessor)b.widget).getY()));
        return modBtns;
    }
}
