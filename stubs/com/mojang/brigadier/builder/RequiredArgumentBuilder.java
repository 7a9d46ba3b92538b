// Stand-in of Brigadier's RequiredArgumentBuilder: a node that reads a typed value.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.function.BiFunction;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private RequiredArgumentBuilder(String name, ArgumentType<T> type) { super(name, type); }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /**
     * Takes any function, whereas Brigadier takes a SuggestionProvider.
     */
    public RequiredArgumentBuilder<S, T> suggests(BiFunction<CommandContext<S>, SuggestionsBuilder, ?> provider) {
        suggestions = provider;
        return this;
    }
}
