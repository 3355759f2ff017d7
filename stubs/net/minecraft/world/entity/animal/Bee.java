// Stand-in for Minecraft's net.minecraft.world.entity.animal.Bee (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    private boolean hasNectar;

    public Bee(EntityType<? extends Bee> entityType, Level level) {
        super(entityType, level);
    }

    public boolean hasNectar() {
        return hasNectar;
    }

    /** Stand-in: the game sets this when the bee's AI pollinates a flower (no AI here). */
    public void setHasNectar(boolean hasNectar) {
        this.hasNectar = hasNectar;
    }
}
