// Stand-in of Brigadier's StringArgumentType: a word, a quoted or plain string, or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final int kind;

    private StringArgumentType(int kind) { this.kind = kind; }

    public static StringArgumentType word() { return new StringArgumentType(0); }
    public static StringArgumentType string() { return new StringArgumentType(1); }
    public static StringArgumentType greedyString() { return new StringArgumentType(2); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.cursor;
        if (kind == 2) {
            reader.cursor = reader.string.length();
            return reader.string.substring(start);
        }
        // Only double quotes without escapes are read here; Brigadier's quoted strings also allow
        // single quotes and backslash escapes.
        if (kind == 0 || !reader.string.startsWith("\"", start)) return reader.readUnquotedString();
        int close = reader.string.indexOf('"', start + 1);
        if (close < 0) throw new CommandSyntaxException("Unclosed quoted string");
        reader.cursor = close + 1;
        return reader.string.substring(start + 1, close);
    }
}
