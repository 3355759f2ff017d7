/*
 * Learns a favourite food per player from a score map kept in the player's MEMORY attachment under
 * "food:" keys. Each counted meal adds 2 to the eaten food's score and lowers every other food's
 * score by 1, down to a floor of 1. The favourite is the highest score, with ties going to the
 * alphabetically smaller key. One of three thoughts then fires: first taste, new favourite (which
 * also writes a journal line), or eating the current favourite.
 */
package com.obvifen;

import com.obvifen.journal.Journal;
import com.obvifen.tracker.ThoughtManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Tracks which foods the player eats, learns a favourite over time, and reacts
 * when the favourite changes. Keyed under the "food:" prefix of the memory map.
 */
public final class FavoriteFoods {
    /** Foods never counted towards a favourite. */
    private static final Set<Item> EXCLUDED = Set.of(
            Items.CHICKEN, Items.ROTTEN_FLESH, Items.SPIDER_EYE,
            Items.POISONOUS_POTATO, Items.PUFFERFISH
    );

    private static final String PREFIX = "food:";

    private FavoriteFoods() {}

    /** Returns true if a food-related thought fired. */
    public static boolean handleEaten(ServerPlayer player, ItemStack stack) {
        if (!ThoughtsConfig.effectiveEnableFavorites()) return false;
        Item item = stack.getItem();
        // Excluded foods leave memory untouched, so they neither score nor decay the other foods.
        if (EXCLUDED.contains(item)) return false;

        String key = PREFIX + BuiltInRegistries.ITEM.getKey(item);
        Map<String, String> ph = Map.of("{food}", stack.getHoverName().getString());

        // Works on a copy of the stored map and writes it back once every change is done.
        Map<String, Long> memory = new HashMap<>(player.getData(ModAttachments.MEMORY));
        // Both checks run before the update, so they see the state before this meal.
        boolean isFirstTime = !memory.containsKey(key);
        String previousFavorite = currentFavorite(memory);

        // light decay of other foods so the favourite can shift
        for (Map.Entry<String, Long> e : memory.entrySet()) {
            if (e.getKey().startsWith(PREFIX) && !e.getKey().equals(key)) {
                // The floor of 1 keeps foods that have been eaten before remembered, so eating one
                // again is never treated as a first time.
                e.setValue(Math.max(1, e.getValue() - 1));
            }
        }
        // Example: A=3, then B is eaten for the first time, giving A=2 and B=2; the tie goes to
        // whichever key sorts first.
        memory.merge(key, 2L, Long::sum);
        player.setData(ModAttachments.MEMORY, memory);

        String newFavorite = currentFavorite(memory);

        // priority: first-time > new favourite > regular eat
        if (isFirstTime) {
            return ThoughtManager.trigger(player, "food_first_time", ph);
        }
        // Needs an earlier favourite, so the very first food only takes the first-time branch.
        if (previousFavorite != null && !previousFavorite.equals(newFavorite) && key.equals(newFavorite)) {
            Journal.writeDailyMutable(player, "favfood",
                    "Favorite food today: " + stack.getHoverName().getString() + ".");
            return ThoughtManager.trigger(player, "food_new_favorite", ph);
        }
        if (key.equals(newFavorite)) {
            return ThoughtManager.trigger(player, "food_favorite_eaten", ph);
        }
        return false;
    }

    private static String currentFavorite(Map<String, Long> memory) {
        String best = null;
        long bestScore = Long.MIN_VALUE;
        for (Map.Entry<String, Long> e : memory.entrySet()) {
            if (!e.getKey().startsWith(PREFIX)) continue;
            // For equal scores, the smaller key replaces the current best.
            if (e.getValue() > bestScore || (e.getValue() == bestScore
                    && (best != null && e.getKey().compareTo(best) < 0))) {
                bestScore = e.getValue();
                best = e.getKey();
            }
        }
        return best;
    }
}
