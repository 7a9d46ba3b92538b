/*
 * Keeps three settings in memory and mirrors them to a pretty-printed JSON file relative to the
 * working directory. The constructor loads the file once if it exists and keeps the defaults on a
 * read or parse error. Every setter writes the whole settings object back at once.
 */
package com.quaretec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The Groq API key, model and temperature, kept in config/quaretec.json in the run folder; each setter saves it. */
public class GroqConfig {

    private static final Path CONFIG_FILE = Path.of("config", "quaretec.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson builds this class through its no-argument constructor, so a key missing from the file
     * keeps the default given here.
     */
    private static class Settings {
        String apiKey = "";
        String model = "llama-3.1-8b-instant";
        double temperature = 0.7;
    }

    private Settings settings = new Settings();

    public GroqConfig() {
        try {
            if (Files.exists(CONFIG_FILE)) settings = GSON.fromJson(Files.readString(CONFIG_FILE), Settings.class);
        } catch (IOException | JsonParseException e) {
            QuareTecMod.LOGGER.error("[QuareTec] Could not read {}", CONFIG_FILE, e);
        }
    }

    private void save() {
        try {
            // Creates the config folder on the first save.
            Files.createDirectories(CONFIG_FILE.getParent());
            Files.writeString(CONFIG_FILE, GSON.toJson(settings));
        } catch (IOException e) {
            QuareTecMod.LOGGER.error("[QuareTec] Could not write {}", CONFIG_FILE, e);
        }
    }

    public String getApiKey() { return settings.apiKey; }

    public boolean hasApiKey() { return settings.apiKey != null && !settings.apiKey.isBlank(); }

    public void setApiKey(String apiKey) {
        settings.apiKey = apiKey;
        save();
    }

    public String getModel() { return settings.model; }

    public void setModel(String model) {
        settings.model = model;
        save();
    }

    public double getTemperature() { return settings.temperature; }

    public void setTemperature(float temperature) {
        // A plain widening would turn 0.3f into 0.30000001192092896; going through the float's
        // shortest decimal text avoids that.
        settings.temperature = Double.parseDouble(Float.toString(temperature)); // 0.3f saved as 0.3
        save();
    }
}
