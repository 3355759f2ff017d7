// Stand-in for Minecraft's net.minecraft.world.entity.animal.ShoulderRidingEntity (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public abstract class ShoulderRidingEntity extends TamableAnimal {
    protected ShoulderRidingEntity(EntityType<? extends ShoulderRidingEntity> entityType, Level level) {
        super(entityType, level);
    }

    /** Moves this entity onto the player's shoulder (kept there as a tag) and removes it from the level. */
    public boolean setEntityOnShoulder(ServerPlayer player) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(getType()).toString());
        if (player.setEntityOnShoulder(tag)) {
            discard();
            return true;
        }
        return false;
    }
}
