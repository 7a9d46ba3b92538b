/*
 * Defines the /quaretec command tree and its handlers: showing help and status, setting the API
 * key, model and temperature kept in the shared config, and asking the AI a question. The key and
 * ask handlers hand work to the API client's futures and return at once, so their replies reach
 * the player later from the callbacks. executeAsk combines context text from PlayerContextBuilder
 * with the player's stored history and, on success, records the exchange back into ChatMemory.
 * Handlers return 1 when they accept input and 0 when they reject it.
 */
package com.quaretec;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public class QuareTecCommand {

    private final GroqConfig config;
    private final GroqApiClient apiClient;
    private final ChatMemory chatMemory;

    /**
     * The single list of accepted model names; it feeds the tab suggestions, the check in
     * executeSetModel and the clickable menu, so a name added here is offered and accepted
     * everywhere.
     */
    private static final List<String> AVAILABLE_MODELS = List.of(
            "llama-3.1-8b-instant",
            "llama-3.3-70b-versatile",
            "mixtral-8x7b-32768",
            "gemma2-9b-it"
    );

    public QuareTecCommand(GroqConfig config, GroqApiClient apiClient, ChatMemory chatMemory) {
        this.config = config;
        this.apiClient = apiClient;
        this.chatMemory = chatMemory;
    }

    public void register(CommandDispatcher<class_2168> dispatcher) {
        // Only help and ask have no requires filter; api, model and temperature are offered only
        // to sources passing method_9259(2). The root also executes, so a bare /quaretec shows
        // help.
        dispatcher.register(
            class_2170.method_9247("quaretec")

                // /quaretec help
                .then(class_2170.method_9247("help")
                    .executes(this::executeHelp)
                )

                // /quaretec api <key>
                .then(class_2170.method_9247("api")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("key", StringArgumentType.string())
                        .executes(this::executeSetApiKey)
                    )
                )

                // /quaretec model  ->  show menu
                .then(class_2170.method_9247("model")
                    .requires(source -> source.method_9259(2))
                    .executes(this::executeModelMenu)
                    // /quaretec model <name>
                    .then(class_2170.method_9244("name", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            // Suggestions are only hints; word() still accepts any single word,
                            // which is why executeSetModel checks membership again.
                            AVAILABLE_MODELS.forEach(builder::suggest);
                            return builder.buildFuture();
                        })
                        .executes(this::executeSetModel)
                    )
                )

                // /quaretec temperature <value>
                .then(class_2170.method_9247("temperature")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0.0f, 1.0f))
                        .executes(this::executeSetTemperature)
                    )
                )

                // /quaretec ask <question> (greedy -> rest of line)
                .then(class_2170.method_9247("ask")
                    .then(class_2170.method_9244("question", StringArgumentType.greedyString())
                        .executes(this::executeAsk)
                    )
                )

                .executes(this::executeHelp)  // Default /quaretec  ->  help
        );
    }

    // ──────────────────────────────────────────────────────────────────────────
    // /quaretec help
    // ──────────────────────────────────────────────────────────────────────────
    private int executeHelp(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();

        sendLine(source, "");
        sendHeader(source, "  QuareTec - AI Minecraft Assistant  ");
        sendLine(source, "");
        sendCmd(source, "/quaretec api <key>",          "Set your Groq API key");
        sendCmd(source, "/quaretec model",              "Model selection menu");
        sendCmd(source, "/quaretec ask <question>",     "Ask the AI a question");
        sendCmd(source, "/quaretec help",               "Show this menu");
        sendLine(source, "");
        // Clickable link line
        class_5250 linkText = class_2561.method_43470("  Get API key: ").method_27692(class_124.field_1080);
        class_5250 link = class_2561.method_43470("https://console.groq.com/keys")
                .method_10862(class_2583.field_24360
                        .method_10977(class_124.field_1075)
                        .method_30938(true)
                        .method_10958(new class_2558(class_2558.class_2559.field_11749, "https://console.groq.com/keys"))
                );
        // Label and link are joined into one message so they appear on one line; the link carries
        // a click event holding the same address it displays.
        source.method_9226(() -> linkText.method_10852(link), false);

        // Status line
        String currentModel = config.getModel();
        // Status values are read into locals here and captured by the supplier below; the key
        // itself is never printed, only whether one is set.
        double currentTemp = config.getTemperature();
        boolean hasKey = config.hasApiKey();
        source.method_9226(() -> class_2561.method_43470(
                "  §7Model: §b" + currentModel +
                " §7| Temp: §b" + String.format("%.1f", currentTemp) +
                " §7| API Key: " + (hasKey ? "§a✔" : "§c✘")
        ), false);

        sendLine(source, "");
        return 1;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // /quaretec api <key>
    // ──────────────────────────────────────────────────────────────────────────
    private int executeSetApiKey(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        String key = StringArgumentType.getString(ctx, "key");

        // string() accepts a quoted argument, so an empty or whitespace-only key can reach this
        // point; it is rejected before any network call.
        if (key.isBlank()) {
            source.method_9226(() -> class_2561.method_43470("§c[QuareTec] API key cannot be empty."), false);
            return 0;
        }

        source.method_9226(() -> class_2561.method_43470("§e[QuareTec] Validating API key..."), false);

        // Returns 1 without waiting; the key is saved only in the success branch, so a failed
        // validation leaves the previous key in place, and the outcome message is sent whenever
        // the future completes.
        apiClient.validateApiKey(key).thenAccept(result -> {
            if (result.success) {
                config.setApiKey(key);
                source.method_9226(() -> class_2561.method_43470("§a[QuareTec] ✔ API key validated and saved!"), false);
            } else {
                source.method_9226(() -> class_2561.method_43470("§c[QuareTec] ✘ Validation failed: " + result.errorMessage), false);
                source.method_9226(() -> class_2561.method_43470("§7Make sure you copied the full key correctly."), false);
            }
        });

        return 1;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // /quaretec model  -> show menu
    // ──────────────────────────────────────────────────────────────────────────
    private int executeModelMenu(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        String currentModel = config.getModel();

        sendLine(source, "");
        sendHeader(source, "  QuareTec - Select a Model  ");

        for (String model : AVAILABLE_MODELS) {
            // If the configured model is not in the list, no entry matches and no line is marked
            // as current.
            boolean isCurrent = model.equals(currentModel);
            // Each line joins a marker prefix, the model name with a click event carrying
            // "/quaretec model <name>", and a "(current)" suffix that is empty for the other
            // models.
            class_5250 modelText = class_2561.method_43470(isCurrent ? "§a▶ " : "§7  ")
                    .method_10852(
                        class_2561.method_43470(model)
                            .method_10862(class_2583.field_24360
                                .method_10977(isCurrent ? class_124.field_1060 : class_124.field_1075)
                                .method_10958(new class_2558(
                                    class_2558.class_2559.field_11750,
                                    "/quaretec model " + model
                                ))
                            )
                    )
                    .method_10852(
                        class_2561.method_43470(isCurrent ? " §a(current)" : "")
                            .method_27692(class_124.field_1060)
                    );
            source.method_9226(() -> modelText, false);
        }

        sendLine(source, "");
        return 1;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // /quaretec model <name>
    // ──────────────────────────────────────────────────────────────────────────
    private int executeSetModel(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        String modelName = StringArgumentType.getString(ctx, "name");

        // Needed because suggestions do not restrict what is typed; on rejection the config is
        // left unchanged.
        if (!AVAILABLE_MODELS.contains(modelName)) {
            source.method_9226(() -> class_2561.method_43470(
                    "§c[QuareTec] Unknown model: §f" + modelName
            ), false);
            return 0;
        }

        config.setModel(modelName);
        source.method_9226(() -> class_2561.method_43470(
                "§a[QuareTec] Model set to: §b" + modelName
        ), false);
        return 1;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // /quaretec temperature <value>
    // ──────────────────────────────────────────────────────────────────────────
    private int executeSetTemperature(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        // floatArg(0.0f, 1.0f) already rejects values outside 0 to 1 while parsing, so no range
        // check is needed; the reply rounds to one decimal, so 0.75 is shown as 0.8.
        float value = FloatArgumentType.getFloat(ctx, "value");
        config.setTemperature(value);
        source.method_9226(() -> class_2561.method_43470(
                "§a[QuareTec] Temperature set to: §b" + String.format("%.1f", value)
        ), false);
        return 1;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // /quaretec ask <question>
    // ──────────────────────────────────────────────────────────────────────────
    private int executeAsk(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        // Non-player sources are turned away first; a missing player and a missing key then share
        // the "Setup incomplete" message.
        if (!source.method_43737()) {
            source.method_9226(() -> class_2561.method_43470("§c[QuareTec] Players only."), false);
            return 0;
        }

        class_3222 player = source.method_44023();
        if (player == null || !config.hasApiKey()) {
            source.method_9226(() -> class_2561.method_43470(
                    "§c[QuareTec] Setup incomplete. Use /quaretec help"
            ), false);
            return 0;
        }

        String question = StringArgumentType.getString(ctx, "question");
        String playerUuid = player.method_5667().toString();
        // Built before the request starts, so it describes the player's situation at the moment of
        // asking.
        String contextPrefix = PlayerContextBuilder.buildContext(player);
        // Holds earlier turns only; the current question goes separately as the last argument,
        // prefixed with the context text.
        List<ChatMemory.Message> history = chatMemory.getHistory(playerUuid);

        // Echo the question back
        source.method_9226(() -> class_2561.method_43470(
                "§7[QuareTec] §bAsking: §f" + question
        ), false);
        source.method_9226(() -> class_2561.method_43470(
                "§7[QuareTec] Thinking..."
        ), false);

        // Key, model and temperature are read once here, so changing them while a request is
        // pending affects only later questions.
        apiClient.sendChatRequest(
                config.getApiKey(),
                config.getModel(),
                config.getTemperature(),
                history,
                contextPrefix + question
        ).thenAccept(response -> {
            // Store in memory
            chatMemory.addMessage(playerUuid, "user", question);
            // Both turns are stored only after a reply arrives, and the user turn holds the bare
            // question without the context prefix; each add may drop the oldest entries to stay
            // within ChatMemory's cap.
            chatMemory.addMessage(playerUuid, "assistant", response);

            // Send response to player in chat
            source.method_9226(() ->
                class_2561.method_43470("§6[QuareTec AI] §f")
                    .method_10852(class_2561.method_43470(response).method_27692(class_124.field_1068))
            , false);

        }).exceptionally(ex -> {
            // Chained after thenAccept, so it also reports exceptions thrown while storing or
            // sending the reply; a request that fails before the reply adds nothing to the
            // history.
            source.method_9226(() -> class_2561.method_43470(
                    "§c[QuareTec] Error: " + ex.getMessage()
            ), false);
            // The null only completes the chained future; its value is not read.
            return null;
        });

        // 1 means the command was accepted, not that the AI has answered.
        return 1;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Helpers
    // ──────────────────────────────────────────────────────────────────────────
    private static void sendLine(class_2168 source, String text) {
        // The formatting prefix means even an empty text still produces a visible spacer line.
        source.method_9226(() -> class_2561.method_43470("§8" + text), false);
    }

    private static void sendHeader(class_2168 source, String text) {
        source.method_9226(() -> class_2561.method_43470("§6§l" + text), false);
    }

    private static void sendCmd(class_2168 source, String command, String description) {
        // The same command text is shown and used as the click event's value; the description
        // follows after a separator.
        class_5250 cmdText = class_2561.method_43470("  §b" + command)
                .method_10862(class_2583.field_24360
                    .method_10977(class_124.field_1075)
                    .method_10958(new class_2558(class_2558.class_2559.field_11745, command))
                );
        source.method_9226(() -> cmdText.method_10852(
                class_2561.method_43470(" §8- §7" + description)
        ), false);
    }
}
