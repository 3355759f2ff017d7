// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType (plain identity key of an item component).
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        public DataComponentType<T> build() {
            return new Simple<>();
        }

        static class Simple<T> implements DataComponentType<T> {
            @Override
            public String toString() {
                // Gives "null" for a type that is not registered; Minecraft gives
                // "[unregistered]".
                return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
            }
        }
    }
}
