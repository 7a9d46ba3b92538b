// Stand-in of Minecraft's MutableText (class_5250): a text, its style and the texts appended to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String text;
    public final List<class_2561> siblings = new ArrayList<>();
    public class_2583 style = class_2583.field_24360;

    class_5250(String text) { this.text = text; }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /**
     * Ignores the formatting, unlike Minecraft's MutableText, which merges it into the style.
     */
    public class_5250 method_27692(class_124 formatting) { return this; }

    @Override
    public String getString() {
        StringBuilder joined = new StringBuilder(text);
        siblings.forEach(sibling -> joined.append(sibling.getString()));
        return joined.toString();
    }
}
