package com.quaretec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores a rolling window of the last N messages per player for context continuity.
 * All data is in-memory only — resets on server restart.
 */
public class ChatMemory {

    /**
     * Immutable pair. Role is stored exactly as given; executeAsk uses only "user" and
     * "assistant".
     */
    public static class Message {
        public final String role;    // "user" or "assistant"
        public final String content;

        public Message(String role, String content) {
            this.role = role;
            this.content = content;
        }
    }

    /**
     * Each answered ask adds two messages, so 10 keeps the last five question/answer exchanges.
     */
    private static final int MAX_HISTORY = 10;

    /** Maps player UUID -> list of messages */
    private final Map<String, List<Message>> histories = new ConcurrentHashMap<>();

    /**
     * Add a message to the player's history.
     */
    public void addMessage(String playerUuid, String role, String content) {
        List<Message> history = histories.computeIfAbsent(playerUuid, k -> new ArrayList<>());
        history.add(new Message(role, content));
        // Clamp to MAX_HISTORY
        while (history.size() > MAX_HISTORY) {
            // Drops oldest first. For example, the 11th add removes index 0 and leaves the newest
            // 10 in order.
            history.remove(0);
        }
    }

    /**
     * Get the current message history for a player (immutable view).
     */
    public List<Message> getHistory(String playerUuid) {
        // Read-only view of the stored list, not a copy, so later adds for this player show
        // through it. An unknown player gets an empty list.
        return Collections.unmodifiableList(
                histories.getOrDefault(playerUuid, Collections.emptyList())
        );
    }

    /**
     * Clear history for a player (called on disconnect).
     */
    public void clearHistory(String playerUuid) {
        histories.remove(playerUuid);
    }
}
