package dev.ua._klaidi4_.astrion.client.utils;

import org.joml.Matrix4f;

/** The matrices of the last rendered frame, captured by ProjectionMixin when the hand pass starts. */
public class ProjectionUtils {
    /** The camera's rotation (world to view), without the hand pass's own transforms. */
    public static Matrix4f modelViewMatrix = new Matrix4f();
    /** The perspective projection with the frame's field of view (zoom included). */
    public static Matrix4f projectionMatrix = new Matrix4f();
}
