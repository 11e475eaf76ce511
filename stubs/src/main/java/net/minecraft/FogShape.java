// Stand-in (not the real game): the fog's shape.
package net.minecraft;

public enum FogShape {
    SPHERE,
    CYLINDER
}
