// Stand-in for Minecraft's net.minecraft.world.item.Tier (plain; a tool material's durability).
package net.minecraft.world.item;

public interface Tier {
    int getUses();
}
