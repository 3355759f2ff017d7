// Stand-in for Minecraft's net.minecraft.world.entity.monster.Silverfish (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Silverfish extends Monster {
    public Silverfish(EntityType<? extends Silverfish> entityType, Level level) {
        super(entityType, level);
    }
}
