// Stand-in of Brigadier's ArgumentBuilder: a node of the command tree (a literal when it has no argument type).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final ArgumentType<?> type; // null for a literal
    public BiFunction<CommandContext<S>, SuggestionsBuilder, ?> suggestions;
    public final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    public ToIntFunction<CommandContext<S>> command;
    public Predicate<S> requirement = source -> true;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public T then(ArgumentBuilder<S, ?> argument) {
        // Here a second child with the same name is added beside the first; Brigadier merges it
        // into the existing child.
        arguments.add(argument);
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    public T executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return (T) this;
    }
}
