// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome (plain; the climate the mod reads).
package net.minecraft.world.level.biome;

public final class Biome {
    private final boolean hasPrecipitation;
    private final float temperature;

    private Biome(boolean hasPrecipitation, float temperature) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
    }

    public boolean hasPrecipitation() {
        return hasPrecipitation;
    }

    public float getBaseTemperature() {
        return temperature;
    }

    public static class BiomeBuilder {
        private boolean hasPrecipitation = true;
        private Float temperature;

        public BiomeBuilder hasPrecipitation(boolean hasPrecipitation) {
            this.hasPrecipitation = hasPrecipitation;
            return this;
        }

        public BiomeBuilder temperature(float temperature) {
            this.temperature = temperature;
            return this;
        }

        /**
         * Only temperature is required here, while the game's builder also throws when downfall,
         * special effects, mob spawns or generation settings are missing.
         */
        public Biome build() {
            if (temperature == null) {
                throw new IllegalStateException("You are missing parameters to build a proper biome\nMissing temperature");
            }
            return new Biome(hasPrecipitation, temperature);
        }
    }
}
