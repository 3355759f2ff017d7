// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec (plain: values live in memory, no TOML file).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private ILoadedConfig loadedConfig;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public void acceptConfig(ILoadedConfig config) {
        this.loadedConfig = config;
    }

    public boolean isLoaded() {
        return loadedConfig != null;
    }

    /** The values in the order they were defined. Stand-in: the game returns them as a config tree keyed by path. */
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment is dropped here, while NeoForge keeps it to write above the entry in the
         * config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop 1 elements when we only had: " + currentPath);
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(fullPath(path), defaultValue));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue));
        }

        /**
         * Here min and max, in this and the double overload, are only checked for order; NeoForge
         * also keeps them to correct values read from the file that fall outside the range, and
         * nothing here does that.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            checkRange(min, max);
            return add(new IntValue(fullPath(path), defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            checkRange(min, max);
            return add(new DoubleValue(fullPath(path), defaultValue));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(fullPath(path), defaultValue));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(values);
            for (ConfigValue<?> value : values) {
                value.spec = spec;
            }
            return spec;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            return List.copyOf(full);
        }

        private static <V extends Comparable<V>> void checkRange(V min, V max) {
            if (min.compareTo(max) > 0) {
                throw new IllegalArgumentException("Range min must be less then max.");
            }
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        @Override
        public T get() {
            checkLoaded();
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /**
         * Only this object changes here; NeoForge's set writes the value into the loaded config,
         * from where it can be saved to the file.
         */
        public void set(T value) {
            checkLoaded();
            this.value = value;
        }

        private void checkLoaded() {
            if (spec == null) {
                throw new NullPointerException("Cannot get config value before spec is built");
            }
            if (!spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue) {
            super(path, defaultValue);
        }
    }
}
