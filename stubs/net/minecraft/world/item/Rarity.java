// Stand-in for Minecraft's net.minecraft.world.item.Rarity (plain; no game logic beyond what the mod reads).
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
