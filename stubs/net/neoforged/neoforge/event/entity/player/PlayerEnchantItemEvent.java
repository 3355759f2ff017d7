// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.PlayerEnchantItemEvent (plain; posted by the host).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerEnchantItemEvent extends PlayerEvent {
    private final ItemStack enchantedItem;

    /**
     * Posted when a player enchants an item at an enchanting table. Stand-in: the game also passes the list of
     * EnchantmentInstances applied, which the mod never reads.
     */
    public PlayerEnchantItemEvent(Player player, ItemStack enchantedItem) {
        super(player);
        this.enchantedItem = enchantedItem;
    }

    public ItemStack getEnchantedItem() {
        return enchantedItem;
    }
}
