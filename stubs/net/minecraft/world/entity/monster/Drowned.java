// Stand-in for Minecraft's net.minecraft.world.entity.monster.Drowned (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Drowned extends Zombie {
    public Drowned(EntityType<? extends Drowned> entityType, Level level) {
        super(entityType, level);
    }
}
