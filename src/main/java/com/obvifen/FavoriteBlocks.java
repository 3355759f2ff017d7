package com.obvifen;

import com.obvifen.journal.Journal;
import com.obvifen.tracker.ThoughtManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tracks which wood the player chops and which blocks they build with, learns a
 * favourite of each over time, and reacts when it changes. Keyed under the
 * "wood:" and "block:" prefixes of the memory map, as FavoriteFoods does for food.
 */
public final class FavoriteBlocks {

    private FavoriteBlocks() {}

    /** A log was broken: counts towards the favourite wood. */
    public static boolean onLogBroken(ServerPlayer player, BlockState state) {
        return count(player, state, "wood:", "favwood", "Favorite wood today: ", "wood_new_favorite", "{wood}");
    }

    /** A block was placed: counts towards the favourite building block. */
    public static boolean onBlockPlaced(ServerPlayer player, BlockState state) {
        return count(player, state, "block:", "favblock", "Favorite block today: ", "block_new_favorite", "{block}");
    }

    /** Returns true if a "new favorite" thought fired. */
    private static boolean count(ServerPlayer player, BlockState state, String prefix, String lineKey,
                                 String linePrefix, String categoryId, String placeholder) {
        if (!ThoughtsConfig.effectiveEnableFavorites()) return false;
        String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
        String key = prefix + id;
        String name = id.substring(id.lastIndexOf(':') + 1).replace('_', ' ');

        Map<String, Long> memory = new HashMap<>(player.getData(ModAttachments.MEMORY));
        String previousFavorite = currentFavorite(memory, prefix);

        // light decay of the others so the favourite can shift
        for (Map.Entry<String, Long> e : memory.entrySet()) {
            if (e.getKey().startsWith(prefix) && !e.getKey().equals(key)) {
                e.setValue(Math.max(1, e.getValue() - 1));
            }
        }
        memory.merge(key, 2L, Long::sum);
        player.setData(ModAttachments.MEMORY, memory);

        String newFavorite = currentFavorite(memory, prefix);
        if (previousFavorite != null && !previousFavorite.equals(newFavorite) && key.equals(newFavorite)) {
            Journal.writeDailyMutable(player, lineKey, linePrefix + name + ".");
            return ThoughtManager.trigger(player, categoryId, Map.of(placeholder, name));
        }
        return false;
    }

    private static String currentFavorite(Map<String, Long> memory, String prefix) {
        String best = null;
        long bestScore = Long.MIN_VALUE;
        for (Map.Entry<String, Long> e : memory.entrySet()) {
            if (!e.getKey().startsWith(prefix)) continue;
            if (e.getValue() > bestScore || (e.getValue() == bestScore
                    && (best != null && e.getKey().compareTo(best) < 0))) {
                bestScore = e.getValue();
                best = e.getKey();
            }
        }
        return best;
    }
}
