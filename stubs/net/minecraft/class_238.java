// Stand-in of Minecraft's Box (class_238).
package net.minecraft;

public class class_238 {
    private final double[] bounds;

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        bounds = new double[] {minX, minY, minZ, maxX, maxY, maxZ};
    }

    public boolean contains(double x, double y, double z) {
        // Inclusive max bounds, unlike Minecraft's exclusive ones.
        return x >= bounds[0] && y >= bounds[1] && z >= bounds[2] && x <= bounds[3] && y <= bounds[4] && z <= bounds[5];
    }
}
