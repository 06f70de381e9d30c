// Stand-in for Minecraft's language table: translation keys of the loaded mods' en_us.json.
package net.minecraft.locale;

import java.util.*;

public class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    public static void add(Map<String, String> entries) {
        ENTRIES.putAll(entries);
    }

    public static String getOrDefault(String key) {
        return ENTRIES.getOrDefault(key, key);
    }
}
