// Stand-in for Minecraft's net.minecraft.world.entity.GlowSquid (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.level.Level;

public class GlowSquid extends Squid {
    public GlowSquid(EntityType<? extends GlowSquid> entityType, Level level) {
        super(entityType, level);
    }
}
