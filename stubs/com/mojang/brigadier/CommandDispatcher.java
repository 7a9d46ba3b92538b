// Stand-in of Brigadier's CommandDispatcher: holds the command tree, runs typed lines and lists Tab completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> values = new HashMap<>();
        ArgumentBuilder<S, ?> node = next(root, reader, values, source);
        while (reader.canRead()) {
            reader.cursor++; // the space between two parts
            node = next(node, reader, values, source);
        }
        if (node.command == null) throw unknown(input, input.length());
        return node.command.applyAsInt(new CommandContext<>(source, values));
    }

    public List<String> getCompletionSuggestions(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> values = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        int start = 0;
        try {
            // Returns a finished list; Brigadier's dispatcher takes parse results and gives a
            // future of Suggestions with text ranges.
            for (ArgumentBuilder<S, ?> child = next(node, reader, values, source); reader.canRead(); child = next(node, reader, values, source)) {
                node = child;
                start = ++reader.cursor;
            }
        } catch (CommandSyntaxException e) {
            // the last part names no child yet
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(start));
        for (ArgumentBuilder<S, ?> child : node.arguments) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null) builder.suggest(child.name);
            else if (child.suggestions != null) child.suggestions.apply(new CommandContext<>(source, values), builder);
        }
        return builder.buildFuture().join();
    }

    /** The child, open to source, that the next part of the line names, its value read into values. */
    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, StringReader reader, Map<String, Object> values, S source)
            throws CommandSyntaxException {
        int start = reader.cursor;
        CommandSyntaxException error = unknown(reader.string, start);
        // Here the first child that parses wins, in the order registered; Brigadier tries a
        // matching literal alone and otherwise every argument, keeping the best parse.
        for (ArgumentBuilder<S, ?> child : node.arguments) {
            if (!child.requirement.test(source)) continue;
            reader.cursor = start;
            try {
                if (child.type != null) values.put(child.name, child.type.parse(reader));
                else if (!reader.readUnquotedString().equals(child.name)) continue;
                if (!reader.canRead() || reader.string.charAt(reader.cursor) == ' ') return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }

    private static CommandSyntaxException unknown(String input, int at) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input.substring(0, at) + "<--[HERE]");
    }
}
