// Stand-in for Minecraft's net.minecraft.world.entity.projectile.FishingHook (plain; no flight, no catches).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    public FishingHook(EntityType<? extends FishingHook> entityType, Level level) {
        super(entityType, level);
    }

    /** A hook cast by the player: it becomes the player's {@code fishing} hook. */
    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        this(EntityType.FISHING_BOBBER, level);
        setOwner(player);
        setPos(player.getX(), player.getEyeY(), player.getZ());
        player.fishing = this;
    }

    public Player getPlayerOwner() {
        return getOwner() instanceof Player player ? player : null;
    }

    @Override
    public void remove(RemovalReason reason) {
        Player player = getPlayerOwner();
        if (player != null && player.fishing == this) {
            player.fishing = null;
        }
        super.remove(reason);
    }
}
