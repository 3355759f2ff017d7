// Stand-in for Minecraft's net.minecraft.core.Registry (plain id <-> value map with holders and tags).
package net.minecraft.core;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    /** The id of a registered value, or null. */
    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    /** The value under this key, or null. */
    T get(ResourceKey<T> key);

    /** The value under this id, or null. */
    T get(ResourceLocation name);

    Set<ResourceLocation> keySet();

    boolean containsKey(ResourceLocation name);

    boolean containsKey(ResourceKey<T> key);

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation location);

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    Holder<T> wrapAsHolder(T value);

    Holder.Reference<T> createIntrusiveHolder(T value);

    Stream<Holder.Reference<T>> holders();

    void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);

    static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation name, T value) {
        return register(registry, ResourceKey.create(registry.key(), name), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((WritableRegistry<V>) registry).register(key, value, RegistrationInfo.BUILT_IN);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return ((WritableRegistry<T>) registry).register(key, value, RegistrationInfo.BUILT_IN);
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation name, T value) {
        return registerForHolder(registry, ResourceKey.create(registry.key(), name), value);
    }
}
