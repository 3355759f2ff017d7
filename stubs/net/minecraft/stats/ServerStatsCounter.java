// Stand-in for Minecraft's net.minecraft.stats.ServerStatsCounter (plain; kept in memory, the file is not read or written).
package net.minecraft.stats;

import java.io.File;
import net.minecraft.server.MinecraftServer;

public class ServerStatsCounter extends StatsCounter {
    /**
     * Both arguments are ignored, so stats start empty; the game's counter loads them from the
     * file.
     */
    public ServerStatsCounter(MinecraftServer server, File file) {
    }
}
