/*
 * Mod entry point that creates the three shared services once and wires them into the game: the
 * command object receives them for its handlers, and a disconnect listener clears a leaving
 * player's chat history so it does not carry over to a later session. The static getters return
 * these same instances and yield null until onInitialize has run.
 */
package com.quaretec;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuareTecMod implements ModInitializer {

    public static final String MOD_ID = "quaretec";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Shared services, exposed through static getters
    private static GroqConfig config;
    private static GroqApiClient apiClient;
    private static ChatMemory chatMemory;

    @Override
    public void onInitialize() {
        LOGGER.info("[QuareTec] Initialising QuareTec mod v1.0.0...");

        // ── Initialise core services ─────────────────────────────────────────
        config     = new GroqConfig();
        apiClient  = new GroqApiClient();
        chatMemory = new ChatMemory();

        // ── Register commands ────────────────────────────────────────────────
        QuareTecCommand command = new QuareTecCommand(config, apiClient, chatMemory);

        // The same command instance is registered each time this callback fires, so every
        // registration shares one config, client and memory.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            command.register(dispatcher);
        });

        // ── Clean up on player disconnect ────────────────────────────────────
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            String uuid = handler.field_14140.method_5667().toString();
            chatMemory.clearHistory(uuid);
            LOGGER.debug("[QuareTec] Cleared chat memory for player: {}", uuid);
        });

        LOGGER.info("[QuareTec] QuareTec mod loaded successfully!");
        LOGGER.info("[QuareTec] Use /quaretec help in-game to get started.");
    }

    public static GroqConfig getConfig()     { return config; }
    public static GroqApiClient getApiClient() { return apiClient; }
    public static ChatMemory getChatMemory() { return chatMemory; }
}
