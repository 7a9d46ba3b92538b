// Stand-in of Minecraft's HostileEntity (class_1588).
package net.minecraft;

public class class_1588 extends class_1297 {
    public class_1588(class_1299 type, class_1937 world, double x, double y, double z) {
        super(type, world, x, y, z);
    }
}
