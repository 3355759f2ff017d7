// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private boolean tame;
    private UUID ownerUUID;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    public boolean isTame() {
        return tame;
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        this.tame = tame;
    }

    public void tame(Player player) {
        setTame(true, true);
        setOwnerUUID(player.getUUID());
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    /** The owner if it is a player in this entity's level, else null. */
    public LivingEntity getOwner() {
        UUID uuid = getOwnerUUID();
        return uuid == null ? null : level().getPlayerByUUID(uuid);
    }

    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }
}
