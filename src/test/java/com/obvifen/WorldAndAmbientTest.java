/*
 * Drives the world and ambient thought triggers only through world state and ticks. The inputs are
 * biomes set at a position, structure starts added to the structure manager, the weather, the day
 * clock, a respawn point as home, vehicles, water, snow, elytra flight and fall distance. Each
 * test waits with thoughtWithin for the expected id. Where relevant, it also reads the journal
 * text and the atlas to check the event was written or mapped exactly once. quiet runs before
 * every test, so each one starts at a clear noon with earlier thoughts already said. The helpers
 * at, moving and riding set the clock, keep the player stepping, or mount a fresh vehicle for one
 * wait.
 */
package com.obvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvifen.journal.Atlas;
import com.obvifen.journal.Journal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 7, part 2, job 1: WorldTickHandler and AmbientTickHandler from world state and ticks. */
class WorldAndAmbientTest extends ModTest {

    @BeforeEach
    void beforeEach() {
        // Every test starts from the same settled state, so a thought left over from an earlier
        // test cannot pass for the one awaited.
        quiet();
    }

    /** A clear noon with nothing still to be said; whole thoughts in chat, 5 s apart, no idle chatter. */
    static void quiet() {
        ThoughtsConfig.SHOW_IN_CHAT.set(true); // whole lines: an id is never on a later action-bar page
        ThoughtsConfig.GLOBAL_COOLDOWN_SECONDS.set(0); // the shortest gap the mod allows: 5 s
        ThoughtsConfig.ENABLE_IDLE.set(false); // no idle chatter in between
        // The arguments are clear time, rain time, raining and thundering; 200000 clear ticks keep
        // rain from starting during a test.
        host.level.setWeatherParameters(200000, 0, false, false);
        host.level.setDayTime(6000); // noon: the thoughts below come far from a day part
        host.tick(240); // what the clock's jump or a passing shower brings is said before the test
    }

    String journal() {
        // Pages are joined with newlines so count can scan entries line by line.
        return String.join("\n", Journal.assemblePages(player));
    }

    long count(String text) {
        // A repeated entry counts twice, which is how the tests catch double entries.
        return journal().lines().filter(l -> l.contains(text)).count();
    }

    void biome(BlockPos pos, ResourceKey<Biome> key) {
        // Changes the biome only at that position; registryOrThrow and getHolderOrThrow throw if
        // the key is missing.
        host.level.setBiome(pos, host.level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(key));
    }

    void structure(ResourceKey<Structure> key, BlockPos at) {
        Structure s = host.level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(key);
        // The box reaches 8 blocks to each side of at in x and z and spans y 50 to 80, so a player
        // at y 64 near at stands inside it.
        host.level.structureManager().addStart(new StructureStart(s, new BoundingBox(at.getX() - 8, 50, at.getZ() - 8,
                at.getX() + 8, 80, at.getZ() + 8)));
    }

    @Test
    void aMineshaftInANewForestIsThoughtOfWrittenAndMapped() {
        BlockPos pos = player.blockPosition();
        biome(pos, Biomes.FOREST);
        structure(BuiltinStructures.MINESHAFT, pos);
        assertTrue(thoughtWithin("structure_mineshaft", 420));
        assertTrue(journal().contains("I entered a forest for the first time."), journal());
        assertTrue(journal().contains("Found a mineshaft at ("), journal());
        // Exactly one mineshaft entry, although the player stays inside the structure.
        assertEquals(1, Atlas.load(player).stream().filter(e -> e.type().equals("mineshaft")).count());
    }

    @Test
    void idleAfterThirtySecondsStillAndARareThoughtOnTheMove() {
        ThoughtsConfig.ENABLE_IDLE.set(true);
        player.setPos(player.getX() + 0.1, 64, 0); // a last step
        // Idle must not come in the first 590 ticks after the step but must come by 610, so it
        // fires near 600 ticks (30 s) of standing still.
        assertFalse(thoughtWithin("idle", 590));
        assertTrue(thoughtWithin("idle", 20));
        assertTrue(moving("non_idle", 12000)); // a 1 in 45 chance each second
    }

