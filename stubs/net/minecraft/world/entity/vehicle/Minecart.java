// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.Minecart (plain; no physics).
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Minecart extends AbstractMinecart {
    public Minecart(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }
}
