/*
 * Checks the thought pipeline from two ends. First, how a reload builds the thought library from
 * the bundled category JSON, the loaded mods and the player's custom lines file. Second, how a
 * triggered thought reaches the player as action-bar pages, chat lines and sounds. The reload test
 * reads the same resource folder itself to learn which category ids to expect and which mod each
 * needs, then swaps the custom lines file and the mod list and restores both in a finally block.
 * The delivery test drives thoughts through a posted item-use event and block breaks, then reads
 * back what the player was shown and heard and the per-player recent-thought list.
 */
package com.obvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvifen.phrase.ThoughtCategory;
import com.obvifen.phrase.ThoughtLibrary;
import com.obvifen.tracker.ThoughtManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

import org.junit.jupiter.api.Test;

class ThoughtsTest extends ModTest {

    @Test
    void reloadLoadsEveryCategoryItsModsAllowAndTheCustomLines() throws Exception {
        Map<String, String> modOf = new HashMap<>(); // every category in the data -> the mod it needs, or ""
        try (var files = Files.list(Path.of("src/main/resources/data/obvifen/thoughts"))) {
            for (Path f : files.toList()) {
                JsonParser.parseString(Files.readString(f)).getAsJsonObject().asMap().forEach((id, c) -> {
                    JsonObject json = c.getAsJsonObject();
                    modOf.put(id, json.has("requires_mod") ? json.get("requires_mod").getAsString() : "");
                });
            }
        }
        // The file may hold the user's own lines, so its bytes (or null when it is absent) are
        // kept for the finally block.
        Path file = Path.of("config", "obvifen", "custom_lines.txt");
        byte[] saved = Files.exists(file) ? Files.readAllBytes(file) : null;
        try {
            // With the file gone, the reload must write the template, which the next line
            // recognises by its heading.
            Files.deleteIfExists(file);
            host.reload();
            assertTrue(Files.readString(file).startsWith("# Steve's Thoughts"), "template written");
            // The template alone yields no custom category.
            assertNull(ThoughtLibrary.get("custom_player_lines"));
            // No mod named by any category is loaded yet, so a category must be present exactly
            // when its requires_mod is empty; the count next rules out any extra category.
            modOf.forEach((id, mod) -> assertEquals(mod.isEmpty(), ThoughtLibrary.get(id) != null, id));
            assertEquals(modOf.values().stream().filter(String::isEmpty).count(), ThoughtLibrary.size());

            // The lines are a comment, a blank, one phrase and an indented comment; the 20 picks
            // below require that only the phrase survives.
            Files.writeString(file, "# my notes\n\nMy very own thought.\n  # not this one\n");
            // Adding create must bring in exactly the categories that require it, on top of the
            // mod-free ones.
            ModList.setLoadedMods(List.of("minecraft", "neoforge", ObviFen.MODID, "create"));
            host.reload();
            modOf.forEach((id, mod) -> {
                assertEquals(mod.isEmpty() || mod.equals("create"), ThoughtLibrary.get(id) != null, id);
                if (ThoughtLibrary.get(id) != null) assertNotNull(ThoughtLibrary.get(id).pickPhrase(), id);
            });
            ThoughtCategory custom = ThoughtLibrary.get("custom_player_lines");
            assertEquals("player", custom.color());
            // Twenty picks all returning this line show that neither the blank line nor the
            // indented '#' line became a phrase.
            for (int i = 0; i < 20; i++) assertEquals("My very own thought.", custom.pickPhrase());

            // With IGNORE_MODS on, every category that names a mod stays out, although create is
            // still in the list.
            ThoughtsConfig.IGNORE_MODS.set(true);
            host.reload();
            modOf.forEach((id, mod) -> assertEquals(mod.isEmpty(), ThoughtLibrary.get(id) != null, id));
        } finally {
            // Puts back a mod list without create and the user's file (or none), then reloads so
            // later tests see the usual library.
            ModList.setLoadedMods(List.of("minecraft", "neoforge", ObviFen.MODID));
            if (saved != null) Files.write(file, saved);
            else Files.deleteIfExists(file);
            host.reload();
        }
    }

    @Test
    void thoughtsReachThePlayer() {
        // The last page should then stay 4 s, that is 80 ticks at 20 per second, as checked below.
        ThoughtsConfig.MULTI_PAGE_SECONDS.set(4);
        ThoughtsConfig.SOUND_VOLUME.set(0.7);
        ItemStack bread = new ItemStack(Items.BREAD);
        bread.set(DataComponents.CUSTOM_NAME, Component.literal("Grandma's Famous Sourdough"));
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, bread, 0, ItemStack.EMPTY));
        // The event only queues the thought; it is chosen and said on a later tick.
        assertFalse(thought("food_first_time"), "waits for arbitration on the next tick");
        host.tick(170);
        String said = ThoughtManager.dataFor(player).recentThoughts.getFirst();
        assertTrue(said.contains("Grandma's Famous Sourdough"), said);
        // The bar gets its current page on every tick, so distinct collapses the repeats into the
        // pages in order.
        List<String> bar = player.shownActionBar.stream().map(Component::getString).toList();
        List<String> pages = bar.stream().distinct().toList();
        // Paging only splits the text: the pages joined by a space, with the ellipses removed,
        // must rebuild the said line with its id appended.
        assertEquals(said + " [food_first_time]", String.join(" ", pages).replace("…", ""));
        // The line is too long for one page, so exactly two pages are expected, marked as
        // continued at the end of the first and the start of the second.
        assertTrue(pages.size() == 2 && pages.get(0).endsWith("…") && pages.get(1).startsWith("…"), pages.toString());
        pages.forEach(p -> assertTrue(p.replace("…", "").length() <= 50, p));
        assertEquals(80, Collections.frequency(bar, pages.get(1)), "last page shown for 4 s");
        // One sound so far, at the configured 0.7 volume, a double setting read back as a float.
        assertEquals(List.of(0.7f), thoughtSounds());

        // In chat mode the thought goes to chat only: the bar keeps its earlier size while a
        // second sound still plays.
        ThoughtsConfig.SHOW_IN_CHAT.set(true);
        breakOre(Blocks.DIAMOND_ORE);
        assertTrue(player.shownChat.stream().anyMatch(c -> c.getString().contains("[ore_diamond]")));
        assertEquals(bar.size(), player.shownActionBar.size());
        assertEquals(2, thoughtSounds().size());

        // SILENT still records the thought (food, diamond and debris make three) but shows nothing
        // and plays no sound.
        ThoughtsConfig.TALKATIVENESS.set(ThoughtsConfig.Talkativeness.SILENT);
        breakOre(Blocks.ANCIENT_DEBRIS);
        assertEquals(3, ThoughtManager.dataFor(player).recentThoughts.size(), "still remembered");
        assertFalse(thought("ore_ancient_debris"));
        assertEquals(2, thoughtSounds().size());
    }

    /**
     * Places the ore two blocks east of the player's feet with flag 3 (neighbour update plus
     * client sync), then has the host break it as the player.
     */
    private void breakOre(Block ore) {
        BlockPos pos = player.blockPosition().offset(2, 0, 0);
        host.level.setBlock(pos, ore.defaultBlockState(), 3);
        host.breakBlock(player, pos);
    }

    /**
     * Volumes of the player's thought sounds in play order; any other sound is ignored.
     */
    private List<Float> thoughtSounds() {
        return player.playedSounds.stream().filter(s -> s.sound() == ModSounds.THOUGHT.get())
                .map(ServerPlayer.PlayedSound::volume).toList();
    }
}
