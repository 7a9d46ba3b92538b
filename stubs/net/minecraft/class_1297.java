// Stand-in of Minecraft's Entity (class_1297): a type at a point of a world, which it joins when made.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1299 type;
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private final double x, y, z;

    public class_1297(class_1299 type, class_1937 world, double x, double y, double z) {
        this.type = type;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        // Here an entity joins the world as soon as it is made; in Minecraft it joins only when
        // spawned.
        world.entities.add(this);
    }

    public class_1299 method_5864() { return type; }
    public UUID method_5667() { return uuid; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public class_1937 method_37908() { return world; }
}
