// Stand-in for Minecraft's net.minecraft.stats.Stat (plain; not an ObjectiveCriteria here).
package net.minecraft.stats;

import net.minecraft.core.registries.BuiltInRegistries;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    public Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public StatType<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public String getName() {
        // An unregistered type or value gives the text null in this stub; the game's Stat throws
        // instead.
        return String.valueOf(BuiltInRegistries.STAT_TYPE.getKey(type)).replace(':', '.') + ":"
                + String.valueOf(type.getRegistry().getKey(value)).replace(':', '.');
    }

    @Override
    public String toString() {
        return "Stat{name=" + getName() + "}";
    }
}
