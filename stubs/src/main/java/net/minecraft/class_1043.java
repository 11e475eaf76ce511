// Stand-in of the game's NativeImageBackedTexture (not the real game): keeps its image, uploads nothing.
package net.minecraft;

public class class_1043 extends class_1044 {
    private class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public class_1043(int width, int height, boolean useStb) {
        this.image = new class_1011(width, height, useStb);
    }

    /** getImage (nullable). */
    public class_1011 method_4525() { return image; }

    /** upload. */
    public void method_4524() {}

    @Override public void close() {
        if (image != null) image.close();
        image = null;
    }
}
