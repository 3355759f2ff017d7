// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (the client's copy of the player; the host keeps it in step with the ServerPlayer).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    /**
     * Stand-in: the game's constructor takes the Minecraft instance, the ClientLevel, the connection, the stats
     * counter and the recipe book; here the level and the profile (same UUID as the server's player).
     */
    public LocalPlayer(Level level, GameProfile gameProfile) {
        super(level, gameProfile);
    }
}
