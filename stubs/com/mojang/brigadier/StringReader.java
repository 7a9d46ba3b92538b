// Stand-in of Brigadier's StringReader: a cursor over the typed line.
package com.mojang.brigadier;

public class StringReader {
    public final String string;
    public int cursor;

    public StringReader(String string) { this.string = string; }

    public boolean canRead() { return cursor < string.length(); }

    /**
     * Reads up to a space, unlike Brigadier, which also stops at characters outside letters,
     * digits and _ - . +.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }
}
