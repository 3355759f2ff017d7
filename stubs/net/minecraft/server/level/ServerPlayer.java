// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (plain; no connection: what the player is shown is recorded here).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentInternals;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final ServerStatsCounter stats;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    // Stand-in only: what the client would show this player.
    /** Chat lines shown to the player, oldest first. */
    public final List<Component> shownChat = new ArrayList<>();
    /** Action-bar texts shown to the player, oldest first; the last is the current one. */
    public final List<Component> shownActionBar = new ArrayList<>();
    /** Sounds the player heard, oldest first. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();

    public record PlayedSound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Stand-in: the game also takes the client's ClientInformation (language, view distance...). */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, level.getSharedSpawnPos(), level.getLevelData().getSpawnAngle(), gameProfile);
        this.server = server;
        this.stats = server.getPlayerList().getPlayerStats(this);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public void setServerLevel(ServerLevel level) {
        setLevel(level);
    }

    // ---- what the player is shown ----

    @Override
    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        (overlay ? shownActionBar : shownChat).add(message);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        sendSystemMessage(message, actionBar);
    }

    @Override
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, source, volume, pitch));
    }

    // ---- stats ----

    public ServerStatsCounter getStats() {
        return stats;
    }

    @Override
    public void awardStat(Stat<?> stat, int amount) {
        stats.increment(this, stat, amount);
    }

    @Override
    public void resetStat(Stat<?> stat) {
        stats.setValue(this, stat, 0);
    }

    // ---- respawn point ----

    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    public ResourceKey<Level> getRespawnDimension() {
        return respawnDimension;
    }

    public float getRespawnAngle() {
        return respawnAngle;
    }

    public boolean isRespawnForced() {
        return respawnForced;
    }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos position, float angle, boolean forced,
                                   boolean sendMessage) {
        if (position != null) {
            boolean same = position.equals(respawnPosition) && dimension.equals(respawnDimension);
            if (sendMessage && !same) {
                sendSystemMessage(Component.translatable("block.minecraft.set_spawn"));
            }
            respawnPosition = position;
            respawnDimension = dimension;
            respawnAngle = angle;
            respawnForced = forced;
        } else {
            respawnPosition = null;
            respawnDimension = Level.OVERWORLD;
            respawnAngle = 0.0F;
            respawnForced = false;
        }
    }

    public void copyRespawnPosition(ServerPlayer player) {
        setRespawnPosition(player.getRespawnDimension(), player.getRespawnPosition(), player.getRespawnAngle(),
                player.isRespawnForced(), false);
    }

    // ---- respawn: the new player entity takes over from the old one ----

    /**
     * Called on the new player entity after a death ({@code keepEverything} false) or the return from the End
     * (true). Attachments marked copyOnDeath always come over (all serializable ones when keeping everything).
     */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        if (keepEverything) {
            Inventory from = that.getInventory();
            Inventory to = getInventory();
            for (int i = 0; i < from.getContainerSize(); i++) {
                to.setItem(i, from.getItem(i).copy());
            }
            to.selected = from.selected;
            setHealth(that.getHealth());
        }
        setShoulderEntityLeft(that.getShoulderEntityLeft());
        setShoulderEntityRight(that.getShoulderEntityRight());
        AttachmentInternals.copyEntityAttachments(that, this, !keepEverything);
    }
}
