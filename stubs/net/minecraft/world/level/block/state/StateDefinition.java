// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition (plain; builds every combination of property values once).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    protected StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(partial);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        for (Map<Property<?>, Comparable<?>> values : combinations) {
            Map<Property<?>, Comparable<?>> frozen = Collections.unmodifiableMap(values);
            states.put(frozen, factory.create(owner, frozen, this));
        }
    }

    public S any() {
        return states.values().iterator().next();
    }

    S lookup(Map<Property<?>, Comparable<?>> values) {
        return states.get(values);
    }

    public interface Factory<O, S extends StateHolder<O, S>> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Only duplicate names are rejected, while the game's builder also rejects names outside
         * lower-case letters, digits and underscores, and properties with fewer than two values.
         */
        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> property : added) {
                if (properties.stream().anyMatch(p -> p.getName().equals(property.getName()))) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + property.getName());
                }
                properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
