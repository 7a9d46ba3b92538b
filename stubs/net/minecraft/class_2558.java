// Stand-in of Minecraft's ClickEvent (class_2558) and its Action (class_2559: OPEN_URL, RUN_COMMAND, SUGGEST_COMMAND).
package net.minecraft;

public class class_2558 {
    public final class_2559 action;
    public final String value;

    public class_2558(class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    public enum class_2559 { field_11749, field_11750, field_11745 }
}
