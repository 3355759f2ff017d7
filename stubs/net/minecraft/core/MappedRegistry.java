// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (plain maps; bindTags ADDS to the tags already bound).
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements WritableRegistry<T>, HolderOwner<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Lifecycle lifecycle;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new HashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> unregisteredIntrusiveHolders;
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) {
        this(key, lifecycle, false);
    }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle, boolean hasIntrusiveHolders) {
        this.key = key;
        this.lifecycle = lifecycle;
        this.unregisteredIntrusiveHolders = hasIntrusiveHolders ? new IdentityHashMap<>() : null;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Holder.Reference<T> createIntrusiveHolder(T value) {
        if (unregisteredIntrusiveHolders == null) {
            throw new IllegalStateException("This registry can't create intrusive holders");
        }
        return unregisteredIntrusiveHolders.computeIfAbsent(value, v -> Holder.Reference.createIntrusive(this, v));
    }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> key, T value, RegistrationInfo info) {
        // No frozen state is kept, so registration never fails for that reason, unlike the game's
        // registry, which throws once frozen; no numeric ids are assigned either.
        if (byLocation.containsKey(key.location())) {
            throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        }
        Holder.Reference<T> reference = null;
        if (unregisteredIntrusiveHolders != null) {
            reference = unregisteredIntrusiveHolders.remove(value);
        }
        if (reference == null) {
            reference = unregisteredIntrusiveHolders != null
                    ? Holder.Reference.createIntrusive(this, value)
                    : Holder.Reference.createStandAlone(this, key);
        }
        reference.bindKey(key);
        reference.bindValue(value);
        byLocation.put(key.location(), reference);
        byKey.put(key, reference);
        byValue.put(value, reference);
        return reference;
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> reference = byValue.get(value);
        return reference == null ? null : reference.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override
    public T get(ResourceKey<T> key) {
        Holder.Reference<T> reference = byKey.get(key);
        return reference == null ? null : reference.value();
    }

    @Override
    public T get(ResourceLocation name) {
        Holder.Reference<T> reference = byLocation.get(name);
        return reference == null ? null : reference.value();
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return byLocation.containsKey(name);
    }

    @Override
    public boolean containsKey(ResourceKey<T> key) {
        return byKey.containsKey(key);
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(byKey.get(key));
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) {
        return Optional.ofNullable(byLocation.get(location));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> reference = byValue.get(value);
        return reference != null ? reference : Holder.direct(value);
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return byLocation.values().stream();
    }

    @Override
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        // Tags accumulate across calls, whereas the game replaces the whole tag set, so a value
        // dropped from a tag in a later call keeps that tag here.
        newTags.forEach((tagKey, holders) -> {
            List<Holder<T>> members = tags.computeIfAbsent(tagKey, k -> new ArrayList<>());
            for (Holder<T> holder : holders) {
                if (!(holder instanceof Holder.Reference<T> reference) || reference.owner() != this) {
                    throw new IllegalStateException("Can't create named set " + tagKey + " containing value " + holder + " from outside registry " + this);
                }
                if (!members.contains(holder)) {
                    members.add(holder);
                }
            }
        });
        Map<Holder.Reference<T>, List<TagKey<T>>> tagsByHolder = new IdentityHashMap<>();
        tags.forEach((tagKey, members) -> {
            for (Holder<T> holder : members) {
                tagsByHolder.computeIfAbsent((Holder.Reference<T>) holder, h -> new ArrayList<>()).add(tagKey);
            }
        });
        // Only holders in at least one tag are rebound, whereas the game binds every registered
        // holder, giving untagged ones an empty tag list.
        tagsByHolder.forEach(Holder.Reference::bindTags);
    }

    @Override
    public Iterator<T> iterator() {
        return byLocation.values().stream().map(Holder.Reference::value).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key + " (" + lifecycle + ")]";
    }
}