    @Test
    void rainStartsThundersAndStops() {
        // No clear time, 6000 ticks of rain, raining but not thundering.
        host.level.setWeatherParameters(0, 6000, true, false);
        assertTrue(thoughtWithin("rain_start", 160));
        host.level.setWeatherParameters(0, 6000, true, true);
        assertTrue(thoughtWithin("thunderstorm", 2400));
        host.level.setWeatherParameters(200000, 0, false, false);
        assertTrue(thoughtWithin("rain_stop", 200));
        host.tick(100);
    }

    /** Sets the clock just before the point of that day, then waits for the thought as the point is crossed. */
    boolean at(int day, int point, String id) {
        // Example: at(17, 12000, ...) sets 17 × 24000 + 12000 − 25 = 419975, so the sunset point
        // at 420000 is crossed 25 ticks into the 140-tick wait.
        host.level.setDayTime(day * 24000L + point - 25);
        return thoughtWithin(id, 140);
    }

    @Test
    void dayPartsAndMoonPhasesAsTheirTimeIsCrossed() {
        // Noon of day 16: 16 × 24000 + 6000 = 390000.
        host.level.setDayTime(16 * 24000 + 6000);
        host.tick(1400); // what the jumps of the clock brought (a day part, day 7) has cooled down...
        player.shownChat.clear(); // ...and is forgotten
        // The points are ticks into the day: 12000 sunset, 14000 night, 23000 sunrise, then 2000
        // for day on the next day.
        assertTrue(at(17, 12000, "time_sunset"));
        assertTrue(at(17, 14000, "time_night"));
        assertTrue(at(17, 23000, "time_sunrise"));
        assertTrue(at(18, 2000, "time_day"));
        // Minecraft's moon phase is the day number mod 8: day 24 gives phase 0, the full moon, and
        // day 28 gives phase 4, the new moon.
        assertTrue(at(24, 14000, "habit_full_moon")); // sunset and night are still cooling down
        assertTrue(at(28, 14000, "habit_new_moon"));
    }

    @Test
    void structuresAreMappedOnceAndEachNewOneIsAnAdventure() {
        BlockPos pos = player.blockPosition();
        structure(BuiltinStructures.MINESHAFT, pos);
        // The player stays at the mineshaft for 400 ticks before the village is added 100 blocks
        // east.
        host.tick(400);
        structure(BuiltinStructures.VILLAGE_PLAINS, pos.offset(100, 0, 0));
        player.setPos(player.getX() + 100, 64, 0);
        assertTrue(thoughtWithin("village_discovered", 420));
        assertEquals(2, Atlas.load(player).size());
        // One mineshaft line and two "Found a " lines: each structure is written once, and the
        // village is the only other find.
        assertEquals(1, count("Found a mineshaft"));
        assertEquals(2, count("Found a "));
        assertEquals(4L, player.getData(ModAttachments.MEMORY).get("hobby:adventurer"));
    }

    @Test
    void aHomeInAForestIsWrittenAndRecordedOnce() {
        ThoughtsConfig.ENABLE_BIOMES.set(true);
        BlockPos pos = player.blockPosition();
        biome(pos, Biomes.FOREST);
        // The home thoughts below follow from this respawn point at pos (overworld, angle 0, not
        // forced, no message).
        player.setRespawnPosition(Level.OVERWORLD, pos, 0, false, false);
        // These three thoughts are awaited in order, each within 800 ticks of the one before.
        assertTrue(thoughtWithin("biome_forest", 800));
        assertTrue(thoughtWithin("at_home", 800));
        assertTrue(thoughtWithin("home_biome_forest", 800));
        assertEquals(1, count("I entered a forest for the first time."));
        assertEquals(1, count("Made a home here. Coordinates: ("));
        assertEquals(1, Atlas.load(player).stream().filter(e -> e.kind().equals("home")).count());
    }

