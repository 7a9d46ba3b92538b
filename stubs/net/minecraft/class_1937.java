// Stand-in of Minecraft's World (class_1937): its dimension key and the entities in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");

    private final class_5321<class_1937> registryKey;
    final List<class_1297> entities = new ArrayList<>();

    public class_1937(class_5321<class_1937> registryKey) { this.registryKey = registryKey; }

    public class_5321<class_1937> method_27983() { return registryKey; }

    /**
     * Tests only each entity's position point; Minecraft's method takes entities whose bounding
     * box meets the box.
     */
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return entities.stream()
                .filter(e -> e != except && box.contains(e.method_23317(), e.method_23318(), e.method_23321()) && predicate.test(e))
                .collect(Collectors.toList());
    }

    private static class_5321<class_1937> key(String path) { return new class_5321<>(new class_2960(path)); }
}
