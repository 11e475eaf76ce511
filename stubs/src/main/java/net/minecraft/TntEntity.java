// Stand-in (not the real game): primed TNT; it is removed when its fuse runs out (no explosion here).
package net.minecraft;

public class TntEntity extends class_1297 {
    private int fuse;

    public TntEntity(class_1937 world, double x, double y, double z, int fuse) {
        super(world, 0.98F, 0.98F);
        this.fuse = fuse;
        refreshPositionAndAngles(x, y, z, 0.0F, 0.0F);
    }

    public int getFuse() { return fuse; }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0) discard();
    }
}
