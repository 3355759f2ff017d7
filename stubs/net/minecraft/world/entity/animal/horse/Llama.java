// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Llama (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Llama extends AbstractChestedHorse {
    public Llama(EntityType<? extends Llama> entityType, Level level) {
        super(entityType, level);
    }
}
