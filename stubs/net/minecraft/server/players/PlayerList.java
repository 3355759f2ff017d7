// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (plain; the players online, no connections).
package net.minecraft.server.players;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentInternals;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> playersByUUID = new HashMap<>();
    private final Map<UUID, ServerStatsCounter> stats = new HashMap<>();
    /** Stand-in for the playerdata files: the player last saved under each UUID. */
    private final Map<UUID, ServerPlayer> savedPlayers = new HashMap<>();
    private final int viewDistance = 10;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Stand-in: the game also takes the player's network connection and login cookie. Loads the player's saved
     * attachments (only those, of all the saved data) as the game loads its playerdata, and puts it in its level.
     */
    public void placeNewPlayer(ServerPlayer player) {
        ServerPlayer saved = savedPlayers.get(player.getUUID());
        if (saved != null) {
            AttachmentInternals.copyEntityAttachments(saved, player, false);
        }
        players.add(player);
        playersByUUID.put(player.getUUID(), player);
        player.serverLevel().addNewPlayer(player);
    }

    /** Saves the player (here: keeps it for its attachments) as the game saves its playerdata, then removes it. */
    public void remove(ServerPlayer player) {
        savedPlayers.put(player.getUUID(), player);
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
        if (playersByUUID.get(player.getUUID()) == player) {
            playersByUUID.remove(player.getUUID());
        }
    }

    /**
     * The dead player (or one leaving the End) comes back as a new player entity that takes over from the old one
     * (restoreFrom), in the overworld at the world spawn. Stand-in: no bed or anchor is looked for; the game also
     * posts its respawn event here, which the host posts.
     */
    public ServerPlayer respawn(ServerPlayer player, boolean keepInventory, Entity.RemovalReason reason) {
        players.remove(player);
        player.serverLevel().removePlayerImmediately(player, reason);
        ServerPlayer respawned = new ServerPlayer(server, server.overworld(), player.getGameProfile());
        respawned.restoreFrom(player, keepInventory);
        respawned.copyRespawnPosition(player);
        respawned.serverLevel().addNewPlayer(respawned);
        players.add(respawned);
        playersByUUID.put(respawned.getUUID(), respawned);
        return respawned;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** The online player with this UUID, or null. */
    public ServerPlayer getPlayer(UUID uuid) {
        return playersByUUID.get(uuid);
    }

    /** The player's statistics, kept for the server's lifetime (the same counter again after a respawn or relog). */
    public ServerStatsCounter getPlayerStats(Player player) {
        return stats.computeIfAbsent(player.getUUID(), uuid -> new ServerStatsCounter(server,
                new File(new File(server.getWorldData().getLevelName(), "stats"), uuid + ".json")));
    }

    public int getViewDistance() {
        return viewDistance;
    }
}
