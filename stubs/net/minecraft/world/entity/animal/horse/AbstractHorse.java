// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Taming here only sets the owner and the tamed flag, while the game's tameWithName also fires the
 * tame trigger and broadcasts the tame event.
 */
public abstract class AbstractHorse extends Animal {
    private boolean tamed;
    private UUID ownerUUID;

    protected AbstractHorse(EntityType<? extends AbstractHorse> entityType, Level level) {
        super(entityType, level);
    }

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean tameWithName(Player player) {
        setOwnerUUID(player.getUUID());
        setTamed(true);
        return true;
    }
}
