// Stand-in of Brigadier's SuggestionsBuilder: gathers the completions that fit the unfinished part.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String remaining) { this.remaining = remaining; }

    public SuggestionsBuilder suggest(String text) {
        // This stub filters by prefix; Brigadier's builder skips only an exact match.
        if (text.startsWith(remaining)) result.add(text);
        return this;
    }

    public CompletableFuture<List<String>> buildFuture() { return CompletableFuture.completedFuture(result); }
}
