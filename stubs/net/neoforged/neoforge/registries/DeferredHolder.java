// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder (plain: a registry entry that is bound once registered).
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, valueName));
    }

    /** The registered value; throws if the registry's RegisterEvent has not registered it yet. */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) value();
    }

    @Override
    public R value() {
        return boundHolder().value();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public boolean isBound() {
        return holder != null && holder.isBound();
    }

    @Override
    public boolean is(ResourceLocation location) {
        return location.equals(key.location());
    }

    @Override
    public boolean is(ResourceKey<R> resourceKey) {
        return resourceKey == key;
    }

    @Override
    public boolean is(TagKey<R> tag) {
        // This throws when unbound; NeoForge's holder gives false here, and tags() gives an empty
        // stream.
        return boundHolder().is(tag);
    }

    @Override
    public Stream<TagKey<R>> tags() {
        return boundHolder().tags();
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    void bind(Registry<R> registry) {
        holder = registry.getHolder(key).orElse(null);
    }

    /**
     * Unbound means bind was never called with the registry; NeoForge's holder instead looks
     * itself up in its registry on first access.
     */
    private Holder<R> boundHolder() {
        if (holder == null) {
            throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return holder;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof Holder<?> h && h.unwrapKey().map(k -> k == key).orElse(false);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
