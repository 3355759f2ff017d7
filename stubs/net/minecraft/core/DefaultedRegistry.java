// Stand-in for Minecraft's net.minecraft.core.DefaultedRegistry (plain).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    /** The id of a registered value, or the default id. */
    @Override
    ResourceLocation getKey(T value);

    /** The value under this id, or the default value. */
    @Override
    T get(ResourceLocation name);

    ResourceLocation getDefaultKey();
}
