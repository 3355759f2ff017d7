// Stand-in for Minecraft's net.minecraft.world.entity.monster.Strider (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Strider extends Animal {
    public Strider(EntityType<? extends Strider> entityType, Level level) {
        super(entityType, level);
    }
}
