// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Donkey (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Donkey extends AbstractChestedHorse {
    public Donkey(EntityType<? extends Donkey> entityType, Level level) {
        super(entityType, level);
    }
}
