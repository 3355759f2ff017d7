// Stand-in for Minecraft's net.minecraft.world.item.ArmorMaterial (plain; only the defence per armour piece).
package net.minecraft.world.item;

import java.util.Map;

/**
 * Holds only defence; the game's record also has toughness and repair ingredient.
 */
public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense) {
}
