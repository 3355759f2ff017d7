// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.AbstractMinecart (plain; no physics).
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractMinecart extends VehicleEntity {
    protected AbstractMinecart(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }
}
