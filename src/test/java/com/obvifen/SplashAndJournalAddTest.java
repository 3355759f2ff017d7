/*
 * Checks that a login after the first shows the splash text the client picked, exactly 200 ticks
 * in, and that the journal_add command gives the player one more journal. The reveal is driven by
 * setting the host client's splashes and rejoining under the same name at the same x.
 */
package com.obvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Issue 5: the splash-text reveal on a later login, and the /journal_add command. */
class SplashAndJournalAddTest extends ModTest {

    @Test
    void laterLoginRevealsTheSplashTextTheClientPicked() {
        ThoughtsConfig.SHOW_IN_CHAT.set(true);
        // The first join has already stored this key, so no reveal comes in that first session's
        // 200 ticks.
        assertTrue(player.getData(ModAttachments.MEMORY).containsKey("has_logged_in_before"));
        host.tick(200);
        assertFalse(thought("splash_text_reveal"));

        host.minecraft.getSplashManager().setSplashes(List.of("Now with thoughts!"));
        host.server.getPlayerList().remove(player);
        double x = player.getX();
        player = host.join(player.getName().getString());
        player.setPos(x, 64, 0);
        host.tick(199);
        assertFalse(thought("splash_text_reveal"));
        host.tick(1);
        // The reveal appears at the 200th tick after the rejoin, not before, and the line ends
        // with the quoted splash and its id.
        assertTrue(seen().stream().anyMatch(s -> s.endsWith("\"Now with thoughts!\" [splash_text_reveal]")), seen().toString());
        host.minecraft.getSplashManager().setSplashes(List.of("Also try Terraria!"));
    }

    @Test
    void journalAddGivesTheTyperANewJournal() throws Exception {
        long before = journals();
        // The command is expected to return 1.
        assertEquals(1, host.command(player, "journal_add"));
        assertEquals(before + 1, journals());
    }

    private long journals() {
        // Counts the inventory stacks holding a journal, not the number of items in them.
        return player.getInventory().items.stream().filter(s -> s.is(ModItems.JOURNAL.get())).count();
    }
}
