/*
 * Builds the text block that precedes a player's question in each AI request: labelled lines for
 * dimension, coordinates, health, held item and nearby hostile mobs, then an end marker and a
 * "Player's question: " label. buildContext is the only public method; it calls the private
 * helpers in that order and appends each result to one StringBuilder. Nothing is kept between
 * calls, so every call reads the player's situation afresh.
 */
package com.quaretec;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class PlayerContextBuilder {

    /**
     * The six bounds given to class_238 lie this far either side of the player's three position
     * values, so the region is 40 across on each axis and its corners lie about 34.6 from the
     * centre.
     */
    private static final double SCAN_RADIUS = 20.0;
    /**
     * Caps how many distinct mob names are listed, not how many mobs; the count shown for each
     * listed name has no limit.
     */
    private static final int MAX_MOB_TYPES = 5;

    /**
     * Build a context string about the player's current situation.
     * This is prepended to every AI prompt.
     */
    public static String buildContext(class_3222 player) {
        StringBuilder ctx = new StringBuilder();
        ctx.append("[PLAYER CONTEXT - Use this to give situational advice]\n");

        // Dimension
        String dimension = getDimensionName(player.method_37908().method_27983());
        ctx.append("Dimension: ").append(dimension).append("\n");

        // Coordinates
        class_2338 pos = player.method_24515();
        ctx.append("Coordinates: X=").append(pos.method_10263())
           .append(", Y=").append(pos.method_10264())
           .append(", Z=").append(pos.method_10260()).append("\n");

        // Health
        float health = player.method_6032();
        float maxHealth = player.method_6063();
        ctx.append("Health: ").append(String.format("%.1f", health))
           .append("/").append(String.format("%.1f", maxHealth)).append(" HP\n");

        // Held item
        class_1799 heldItem = player.method_6047();
        if (heldItem.method_7960()) {
            ctx.append("Held Item: Empty hand\n");
        } else {
            ctx.append("Held Item: ").append(formatItemName(heldItem)).append("\n");
        }

        // Nearby hostile mobs
        List<String> hostiles = getNearbyHostiles(player);
        if (hostiles.isEmpty()) {
            ctx.append("Nearby Hostile Mobs: None detected within ").append((int) SCAN_RADIUS).append(" blocks\n");
        } else {
            ctx.append("Nearby Hostile Mobs: ").append(String.join(", ", hostiles)).append("\n");
        }

        ctx.append("[END OF CONTEXT]\n\n");
        // Ends with a trailing space so the caller can append the raw question straight after it.
        ctx.append("Player's question: ");
        return ctx.toString();
    }

    private static String getDimensionName(class_5321<class_1937> key) {
        // Keys are compared by identity with the three constants; any other key falls through to a
        // string taken from the key itself, so an unrecognised dimension still gets a name.
        if (key == class_1937.field_25179) return "Overworld";
        if (key == class_1937.field_25180) return "The Nether";
        if (key == class_1937.field_25181) return "The End";
        return key.method_29177().method_12832();
    }

    private static List<String> getNearbyHostiles(class_3222 player) {
        class_238 scanBox = new class_238(
                player.method_23317() - SCAN_RADIUS,
                player.method_23318() - SCAN_RADIUS,
                player.method_23321() - SCAN_RADIUS,
                player.method_23317() + SCAN_RADIUS,
                player.method_23318() + SCAN_RADIUS,
                player.method_23321() + SCAN_RADIUS
        );

        List<class_1297> entities = player.method_37908().method_8333(
                player, scanBox,
                e -> e instanceof class_1588  // class_1588 = hostile mob base class
        );

        // Group by type, count, cap at MAX_MOB_TYPES unique types
        Map<String, Long> mobCounts = entities.stream()
                .collect(Collectors.groupingBy(
                        e -> formatEntityName(e.method_5864().method_5897().getString()),
                        Collectors.counting()
                ));

        // Sorts by count, highest first, then keeps the first five; names with equal counts follow
        // the grouping HashMap's order, which is not alphabetical. Example: three "Zombie" and one
        // "Skeleton" give ["Zombie x3", "Skeleton"].
        return mobCounts.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .limit(MAX_MOB_TYPES)
                .map(entry -> {
                    long count = entry.getValue();
                    return count > 1 ? entry.getKey() + " x" + count : entry.getKey();
                })
                .collect(Collectors.toList());
    }

    private static String formatItemName(class_1799 stack) {
        String name = stack.method_7954().getString();
        int count = stack.method_7947();
        // Example: a stack of 16 named "Torch" gives "Torch (x16)", while a count of 1 shows only
        // the name.
        return count > 1 ? name + " (x" + count + ")" : name;
    }

    private static String formatEntityName(String name) {
        // Null and empty names come back unchanged, which also keeps charAt(0) from failing;
        // otherwise only the first character is upper-cased, so "zombie" becomes "Zombie".
        if (name == null || name.isEmpty()) return name;
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
