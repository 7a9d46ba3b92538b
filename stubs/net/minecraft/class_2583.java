// Stand-in of Minecraft's Style (class_2583): only the click event; colours are the renderer's.
package net.minecraft;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null);

    public final class_2558 clickEvent;

    private class_2583(class_2558 clickEvent) { this.clickEvent = clickEvent; }

    /**
     * Minecraft returns a coloured copy.
     */
    public class_2583 method_10977(class_124 color) { return this; }
    public class_2583 method_30938(boolean underline) { return this; }
    public class_2583 method_10958(class_2558 clickEvent) { return new class_2583(clickEvent); }
}
