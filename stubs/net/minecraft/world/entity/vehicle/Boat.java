// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.Boat (plain; no physics).
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Boat extends VehicleEntity {
    public Boat(EntityType<? extends Boat> entityType, Level level) {
        super(entityType, level);
    }
}
