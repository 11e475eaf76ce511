// Stand-in of the game's Resource (not the real game): the bytes of one resource.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class class_3298 {
    private final byte[] data;

    public class_3298(byte[] data) {
        this.data = data;
    }

    /** getInputStream. */
    public InputStream method_14482() { return new ByteArrayInputStream(data); }
}
