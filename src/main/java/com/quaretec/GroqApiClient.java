/*
 * Sends authorized JSON requests to an OpenAI-style API over one shared java.net.http client and
 * hands back futures. validateApiKey and sendChatRequest both go through send, which builds the
 * request from BASE_URL plus a path, parses the reply as JSON and turns any status other than 200
 * into a CompletionException carrying the API's error message. validateApiKey folds that failure
 * into a ValidationResult, while sendChatRequest lets it propagate and, on success, takes the
 * content of the first choice.
 */
package com.quaretec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/** Asynchronous client of Groq's OpenAI-compatible API; the system property quaretec.api.url points it elsewhere. */
public class GroqApiClient {

    /**
     * Read once, when the class loads, so setting the property after that has no effect.
     */
    private static final String BASE_URL = System.getProperty("quaretec.api.url", "https://api.groq.com/openai/v1");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpClient httpClient = HttpClient.newHttpClient();

    /**
     * errorMessage is null on success and holds the failure's message otherwise.
     */
    public static class ValidationResult {
        public final boolean success;
        public final String errorMessage;

        ValidationResult(boolean success, String errorMessage) {
            this.success = success;
            this.errorMessage = errorMessage;
        }
    }

    /** Lists the models with the key; never completes exceptionally. */
    public CompletableFuture<ValidationResult> validateApiKey(String apiKey) {
        return send(apiKey, "/models", null)
                .thenApply(body -> new ValidationResult(true, null))
                .exceptionally(ex -> new ValidationResult(false, ex.getMessage()));
    }

    /** Completes with the model's answer to the history and then the user message. */
    public CompletableFuture<String> sendChatRequest(String apiKey, String model, double temperature,
                                                     List<ChatMemory.Message> history, String userMessage) {
        // Copied so that adding the new user message leaves the caller's history list unchanged.
        List<ChatMemory.Message> messages = new ArrayList<>(history);
        messages.add(new ChatMemory.Message("user", userMessage));
        // Map.of rejects null values, so a null model throws here before any request is sent.
        String body = GSON.toJson(Map.of("model", model, "temperature", temperature, "messages", messages));
        return send(apiKey, "/chat/completions", body)
                .thenApply(response -> response.getAsJsonArray("choices").get(0).getAsJsonObject()
                        .getAsJsonObject("message").get("content").getAsString());
    }

    /** GETs path, or POSTs body to it; fails with the API's error message, else the HTTP status. */
    private CompletableFuture<JsonObject> send(String apiKey, String path, String body) {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(BASE_URL + path))
                .header("Authorization", "Bearer " + apiKey)
                .header("Content-Type", "application/json");
        // Without a body the builder keeps its default method, GET.
        if (body != null) request.POST(HttpRequest.BodyPublishers.ofString(body));
        return httpClient.sendAsync(request.build(), HttpResponse.BodyHandlers.ofString()).thenApply(response -> {
            JsonObject json;
            try {
                json = JsonParser.parseString(response.body()).getAsJsonObject();
            } catch (RuntimeException e) {
                // An empty or non-JSON body becomes an empty object, so a failed status can still
                // report "HTTP <code>".
                json = new JsonObject();
            }
            if (response.statusCode() == 200) return json;
            JsonObject error = json.getAsJsonObject("error");
            // Throwing a CompletionException keeps the message unwrapped, so exceptionally() in
            // validateApiKey sees, for example, "Invalid API Key" rather than
            // "java.lang.RuntimeException: Invalid API Key". A 500 reply with an HTML body gives
            // "HTTP 500".
            throw new CompletionException(error != null && error.has("message")
                    ? error.get("message").getAsString() : "HTTP " + response.statusCode(), null);
        });
    }
}
