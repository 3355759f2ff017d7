// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory (plain; no game logic beyond what the mod reads).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
