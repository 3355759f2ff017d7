// Stand-in for Minecraft's net.minecraft.world.entity.monster.Blaze (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Blaze extends Monster {
    public Blaze(EntityType<? extends Blaze> entityType, Level level) {
        super(entityType, level);
    }
}
