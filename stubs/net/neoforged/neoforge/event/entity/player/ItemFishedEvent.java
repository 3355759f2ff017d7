// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.ItemFishedEvent (plain; posted by the host).
package net.neoforged.neoforge.event.entity.player;

import java.util.List;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public class ItemFishedEvent extends PlayerEvent implements ICancellableEvent {
    private final List<ItemStack> stacks;
    private final int rodDamage;
    private final FishingHook hook;

    /** Posted when a player reels in a catch; the player is the hook's owner. */
    public ItemFishedEvent(List<ItemStack> stacks, int rodDamage, FishingHook hook) {
        super(hook.getPlayerOwner());
        // List.copyOf throws NullPointerException on a null list or a null stack.
        this.stacks = List.copyOf(stacks);
        this.rodDamage = rodDamage;
        this.hook = hook;
    }

    /** The items caught (unmodifiable). */
    public List<ItemStack> getDrops() {
        return stacks;
    }

    public int getRodDamage() {
        return rodDamage;
    }

    public FishingHook getHookEntity() {
        return hook;
    }
}
