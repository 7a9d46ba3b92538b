// Stand-in of Brigadier's CommandSyntaxException: an unknown, unfinished or badly typed command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes plain text, unlike Brigadier's typed exceptions.
     */
    public CommandSyntaxException(String message) { super(message); }
}
