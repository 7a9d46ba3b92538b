package com.quaretec;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import groq.GroqStandIn;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import org.junit.jupiter.api.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class QuareTecModTest {
    /**
     * A copy-on-write list lets await poll it while asynchronous replies append to it.
     */
    static final List<class_2561> said = new CopyOnWriteArrayList<>();
    static final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    static final class_3222 player = new class_3222(new class_1937(class_1937.field_25179), 0, 64, 0, 20, new class_1799("Torch", 1));

    @BeforeAll
    static void load() throws Exception {
        // Removing the saved file makes the defaults expected by the help test hold; otherwise
        // GroqConfig would load the settings of an earlier run.
        Files.deleteIfExists(Path.of("config", "quaretec.json"));
        // Port 0 lets the system pick a free port, and only gsk_good is accepted.
        int port = GroqStandIn.start(0, Set.of("gsk_good")).getAddress().getPort();
        // Must be set before GroqApiClient first loads, because BASE_URL reads the property only
        // then.
        System.setProperty("quaretec.api.url", "http://127.0.0.1:" + port + "/openai/v1");
        new QuareTecMod().onInitialize();
        // Firing the event hands the dispatcher to every registered listener, the mod's among
        // them.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    static String run(String line) throws Exception {
        said.clear();
        dispatcher.execute(line, new class_2168(player, 2, said::add));
        return text();
    }

    /**
     * Puts a newline after each message, so two messages "a" and "b" give "a\nb\n".
     */
    static String text() { return said.stream().map(class_2561::getString).reduce("", (a, b) -> a + b + "\n"); }

    static String await(String expected) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds in all, and returns the text either
        // way so that a failing assertion shows what did arrive.
        for (int i = 0; i < 100 && !text().contains(expected); i++) Thread.sleep(50);
        return text();
    }

    @Test @Order(1)
    void helpShowsStatusAndAskNeedsPlayerAndKey() throws Exception {
        String help = run("quaretec help");
        assertEquals(help, run("quaretec"));
        // The default model and temperature show, and the key shows as missing because the config
        // file was deleted.
        assertTrue(help.contains("Model: §bllama-3.1-8b-instant §7| Temp: §b0.7 §7| API Key: §c✘"), help);
        said.clear();
        dispatcher.execute("quaretec ask hi", new class_2168(null, 4, said::add)); // at the console
        assertTrue(text().contains("Players only."));
        // With a player but no saved key, ask stops before any request is made.
        assertTrue(run("quaretec ask hi").contains("Setup incomplete."));
    }

    @Test @Order(2)
    void apiValidatesAndSavesKey() throws Exception {
        for (String line : List.of("api gsk_good", "model gemma2-9b-it", "temperature 0.2")) { // no operator
            // At level 0 these subcommands do not parse at all, so execute throws instead of
            // replying.
            assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("quaretec " + line, new class_2168(player, 0, null)));
        }
        // The quoted empty string reaches the command as an empty key.
        assertTrue(run("quaretec api \"\"").contains("API key cannot be empty."));
        run("quaretec api gsk_wrong");
        assertTrue(await("failed").contains("Validation failed: Invalid API Key"));
        run("quaretec api gsk_good");
        assertTrue(await("saved").contains("API key validated and saved!"));
    }

    @Test @Order(3)
    void modelMenuMarksCurrentAndRunsTheChoice() throws Exception {
        assertTrue(run("quaretec model").contains("§a▶ llama-3.1-8b-instant §a(current)\n§7  llama-3.3-70b-versatile\n"));
        // The sixth message's first sibling must carry a click event whose value is the command
        // that picks gemma2-9b-it.
        class_2558 click = ((class_5250) ((class_5250) said.get(5)).siblings.get(0)).style.clickEvent;
        assertEquals(class_2558.class_2559.field_11750, click.action);
        assertEquals("/quaretec model gemma2-9b-it", click.value);
    }

    @Test @Order(4)
    void modelAndTemperatureAreSavedWithinBounds() throws Exception {
        // Only the two models starting with "ll" are suggested, in this order.
        assertEquals(List.of("llama-3.1-8b-instant", "llama-3.3-70b-versatile"), dispatcher.getCompletionSuggestions("quaretec model ll", new class_2168(player, 2, null)));
        assertTrue(run("quaretec model nope").contains("Unknown model: §fnope"));
        assertTrue(run("quaretec model gemma2-9b-it").contains("Model set to: §bgemma2-9b-it"));
        assertTrue(run("quaretec temperature 0.2").contains("Temperature set to: §b0.2"));
        // 1.5 lies past the argument's upper bound, so parsing fails before the command runs.
        assertThrows(CommandSyntaxException.class, () -> run("quaretec temperature 1.5"));
        // A fresh GroqConfig rereads the file, which shows that each setter saved.
        GroqConfig reloaded = new GroqConfig();
        // The temperature reloads as exactly 0.2 because setTemperature saves the float's decimal
        // text.
        assertEquals(List.of("gemma2-9b-it", 0.2, "gsk_good"), List.of(reloaded.getModel(), reloaded.getTemperature(), reloaded.getApiKey()));
    }

    @Test @Order(5)
    void askSendsHistoryAndLeavingClearsIt() throws Exception {
        run("quaretec ask how?");
        assertTrue(await("AI]").contains("gemma2-9b-it at temperature 0.2 to 1 messages, the last ending: Player's question: how?"));
        run("quaretec ask then?");
        // Three messages: the first question and its answer, then the new question.
        assertTrue(await("AI]").contains("to 3 messages"));
        String uuid = player.method_5667().toString();
        // Two exchanges leave four messages in memory: two questions and two answers.
        assertEquals(4, QuareTecMod.getChatMemory().getHistory(uuid).size());
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), null);
        assertTrue(QuareTecMod.getChatMemory().getHistory(uuid).isEmpty());
    }

    @Test @Order(6)
    void askShowsTheApiError() throws Exception {
        QuareTecMod.getConfig().setApiKey("gsk_revoked");
        run("quaretec ask hi");
        // The 401 message reaches the player through the failure of the chat future.
        assertTrue(await("Error").contains("§c[QuareTec] Error: Invalid API Key"));
    }
}
