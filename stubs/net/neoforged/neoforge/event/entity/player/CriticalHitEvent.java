// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.CriticalHitEvent (plain; posted by the host).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    private final Entity target;
    private final float dmgMultiplier;
    private final boolean isCriticalHit;

    /** Posted when a player attacks; isCriticalHit is whether vanilla would make it a critical hit. */
    public CriticalHitEvent(Player player, Entity target, float dmgMultiplier, boolean isCriticalHit) {
        super(player);
        this.target = target;
        this.dmgMultiplier = dmgMultiplier;
        this.isCriticalHit = isCriticalHit;
    }

    public Entity getTarget() {
        return target;
    }

    public float getDamageMultiplier() {
        return dmgMultiplier;
    }

    public boolean isCriticalHit() {
        return isCriticalHit;
    }
}
