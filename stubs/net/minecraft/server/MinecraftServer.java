// Stand-in of the Minecraft server with Fabric Loader: loads the mod, makes a world with a player and mobs, and runs
// typed lines: "/..." as the player (no operator), others at the console, Tab at the end lists completions, "stop" ends.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.Consumer;

public class MinecraftServer {
    private static volatile long lastFeedback;

    public static void main(String[] args) throws Exception {
        for (JsonElement entrypoint : JsonParser.parseReader(new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Registry access and environment are passed as null, whereas Fabric passes real ones.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);

        class_1937 world = new class_1937(class_1937.field_25179);
        class_3222 player = new class_3222(world, 100.5, 64, -200.5, 14.5f, new class_1799("Torch", 16));
        new class_1588(new class_1299("zombie"), world, 110, 64, -195);
        new class_1588(new class_1299("zombie"), world, 92, 70, -210);
        new class_1588(new class_1299("creeper"), world, 104, 64, -204);
        new class_1588(new class_1299("spider"), world, 140, 64, -200); // farther than 20 blocks
        new class_1297(new class_1299("cow"), world, 103, 64, -198);     // not hostile

        Consumer<class_2561> print = text -> {
            lastFeedback = System.currentTimeMillis();
            System.out.println(text.getString().replaceAll("§.", ""));
        };

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            boolean asPlayer = line.startsWith("/");
            String command = asPlayer ? line.substring(1) : line;
            class_2168 source = new class_2168(asPlayer ? player : null, asPlayer ? 0 : 4, print);
            try {
                if (command.endsWith("\t")) {
                    System.out.println(String.join("  ", dispatcher.getCompletionSuggestions(command.substring(0, command.length() - 1), source)));
                } else {
                    dispatcher.execute(command, source);
                }
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
        // A new server object is passed, not the running one as in Fabric.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), new MinecraftServer());
        System.out.println("Player left the game");
        // Answers still on their way come on the HTTP client's threads: wait until none has come for 2 s.
        while (System.currentTimeMillis() - lastFeedback < 2000) Thread.sleep(100);
    }
}
