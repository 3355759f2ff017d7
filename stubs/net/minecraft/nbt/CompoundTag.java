// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (plain; string values only, as far as the stand-in needs).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, String> strings = new LinkedHashMap<>();

    public boolean isEmpty() {
        return strings.isEmpty();
    }

    public void putString(String key, String value) {
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.getOrDefault(key, "");
    }

    @Override
    public String toString() {
        return strings.toString();
    }
}
