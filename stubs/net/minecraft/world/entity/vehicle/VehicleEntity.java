// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.VehicleEntity (plain; not a living entity).
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class VehicleEntity extends Entity {
    public VehicleEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }
}
