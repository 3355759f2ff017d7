package com.obvifen;

import example.ExampleHost;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.TestInfo;

/**
 * The mod started once through the example host; each test gets a new player in an area of its own,
 * with jitter 0, speak chances 100, thought ids shown, and no biome thoughts or custom lines to compete with the
 * thought a test waits for; every config value and the world's day are back as they were after.
 */
abstract class ModTest {

    /**
     * Started once when the class loads and shared by every subclass, so world time, weather and
     * the other players carry over from test to test.
     */
    static final ExampleHost host = ExampleHost.start();
    private static int players;

    static {
        // Runs before the first test, so no custom line ever competes with the thought a test
        // waits for.
        customLines("# no custom lines while testing");
    }

    /** Writes config/obvifen/custom_lines.txt and reloads the data, as /reload would. */
    static void customLines(String content) {
        try {
            Path customLines = Path.of("config", "obvifen", "custom_lines.txt");
            Files.createDirectories(customLines.getParent());
            Files.writeString(customLines, content + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The file is only read on reload, so writing it alone would change nothing.
        host.reload();
    }

    ServerPlayer player;
    private long dayTime;

    @BeforeEach
    void joinPlayer(TestInfo info) {
        // Defaults first, so each test starts from the defaults plus only the overrides below.
        resetConfig();
        dayTime = host.level.getDayTime();
        ThoughtsConfig.MAX_JITTER_SECONDS.set(0);
        ThoughtsConfig.NORMAL_SPEAK_CHANCE_PERCENT.set(100);
        ThoughtsConfig.AMBIENT_SPEAK_CHANCE_PERCENT.set(100);
        ThoughtsConfig.DEBUG_SHOW_CATEGORY_ID.set(true);
        ThoughtsConfig.ENABLE_BIOMES.set(false);
        // Every test gets a new name and its own area 1000 blocks along x: the third player stands
        // at x = 3000. Blocks and biomes one test sets stay out of another's way.
        players++;
        player = host.join(getClass().getSimpleName() + players);
        player.setPos(players * 1000, 64, 0);
        host.tick(1);
    }

    @AfterEach
    void leave() {
        host.server.getPlayerList().remove(player);
        host.level.setDayTime(dayTime); // long waits don't move the other tests' world on by days
        resetConfig();
    }

    private static void resetConfig() {
        try {
            for (Field field : ThoughtsConfig.class.getFields()) {
                // getFields lists public fields only. Of those, only static ones that hold a
                // config value are reset.
                if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof ModConfigSpec.ConfigValue<?> value) {
                    reset(value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A ConfigValue<?> can't be given its own default directly. Capturing T here lets set take
     * getDefault's type.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    /** Everything the player has seen so far: chat lines and action-bar texts, in order. */
    List<String> seen() {
        List<String> lines = new ArrayList<>();
        // All chat lines come first, then all action-bar texts, whatever order they were shown in.
        player.shownChat.forEach(c -> lines.add(c.getString()));
        player.shownActionBar.forEach(c -> lines.add(c.getString()));
        return lines;
    }

    /** Whether a thought of this category reached the player (ids are shown in tests). */
    boolean thought(String categoryId) {
        // The brackets make the match exact: "[prof_cleric_t1]" does not match a line tagged
        // prof_cleric_t10.
        return seen().stream().anyMatch(line -> line.contains("[" + categoryId + "]"));
    }

    /** Ticks until a thought of this category reaches the player, at most {@code ticks}; whether it did. */
    boolean thoughtWithin(String categoryId, int ticks) {
        // The check comes before each tick, so an already shown thought returns at once without
        // ticking.
        for (int i = 0; i < ticks && !thought(categoryId); i++) host.tick(1);
        return thought(categoryId);
    }
}
