/*
 * Checks two rules without a server. The chat memory keeps only a player's last ten messages. The
 * context text names the dimension, floored coordinates, health, held item and the kinds of
 * hostile mobs near the player.
 */
package com.quaretec;

import net.minecraft.*;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RulesTest {
    @Test
    void memoryKeepsTheLastTenMessages() {
        ChatMemory memory = new ChatMemory();
        for (int i = 0; i < 12; i++) memory.addMessage("p", "user", "m" + i);
        assertEquals(10, memory.getHistory("p").size());
        // Of m0 to m11, the two oldest are dropped, so m2 comes first.
        assertEquals("m2", memory.getHistory("p").get(0).content);
    }

    @Test
    void contextNamesPlaceAndCountsHostilesNearby() {
        class_1937 world = new class_1937(class_1937.field_25180);
        // X=-0.5 is expected to show as X=-1, so coordinates are floored, not truncated.
        class_3222 player = new class_3222(world, -0.5, 70, 10, 7, new class_1799("Air", 0));
        for (String kind : "zombie zombie zombie skeleton skeleton creeper spider witch blaze".split(" ")) {
            // Nine hostile mobs of six kinds, 19.5 blocks from the player along X.
            new class_1588(new class_1299(kind), world, 19, 70, 10);
        }
        // The ghast is 21 blocks away along Z and the pig is not hostile, so neither may be
        // listed.
        new class_1588(new class_1299("ghast"), world, 0, 70, 31);
        new class_1297(new class_1299("pig"), world, 0, 70, 10);
        String context = PlayerContextBuilder.buildContext(player);
        assertTrue(context.contains("Dimension: The Nether\nCoordinates: X=-1, Y=70, Z=10\nHealth: 7.0/20.0 HP\nHeld Item: Empty hand\n"
                + "Nearby Hostile Mobs: Zombie x3, Skeleton x2, "), context);
        // Six kinds are in range, but only five entries are listed.
        assertEquals(5, context.split("Mobs: ")[1].split("\n")[0].split(", ").length);
        assertFalse(context.contains("Ghast") || context.contains("Pig"));
        assertTrue(PlayerContextBuilder.buildContext(new class_3222(new class_1937(class_1937.field_25181), 0, 0, 0, 1, new class_1799("Torch", 16)))
                .contains("The End\nCoordinates: X=0, Y=0, Z=0\nHealth: 1.0/20.0 HP\nHeld Item: Torch (x16)\nNearby Hostile Mobs: None detected"));
    }
}