    @Test
    void awayFromHomeLongEnoughToMissRidingAndNeedSleep() {
        ThoughtsConfig.ENABLE_PROFESSIONS_HOBBIES.set(false); // no hobby thoughts in between
        // The riding memory below is timed from this game time.
        long start = host.level.getGameTime();
        BlockPos home = player.blockPosition();
        biome(home, Biomes.RIVER); // a biome without words: no home-biome thought to outweigh the return
        player.setRespawnPosition(Level.OVERWORLD, home, 0, false, false);
        assertTrue(riding(EntityType.HORSE, "riding_horse"));
        player.setPos(player.getX() + 100, 64, 0);
        // Together with the next wait, away_from_home is expected between 35800 and 36200 ticks
        // after leaving.
        host.tick(35800);
        assertTrue(thoughtWithin("away_from_home", 400));
        // The entry names the biome at the new position, here plains.
        assertTrue(journal().contains("Far from home. Somewhere in plains."), journal());
        host.tick(35800);
        assertTrue(thoughtWithin("insomnia", 1400)); // three days without sleep
        player.startSleeping(player.blockPosition());
        host.tick(20);
        player.stopSleeping(); // no insomnia now to outweigh the memory
        // Advances to 200 ticks before 120000 ticks (100 minutes) after the start, so
        // memory_riding is expected between 119800 and 120400 ticks in.
        host.tick((int) (start + 119800 - host.level.getGameTime()));
        assertTrue(thoughtWithin("memory_riding", 600));
        // returned_home must follow within 220 ticks of stepping back onto the home block.
        player.setPos(home.getX() + 0.5, 64, 0.5);
        assertTrue(thoughtWithin("returned_home", 220));
    }

    @Test
    void atRestWithAHoardNearALitFurnace() {
        // Four stacks of 64 make 256 cobblestone.
        for (int i = 0; i < 4; i++) player.getInventory().add(new ItemStack(Items.COBBLESTONE, 64));
        BlockPos furnace = player.blockPosition().offset(2, 0, 0);
        // The furnace is placed already burning (LIT true), 2 blocks east, in its default state
        // otherwise.
        host.level.setBlock(furnace, Blocks.FURNACE.defaultBlockState().setValue(BlockStateProperties.LIT, true), 3);
        assertTrue(thoughtWithin("hoarding", 1000));
        assertTrue(thoughtWithin("waiting_cook", 1000));
        // The hoarding line must name the hoarded item.
        assertTrue(seen().stream().anyMatch(l -> l.contains("Cobblestone")), seen().toString());
        // host is static and its level is shared, so the burning furnace is removed.
        host.level.removeBlock(furnace, false);
    }

    /** Steps back and forth a little each tick until the thought comes, at most {@code ticks}. */
    boolean moving(String id, int ticks) {
        // Alternates +0.1 and −0.1 each tick, so the player keeps moving but never drifts more
        // than 0.1 from the start; z is held at 0.5, and the loop stops once the thought is seen.
        for (int i = 0; i < ticks && !thought(id); i++) {
            player.setPos(player.getX() + (i % 2 == 0 ? 0.1 : -0.1), player.getY(), 0.5);
            host.tick(1);
        }
        return thought(id);
    }

    boolean riding(EntityType<?> type, String id) {
        // The vehicle is spawned at the player's x, y 64, z 0, then mounted.
        Entity vehicle = type.create(host.level);
        vehicle.setPos(player.getX(), 64, 0);
        host.level.addFreshEntity(vehicle);
        player.startRiding(vehicle);
        boolean seen = thoughtWithin(id, 140);
        // Discarded whether or not the thought came, so each ride uses a fresh vehicle.
        vehicle.discard();
        return seen;
    }

    @Test
    void travellingByCartBoatWaterWingsSnowAndFalling() {
        assertTrue(riding(EntityType.MINECART, "riding_minecart"));
        assertTrue(riding(EntityType.BOAT, "riding_boat"));
        BlockPos feet = player.blockPosition();
        // Water at the feet and in the block above puts the player's head under water.
        host.level.setBlock(feet, Blocks.WATER.defaultBlockState(), 3);
        host.level.setBlock(feet.above(), Blocks.WATER.defaultBlockState(), 3);
        assertTrue(thoughtWithin("swimming_underwater", 140));
        // With the upper block removed, only the feet are in water.
        host.level.removeBlock(feet.above(), false);
        assertTrue(moving("swimming_surface", 200));
        host.level.setBlock(feet, Blocks.SNOW.defaultBlockState(), 3);
        assertTrue(moving("walking_snow", 200));
        host.level.removeBlock(feet, false);
        player.startFallFlying();
        assertTrue(thoughtWithin("elytra_flying", 140));
        player.stopFallFlying();
        // With fall flying stopped, a fall distance of 20 blocks should bring the falling habit.
        player.fallDistance = 20;
        assertTrue(thoughtWithin("habit_falling", 140));
    }
}
