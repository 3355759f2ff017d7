/*
 * Fires a thought when a server player places a watched block, picking the category by exact Block
 * first, then by full registry id string, then by the id's namespace. The first map with an entry
 * wins, and a block found in none of them is ignored. The lookup matches the one used for block
 * breaks, with its own separate maps.
 */
package com.obvifen.event;

import com.obvifen.tracker.ThoughtManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "obvifen")
public class CustomBlockPlaceHandler {
    /**
     * Maps specific Block instances to memory category keys.
     * Use this for blocks where you want an exact thought trigger.
     */
    private static final Map<Block, String> WATCHED_BLOCKS = new HashMap<>();
    /** Maps block ID strings to category keys. */
    private static final Map<String, String> WATCHED_BLOCK_IDS = new HashMap<>();
    /** Maps block ID namespace (e.g. "mekanism") to category keys. */
    private static final Map<String, String> WATCHED_NAMESPACES = new HashMap<>();

    static {
        // Matched by Block instance, so these keys apply to every state of these blocks.
        WATCHED_BLOCKS.put(Blocks.JUKEBOX, "placed_jukebox");
        WATCHED_BLOCKS.put(Blocks.TNT, "placed_tnt");
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Place events can come from entities other than players, and those return here without
        // any thought.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // The placed state is read, which is the block that now stands in the world.
        Block block = event.getPlacedBlock().getBlock();

        String category = WATCHED_BLOCKS.get(block);

        if (category == null) {
            String blockId = BuiltInRegistries.BLOCK
                    .getKey(block).toString();
            category = WATCHED_BLOCK_IDS.get(blockId);
            if (category == null) {
                // Everything before the first colon is the namespace, so every block from one mod
                // can share one category.
                String namespace = blockId.substring(0, blockId.indexOf(':'));
                category = WATCHED_NAMESPACES.get(namespace);
            }
        }

        // No category means the placement is ignored, so unlisted blocks produce nothing.
        if (category != null) {
            ThoughtManager.trigger(player, category);
        }
    }
}
