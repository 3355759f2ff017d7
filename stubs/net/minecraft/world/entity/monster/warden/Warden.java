// Stand-in for Minecraft's net.minecraft.world.entity.monster.warden.Warden (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    public Warden(EntityType<? extends Warden> entityType, Level level) {
        super(entityType, level);
    }
}
