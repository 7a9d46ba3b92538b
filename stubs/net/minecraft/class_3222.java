// Stand-in of Minecraft's ServerPlayerEntity (class_3222): health and the stack in the main hand.
package net.minecraft;

public class class_3222 extends class_1297 {
    private final float health;
    private final class_1799 mainHand;

    public class_3222(class_1937 world, double x, double y, double z, float health, class_1799 mainHand) {
        super(new class_1299("player"), world, x, y, z);
        this.health = health;
        this.mainHand = mainHand;
    }

    public float method_6032() { return health; }
    /**
     * Fixed; Minecraft reads the attribute.
     */
    public float method_6063() { return 20.0f; }
    public class_1799 method_6047() { return mainHand; }
}
