// Stand-in of the game's EntityRendererFactory (not the real game), with its Context.
package net.minecraft;

public interface class_5617 {
    /** Context: what renderers are made with. */
    class class_5618 {
        private final class_898 renderDispatcher;
        private final class_5599 modelLoader;
        private final class_327 textRenderer;

        public class_5618(class_898 renderDispatcher, class_5599 modelLoader, class_327 textRenderer) {
            this.renderDispatcher = renderDispatcher;
            this.modelLoader = modelLoader;
            this.textRenderer = textRenderer;
        }

        public class_898 getRenderDispatcher() { return renderDispatcher; }

        public class_327 getTextRenderer() { return textRenderer; }

        public class_630 getPart(class_5601 layer) { return modelLoader.method_32072(layer); }
    }
}
