// Stand-in of Groq's OpenAI-compatible API; no language model runs. GroqStandIn PORT KEY...: on 127.0.0.1, answers
// the models list and chat completions for those keys, from the request; prints each request to standard error.
package groq;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroqStandIn {
    private static final Gson GSON = new Gson();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Set.of(Arrays.copyOfRange(args, 1, args.length)));
    }

    public static HttpServer start(int port, Set<String> keys) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/openai/v1/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            System.err.println(body);
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            if (!auth.startsWith("Bearer ") || !keys.contains(auth.substring(7))) {
                reply(exchange, 401, Map.of("error", Map.of("message", "Invalid API Key")));
            } else if (path.endsWith("/models")) {
                // The model list is always empty here, while Groq's API lists the available
                // models.
                reply(exchange, 200, Map.of("data", List.of()));
            } else {
                // Any other path under /openai/v1/ is answered as a chat completion, and the reply
                // holds only choices[0].message, without the id, usage and other fields of Groq's
                // responses.
                reply(exchange, 200, Map.of("choices", List.of(Map.of("message", Map.of("role", "assistant", "content", answer(body))))));
            }
        });
        server.start();
        return server;
    }

    private static String answer(String body) {
        JsonObject request = GSON.fromJson(body, JsonObject.class);
        JsonArray messages = request.getAsJsonArray("messages");
        String last = messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString();
        return "Stand-in answer from " + request.get("model").getAsString() + " at temperature " + request.get("temperature")
                + " to " + messages.size() + " messages, the last ending: " + last.substring(last.lastIndexOf('\n') + 1);
    }

    private static void reply(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
