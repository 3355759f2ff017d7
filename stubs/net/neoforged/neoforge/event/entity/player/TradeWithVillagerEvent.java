// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent (plain; posted by the host).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class TradeWithVillagerEvent extends PlayerEvent {
    /**
     * Posted when a player takes the result of a trade from a villager or wandering trader. Stand-in: the game also
     * passes the MerchantOffer and the AbstractVillager, which the mod never reads.
     */
    public TradeWithVillagerEvent(Player player) {
        super(player);
    }
}
