/*
 * Opens the journal by using the journal item in the test host, then drives its book screen
 * through clicks on drawn text, typed text and key presses. It reads back each drawn string with
 * its position and colour. Game events posted beforehand fill the profile, the recent thoughts
 * list and the atlas, which the tests then find on the matching tabs. Notes, atlas marks and
 * settings are changed through the screen, and each change is checked both on screen and in the
 * stored journal, atlas or config value.
 */
package com.obvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvifen.journal.Atlas;
import com.obvifen.journal.Journal;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics.DrawnText;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Issue 4: the Journal book screen, driven by clicks, keys and typed text, its packets through their codecs. */
class JournalBookTest extends ModTest {

    /**
     * Each call reopens the book, so what is drawn reflects state written since the last opening.
     */
    void open() {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JOURNAL.get()));
        host.useItem(player);
    }

    List<String> texts() {
        return host.screen().stream().map(DrawnText::text).toList();
    }

    int colour(String text) {
        // Returns the colour of the first drawn text equal to the given text; if there is none,
        // orElseThrow fails the test.
        return host.screen().stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow().color();
    }

    /** Clicks the glyph drawn at the end of the row whose text starts with {@code row}. */
    void clickBeside(String row, String glyph) {
        List<DrawnText> shown = host.screen();
        // The row is found by prefix and the glyph by exact text at the same drawn y, so a glyph
        // on another row is never clicked. The click lands at the glyph's centre with button 0.
        float y = shown.stream().filter(t -> t.text().startsWith(row)).findFirst().orElseThrow().y();
        DrawnText g = shown.stream().filter(t -> t.text().equals(glyph) && t.y() == y).findFirst().orElseThrow();
        host.minecraft.screen.mouseClicked(g.x() + g.width() / 2, g.y() + g.height() / 2, 0);
    }

    void goToNether(boolean there) {
        // there picks the direction: true moves from the overworld to the nether, false the
        // reverse.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player,
                there ? Level.OVERWORLD : Level.NETHER, there ? Level.NETHER : Level.OVERWORLD));
    }

    String journal() {
        return String.join("\n", Journal.assemblePages(player));
    }

    List<String> marks() {
        // Only entries of kind player_structure are kept, written as type then x, y and z, so Farm
        // at 10, 64, 0 reads "Farm 10 64 0".
        return Atlas.load(player).stream().filter(e -> e.kind().equals("player_structure"))
                .map(e -> e.type() + " " + e.x() + " " + e.y() + " " + e.z()).toList();
    }

    @Test
    void journalOpensOnTheProfileWithJournalRecentAndAtlasTabs() {
        host.level.setDayTime(1000);
        ThoughtsConfig.SHOW_IN_CHAT.set(true);
        ThoughtsConfig.GLOBAL_COOLDOWN_SECONDS.set(0);
        open();
        host.click("Recent");
        // With nothing said yet, the recent tab shows one placeholder at index 6, the first line
        // after the header texts.
        assertEquals("Nothing said yet.", texts().get(6));

        BlockPos at = player.blockPosition();
        int x = at.getX();
        host.level.setBlock(at.offset(1, 0, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        // Breaking an oak log gives the player the favourite wood checked in the profile later.
        host.breakBlock(player, at.offset(1, 0, 0));
        goToNether(true);
        assertTrue(thoughtWithin("enter_nether", 100));
        goToNether(false);
        assertTrue(thoughtWithin("return_from_nether", 100));
        // The respawn point at the player's block is expected as the atlas home, and the lodestone
        // two blocks west as a lodestone entry.
        player.setRespawnPosition(Level.OVERWORLD, at, 0, true, false);
        host.placeBlock(player, at.offset(-2, 0, 0), Blocks.LODESTONE.defaultBlockState());
        Boat boat = new Boat(EntityType.BOAT, host.level);
        // The boat at x + 5, height 63, is expected under boats and mounts with those coordinates
        // once the player mounts it.
        boat.setPos(x + 5, 63, 0);
        host.level.addFreshEntity(boat);
        NeoForge.EVENT_BUS.post(new EntityMountEvent(player, boat, host.level, false));
        // The igloo's box spans three blocks each way around the player's x and z, so the player
        // stands inside it; the atlas is expected to list its lowest corner.
        host.level.structureManager().addStart(new StructureStart(host.level.registryAccess()
                .registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.IGLOO), new BoundingBox(x - 3, 60, -3, x + 3, 70, 3)));
        // 200 ticks pass with the player mounted and inside the igloo before the boat is removed.
        host.tick(200);
        boat.discard();

        open();
        List<String> shown = texts();
        // The day counter line divides the page: profile lines are expected above it, dated
        // entries below.
        int day = shown.indexOf("Day: 1");
        assertEquals("=== My Profile ===", shown.get(6));
        assertTrue(shown.subList(6, day).containsAll(List.of("Profession: undecided", "Hobbies:", "Favorite wood: oak log")));
        assertTrue(day < shown.indexOf("Day 1 —") && day < shown.indexOf("Went to the Nether for the first time."));
        // Day counter, first-time event and day heading are each expected in a colour of their
        // own.
        assertEquals(0x886600, colour("Day: 1"));
        assertEquals(0xAA3333, colour("Went to the Nether for the first time."));
        assertEquals(0x5C3A00, colour("Day 1 —"));

        host.click("Recent");
        // Each chat line ending in a bracketed id has that id stripped and is wrapped as a quoted
        // bullet, the form the recent tab shows.
        List<String> said = player.shownChat.stream().map(Component::getString).filter(s -> s.endsWith("]"))
                .map(s -> "• \"" + s.replaceAll(" \\[\\w+]$", "") + "\"").toList();
        shown = texts();
        assertTrue(said.size() >= 2);
        assertEquals("...", shown.get(6));
        // Both sides are joined with spaces, so a quote wrapped over several drawn lines still
        // compares equal.
        assertEquals(String.join(" ", said), String.join(" ", shown.subList(7, shown.size())));

        host.click("Atlas");
        shown = texts();
        // Exactly these four section headers, in this order, are expected on the atlas tab.
        assertEquals(List.of("=== Homes ===", "=== Structures ===", "=== Lodestones ===", "=== Boats & Mounts ==="),
                shown.stream().filter(s -> s.startsWith("===")).toList());
        assertTrue(shown.containsAll(List.of("Day 1 — (" + x + ", 64, 0)", "Igloo:", "  Day 1 — (" + (x - 3) + ", 60, -3)",
                "Day 1 — (" + (x - 2) + ", 64, 0)", "Boat — Day 1 — (" + (x + 5) + ", 63, 0)")), shown.toString());
    }

    @Test
    void notesAreTypedIntoTheJournalAndRemovedWithX() {
        open();
        host.click("Notes");
        host.click("Type here");
        host.type("Bought seeds");
        // Enter adds the typed note, and the Add to Journal button below does the same.
        host.press(GLFW.GLFW_KEY_ENTER);
        assertTrue(journal().contains("\n» Bought seeds\n"));
        host.type("Plant them");
        host.click("Add to Journal");
        assertTrue(journal().contains("\n» Plant them\n"));
        // After a note is added, the input prompt is gone and the note is drawn in the note
        // colour.
        assertFalse(texts().contains("Add a note:"));
        assertEquals(0x2255AA, colour("» Plant them"));

        String before = journal();
        host.click("Notes");
        // Adding with nothing typed is expected to leave the journal unchanged.
        host.click("Add to Journal");
        assertEquals(before, journal());

        // Removing one note keeps the other, both on screen and in the journal.
        clickBeside("» Bought seeds", "x");
        assertFalse(journal().contains("Bought seeds"));
        assertFalse(texts().contains("» Bought seeds"));
        assertTrue(texts().contains("» Plant them") && journal().contains("» Plant them"));
    }

    @Test
    void aNoteIsKeptAsTypedWhileTheDogFollowsAndRemovedWithX() {
        Wolf rex = EntityType.WOLF.create(host.level);
        rex.setPos(player.getX() + 2, 64, 0);
        host.level.addFreshEntity(rex);
        rex.tame(player);
        open();
        host.click("Notes");
        host.click("Type here");
        // The {coords} text is expected to stay exactly as typed, with a tamed wolf close to the
        // player.
        host.type("I fed him at {coords}");
        host.click("Add to Journal");
        assertTrue(journal().contains("\n» I fed him at {coords}\n"));
        clickBeside("» I fed him", "x");
        assertFalse(journal().contains("fed him"));
        rex.discard();
    }

    @Test
    void anAtlasOfSomeHundredPlacesStillOpens() {
        // Adds 500 villages, 100 blocks apart along x starting at 0, all on day 1; the atlas is
        // expected to open and list the first.
        for (int i = 0; i < 500; i++) Atlas.recordStructure(player, "village", i * 100, 64, 0, 1);
        open();
        host.click("Atlas");
        assertTrue(texts().containsAll(List.of("Village:", "  Day 1 — (0, 64, 0)")), texts().toString());
    }

    @Test
    void atlasMarksAreSavedRenamedRemovedAndOfferATeleport() {
        BlockPos at = player.blockPosition();
        String coords = at.getX() + " " + at.getY() + " " + at.getZ();
        open();
        host.click("Atlas");
        host.click("+ Mark Location");
        // Saving with an empty name adds no mark; the name typed next is saved with the player's
        // block coordinates.
        host.click("Save");
        assertEquals(List.of(), marks());
        host.type("Farm");
        host.click("Save");
        assertEquals(List.of("Farm " + coords), marks());
        assertTrue(texts().contains("=== My Structures ==="));

        // The e glyph beside the row opens renaming, and four backspaces clear the four letters of
        // Farm before Barn is typed.
        clickBeside("Farm — Day", "e");
        assertTrue(texts().contains("Rename this place:"));
        for (int i = 0; i < 4; i++) host.press(GLFW.GLFW_KEY_BACKSPACE);
        host.type("Barn");
        host.press(GLFW.GLFW_KEY_ENTER);
        assertEquals(List.of("Barn " + coords), marks());

        // Clicking the mark itself replaces the book with a chat screen whose input holds a
        // teleport command to its coordinates.
        host.click("Barn — Day");
        assertTrue(host.minecraft.screen instanceof ChatScreen);
        assertEquals(List.of("/tp @s " + coords), texts());

        // The chat screen replaced the book, so the book is opened again before the mark is
        // removed.
        open();
        host.click("Atlas");
        clickBeside("Barn — Day", "x");
        assertEquals(List.of(), marks());
        assertTrue(texts().stream().noneMatch(s -> s.contains("Barn")));
    }

    @Test
    void settingsChangeTheConfigAndTakeEffect() {
        open();
        host.click("\u2699");
        // One click on this toggle is expected to turn thoughts in chat on, as checked after
        // leaving the settings.
        host.click("Thoughts in chat:");
        host.click("Name:");
        // Two backspaces in the name field, then Alex typed and Enter, are expected to leave the
        // name exactly Alex.
        host.press(GLFW.GLFW_KEY_BACKSPACE);
        host.press(GLFW.GLFW_KEY_BACKSPACE);
        host.type("Alex");
        host.press(GLFW.GLFW_KEY_ENTER);
        host.click("Favorite color");
        host.type("00");
        // Escape closes the settings, after which the three config values are read.
        host.press(GLFW.GLFW_KEY_ESCAPE);
        assertTrue(ThoughtsConfig.SHOW_IN_CHAT.get());
        assertEquals("Alex", ThoughtsConfig.CUSTOM_STEVE_NAME.get());
        assertEquals("2255AA", ThoughtsConfig.NOTE_COLOR_HEX.get());

        host.click("Back");
        // The custom name is expected in the book title and the profile heading. The chat check
        // after entering the nether shows the chat toggle took effect.
        assertEquals("Alex's Journal", texts().get(0));
        assertTrue(texts().contains("=== Alex's Profile ==="));
        goToNether(true);
        assertTrue(thoughtWithin("enter_nether", 100));
        assertTrue(player.shownChat.stream().anyMatch(c -> c.getString().endsWith("[enter_nether]")));

        host.click("\u2699");
        // One click each is expected to set the wrap width to 25 and talkativeness to quiet, drawn
        // as Narrow and Quiet.
        host.click("Thought line width:");
        host.click("How often we talk:");
        assertEquals(25, ThoughtsConfig.THOUGHT_WRAP_WIDTH.get());
        assertEquals(ThoughtsConfig.Talkativeness.QUIET, ThoughtsConfig.TALKATIVENESS.get());
        assertTrue(texts().containsAll(List.of("Alex", "Narrow", "Quiet")));

        // The mod container's config screen factory builds the configuration screen, with the
        // current screen as parent; the custom name is expected among its entries.
        host.minecraft.setScreen(host.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(host.container, host.minecraft.screen));
        assertTrue(host.minecraft.screen instanceof ConfigurationScreen);
        assertTrue(texts().contains("client journalAppearance.customName = Alex"));
    }
}
