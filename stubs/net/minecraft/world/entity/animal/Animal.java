// Stand-in for Minecraft's net.minecraft.world.entity.animal.Animal (plain; no breeding logic).
package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private UUID loveCause;

    protected Animal(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /** Feeding puts the animal in love; the player who fed it is remembered as the love cause. */
    public void setInLove(Player player) {
        if (player != null) {
            this.loveCause = player.getUUID();
        }
    }

    /** The player (in this level, by UUID) who last put the animal in love, or null. */
    public ServerPlayer getLoveCause() {
        if (loveCause == null) {
            return null;
        }
        for (Player player : level().players()) {
            if (loveCause.equals(player.getUUID())) {
                return player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
            }
        }
        return null;
    }
}
