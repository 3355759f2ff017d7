// Stand-in for Minecraft's net.minecraft.world.entity.animal.camel.Camel (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal.camel;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.Level;

public class Camel extends AbstractHorse {
    public Camel(EntityType<? extends Camel> entityType, Level level) {
        super(entityType, level);
    }
}
