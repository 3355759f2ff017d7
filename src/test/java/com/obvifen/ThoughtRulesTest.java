package com.obvifen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvifen.ThoughtsConfig.Talkativeness;
import com.obvifen.tracker.ThoughtManager;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biomes;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test first says a custom line (priority 2), which also keeps the random custom line out for 300 s. */
class ThoughtRulesTest extends ModTest {

    @BeforeAll
    static void loadCustomLines() {
        // Gives custom_player_lines a phrase, so say("custom_player_lines") can succeed in every
        // test.
        customLines("I should really finish that farm someday.");
    }

    @AfterAll
    static void dropCustomLines() {
        // Only a comment line, so custom_player_lines has no phrase again after this class.
        customLines("# no custom lines while testing");
    }

    /** Thoughts in chat (a long one's id is not paged off), at a quiet spot at noon: no biome comment
     *  (plains has one) and no time-of-day moment for a while. */
    @BeforeEach
    void quietSpot() {
        ThoughtsConfig.SHOW_IN_CHAT.set(true);
        host.level.setBiome(player.blockPosition(),
                host.level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(Biomes.WINDSWEPT_HILLS));
        host.level.setDayTime(6000);
    }

    @Test
    void priorityAndCooldownsDecideWhatIsSaid() {
        ThoughtsConfig.GLOBAL_COOLDOWN_SECONDS.set(10);
        ThoughtsConfig.ARBITRATION_WINDOW_SECONDS.set(1);
        // True means the thought was accepted into the queue, not said: arbitration picks the
        // winner on a later tick.
        assertTrue(ThoughtManager.trigger(player, "ore_coal"));
        say("custom_player_lines"); // priority 2 beats 0; the loser is dropped
        assertFalse(thought("ore_coal"));
        assertFalse(ThoughtManager.trigger(player, "ore_iron"), "global cooldown");
        say("ore_diamond"); // special: bypasses it, and starts it again
        ThoughtsConfig.SPECIAL_BYPASS.set(false);
        assertFalse(ThoughtManager.trigger(player, "ore_ancient_debris"));
        // ore_diamond restarted the 200-tick cooldown. 1 + 185 = 186 ticks of it are gone, and 196
        // after the next 10, so ore_iron is said by tick 206.
        host.tick(185); // the cooldown's last second: a thought may queue, and is said once it is over
        assertTrue(ThoughtManager.trigger(player, "ore_iron"));
        host.tick(10);
        assertFalse(thought("ore_iron"));
        assertTrue(thoughtWithin("ore_iron", 10));
        host.tick(200); // global cooldown over, ore_iron's own 60 s not
        assertFalse(ThoughtManager.trigger(player, "ore_iron"));
        // Another id is still accepted, so only ore_iron's own cooldown refused it.
        say("ore_gold");
    }

    @Test
    void ambientWaitsForTheGracePeriod() {
        ThoughtsConfig.GLOBAL_COOLDOWN_SECONDS.set(5);
        ThoughtsConfig.AMBIENT_GRACE_SECONDS.set(5);
        say("custom_player_lines");
        host.tick(150); // cooldown over 50 ticks ago, grace not yet
        assertFalse(ThoughtManager.trigger(player, "idle"));
        // 1 + 150 + 50 = 201 ticks, past the 100-tick cooldown plus the 100-tick grace.
        host.tick(50);
        say("idle");
    }

    @Test
    void talkativenessChangesCooldownsAndCategorySwitches() {
        ThoughtsConfig.GLOBAL_COOLDOWN_SECONDS.set(30);
        ThoughtsConfig.TALKATIVENESS.set(Talkativeness.PROFESSIONAL); // no biome chatter
        assertFalse(ThoughtManager.trigger(player, "biome_forest"));
        say("custom_player_lines");
        ThoughtsConfig.TALKATIVENESS.set(Talkativeness.CHATTY); // cooldowns 25 s shorter, every category on
        ThoughtsConfig.ENABLE_BIOMES.set(false);
        // 30 − 25 = 5 s, which is 100 ticks; with say's own tick, 101 have passed.
        host.tick(100);
        say("biome_forest");
        // biome_forest's own cooldown is now 35 s, which is 700 ticks: 601 have passed here, and
        // 701 after the next 100.
        host.tick(600);
        assertFalse(ThoughtManager.trigger(player, "biome_forest"), "its 35 s are not over");
        host.tick(100);
        say("biome_forest");
    }

    /**
     * Accepted, then one tick for arbitration, then it must have been shown.
     */
    private void say(String id) {
        assertTrue(ThoughtManager.trigger(player, id), id);
        host.tick(1);
        assertTrue(thought(id), id);
    }
}
