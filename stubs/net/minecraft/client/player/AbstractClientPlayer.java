// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer (a player as the client knows it; no skins).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    /** Stand-in: the game takes a ClientLevel; the player starts at the level's shared spawn, as in the game. */
    public AbstractClientPlayer(Level level, GameProfile gameProfile) {
        super(level, level.getLevelData().getSpawnPos(), level.getLevelData().getSpawnAngle(), gameProfile);
    }
}
