// Stand-in of Brigadier's FloatArgumentType: a number within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum, maximum;

    private FloatArgumentType(float minimum, float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            value = Float.NaN;
        }
        if (value >= minimum && value <= maximum) return value;
        // Brigadier reports a non-number and each out-of-range side with separate errors; this
        // stub gives one message for all.
        throw new CommandSyntaxException("Expected a float from " + minimum + " to " + maximum + ", found '" + text + "'");
    }
}
