/*
 * Tests the mod's bee, pet, journal and landmark reactions against the simulated game in
 * ExampleHost. Each test posts NeoForge events or drives host actions (placing, breaking, ticking,
 * respawning). It then checks the thought ids that show up in the player's lines, the text from
 * Journal.assemblePages, and the entries in Atlas. The mutable player field is shared state: die
 * and back swap it for a new ServerPlayer. Later helpers must therefore read it again rather than
 * keep an old reference. Actions go through act, which waits until the thought cooldown has passed
 * so that a reaction is not silently suppressed.
 */
package com.obvifen;

import static org.junit.jupiter.api.Assertions.*;

import com.obvifen.journal.Atlas;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.ThoughtManager;

import java.util.*;
import java.util.regex.Pattern;

import net.minecraft.advancements.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.event.entity.living.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.*;

/** Issue 7, jobs 4-7: bees and trees, dogs and pets, journal entries, landmarks. */
class BeesPetsJournalAndLandmarksTest extends ModTest {

    /**
     * Every entity made through spawn, including dogs and hive bees, is kept here so tidy can
     * discard it and the next test starts in a world without them; JUnit's default per-test
     * instance gives each test an empty list.
     */
    private final List<Entity> spawned = new ArrayList<>();
    /**
     * Static so it keeps counting across test instances: each rejoin gets a new name, and so a new
     * UUID from host.join, and a new x position, e.g. the first rejoin is P2Back1 at x -5100, the
     * second P2Back2 at x -5200.
     */
    private static int back;

    @BeforeEach
    void calm() {
        ThoughtsConfig.GLOBAL_COOLDOWN_SECONDS.set(0); // the least there is: 5 s between thoughts
        ThoughtsConfig.SHOW_IN_CHAT.set(true);         // whole lines at once
        // Sets a very long clear spell with no rain or thunder, so no weather change happens
        // mid-test.
        host.level.setWeatherParameters(1000000, 0, false, false);
        host.tick(100); // clear skies, and whatever the weather change makes Steve say is said
    }

    @AfterEach
    void tidy() {
        // Discards rather than kills, so no death events fire for these leftovers.
        spawned.forEach(Entity::discard);
    }

    // ---- job 4: Bees and Trees ----

    @Test
    void honeyIsHarvestedFromAFullHive() {
        // Honey level 5 is the hive's top level; level 4 is used below as the not-yet-full case.
        BlockPos hive = hive(at(2), 5);
        act(() -> click(hive, Items.GLASS_BOTTLE));
        assertTrue(thought("harvest_honey"));
    }

    @Test
    void stingsCandlesAndMovedHives() {
        Bee bee = spawn(EntityType.BEE, 3);
        // A sting with no hive touched yet must produce no thought; the shears harvest below is
        // what makes the second sting count.
        act(() -> sting(bee)); // no hive disturbed
        act(() -> click(hive(at(2), 4), Items.GLASS_BOTTLE)); // not full yet
        act(() -> click(hive(at(2), 5), Items.SHEARS));
        assertTrue(thought("harvest_honeycomb"));
        assertFalse(thought("harvest_honey") || thought("stung_after_disturbing_hive"));
        act(() -> sting(bee));
        assertTrue(thought("stung_after_disturbing_hive"));

        BlockPos candle = at(-2);
        host.level.setBlock(candle, Blocks.CANDLE.defaultBlockState(), 3);
        act(() -> click(candle, Items.FLINT_AND_STEEL)); // a bought candle
        // Posted outside act on purpose: crafting a candle only records ownership, and the next
        // lighting is what must fire.
        post(new PlayerEvent.ItemCraftedEvent(player, new ItemStack(Items.CANDLE)));
        assertFalse(thought("lit_own_candle"));
        act(() -> click(candle, Items.FLINT_AND_STEEL));
        assertTrue(thought("lit_own_candle"));

        // host.placeBlock sets an empty hive and then posts the event, so this placement reads as
        // a hive moved without bees.
        act(() -> host.placeBlock(player, at(4), Blocks.BEEHIVE.defaultBlockState()));
        assertTrue(thought("relocated_hive_empty"));
        BlockPos moved = at(5); // a hive taken with its bees: they come in with the block
        // The occupant is added between setBlock and posting the event, which host.placeBlock
        // cannot do; the block entity must already hold a bee when the mod sees the placement.
        act(() -> {
            host.level.setBlock(moved, Blocks.BEEHIVE.defaultBlockState(), 3);
            ((BeehiveBlockEntity) host.level.getBlockEntity(moved)).addOccupant(spawn(EntityType.BEE, 5));
            post(new BlockEvent.EntityPlaceEvent(BlockSnapshot.create(Level.OVERWORLD, host.level, moved),
                    Blocks.AIR.defaultBlockState(), player));
        });
        assertTrue(thought("relocated_hive_active"));
        // The expected position is the player's own block x, and only one such line is expected
        // across both hive placements.
        assertEquals(1, count("Moved a beehive to a new spot. At (" + player.getBlockX() + ", 64, 0)."));
    }

    @Test
    void beesBlossomsAndBushesNearby() {
        spawn(EntityType.BEE, 3);
        host.level.setBlock(at(3).above(), Blocks.CHERRY_LEAVES.defaultBlockState(), 3);
        assertTrue(thoughtWithin("bee_flowering_tree", 1000) && thoughtWithin("flowering_tree_nearby", 1000));
        // Map.of gives no iteration order; each block overwrites the last one at the same spot, so
        // every id must fire on its own within 1000 ticks.
        Map.of(Blocks.TORCHFLOWER, "torchflower_nearby", Blocks.SWEET_BERRY_BUSH, "berry_bush_nearby",
                Blocks.DEAD_BUSH, "dead_bush_nearby").forEach((block, id) -> {
            host.level.setBlock(at(-2), block.defaultBlockState(), 3);
            assertTrue(thoughtWithin(id, 1000), id);
        });
    }

    @Test
    void noBeesNorTreesWithThePackOff() {
        ThoughtsConfig.ENABLE_BEES_AND_TREES.set(false);
        Bee bee = spawn(EntityType.BEE, 3);
        host.level.setBlock(at(3).above(), Blocks.CHERRY_LEAVES.defaultBlockState(), 3);
        host.level.setBlock(at(-2), Blocks.TORCHFLOWER.defaultBlockState(), 3);
        act(() -> click(hive(at(2), 5), Items.GLASS_BOTTLE));
        act(() -> sting(bee));
        act(() -> host.placeBlock(player, at(4), Blocks.BEEHIVE.defaultBlockState()));
        host.tick(600);
        // Thought ids appear in shown lines inside square brackets, so this pattern catches any id
        // of the disabled pack starting with these words.
        assertTrue(seen().stream().noneMatch(l -> l.matches(".*\\[(harvest|stung|relocated|bee|torch|flowering).*")));
        assertFalse(journal().contains("Moved a beehive"));
    }

    // ---- job 5: Dogs and pets ----

    @Test
    void aDogJustNamedIsWelcomed() {
        // Tamed and sitting but unnamed; the 200 ticks let the mod see the unnamed dog before the
        // name tag is applied.
        Wolf rex = dog(null, DyeColor.RED, true);
        host.tick(200);
        rex.setCustomName(Component.literal("Rex")); // a name tag
        assertTrue(thoughtWithin("dog_named", 500) && said("dog_named").contains("Rex"));
        assertTrue(journal().contains("Named my dog Rex. Welcome to the pack."));
    }

    @Test
    void collarNicknameFollowingAndThePackLeader() {
        dog(null, DyeColor.BLUE, false);
        // No custom name is set, yet the line is expected to call the blue-collared dog Lazlo.
        assertTrue(thoughtWithin("dog_following", 500) && said("dog_following").contains("Lazlo"));
        dog("Rex", DyeColor.RED, false);
        assertTrue(thoughtWithin("dog_named", 500));
        // A second red-collared dog joins Rex, and the line is expected to name Rex, the earlier
        // one, as leader.
        dog("Max", DyeColor.RED, true);
        assertTrue(thoughtWithin("dog_pack_leader_new", 500) && said("dog_pack_leader_new").contains("Rex"));
        assertTrue(journal().contains("Rex is now the leader of their pack."));
        assertTrue(thoughtWithin("dog_pack_leader_with_me", 500));
    }

    @Test
    void dogsOfAnEarlierGameRunAreMissedAndMet() {
        while (host.level.getGameTime() < 48000) host.tick(6000); // two days and more since Rex was left
        back("dogseen_sitting:Rex", true);
        assertTrue(thoughtWithin("dog_miss_you", 500) && said("dog_miss_you").contains("Rex"));
        for (int i = 0; i < 16 && !thought("dog_reunion"); i++) { // a coin decides, once a game run
            back("dog:Rex", false);
            host.tick(400);
        }
        assertTrue(said("dog_reunion").contains("Rex"));
    }

    @Test
    void goneDogsAreMissedAndTheDeadMourned() {
        // Max is discarded, not killed, so it should be missed; Rex gets a death event followed by
        // a KILLED removal, so it should be mourned.
        Wolf max = dog("Max", DyeColor.RED, false);
        host.tick(201);
        max.discard(); // left behind somewhere
        Wolf rex = dog("Rex", DyeColor.RED, false);
        host.tick(201);
        act(() -> post(new LivingDeathEvent(rex, damage().fall())));
        rex.remove(Entity.RemovalReason.KILLED);
        assertTrue(said("dog_died").contains("Rex") && journal().contains("Rex is gone."));
        // Polls up to 1000 times 200 ticks and stops as soon as both thoughts have been seen.
        for (int i = 0; i < 1000 && !(thought("dog_missing") && thought("dog_mourning")); i++) host.tick(200);
        assertTrue(said("dog_missing").contains("Max") && said("dog_mourning").contains("Rex"));
    }

    @Test
    void aDogAtHandInDangerAndPuppies() {
        dog(null, DyeColor.BLUE, false);
        assertTrue(thoughtWithin("dog_following", 500));
        while (host.level.getGameTime() % 200 != 5) host.tick(1); // just after a check that saw it at hand
        // At 3 health a 2-point hit leaves the player at 1, which is the near-death case while the
        // dog was last seen close by.
        player.setHealth(3);
        post(new LivingDamageEvent.Post(player, new DamageContainer(damage().generic(), 2)));
        assertTrue(thoughtWithin("dog_near_death_save", 200) && said("dog_near_death_save").contains("Lazlo"));

        Wolf rex = dog("Rex", DyeColor.RED, true), luna = dog("Luna", DyeColor.WHITE, true);
        rex.setInLove(player);
        // Two births in separate act calls, each after the cooldown, still must give only one
        // puppy line.
        for (int i = 0; i < 2; i++) act(() -> post(new BabyEntitySpawnEvent(rex, luna, EntityType.WOLF.create(host.level))));
        assertTrue(thought("bred_animal") && said("dog_puppy_born").contains("Rex and Luna")); // one line a litter
        assertTrue(journal().contains("Rex and Luna had a puppy."));
    }

    @Test
    void catAndParrotLinesOnceTheHobbyIsUnderWay() {
        // EASY is set before the taming, since the apprentice tier is checked against this
        // difficulty.
        ThoughtsConfig.LEVEL_DIFFICULTY.set(ThoughtsConfig.LevelDifficulty.EASY);
        Cat cat = spawn(EntityType.CAT, 3);
        Parrot parrot = spawn(EntityType.PARROT, -3);
        cat.tame(player);
        parrot.tame(player);
        spawn(EntityType.CREEPER, 5);
        spawn(EntityType.ZOMBIE, -5);
        host.tick(400);
        assertFalse(thought("hobby_cat_t1") || thought("hobby_bird_t1")); // no Apprentice yet
        // i from 0 to 14 tames the cat and 15 to 29 the parrot, 15 events each.
        for (int i = 0; i < 30; i++) post(new AnimalTameEvent(i < 15 ? cat : parrot, player));
        assertTrue(thoughtWithin("hobby_cat_t1", 2000) && thoughtWithin("hobby_bird_t1", 2000));
    }

    // ---- job 6: Journal entries ----

    @Test
    void theFirstDayBringsTheJournal() {
        // Day number is dayTime / 24000 + 1, so 1000 is day 1.
        host.level.setDayTime(1000);
        assertTrue(thoughtWithin("journal_day1", 240));
        assertTrue(hasJournal() && journal().contains("I woke up in a new world. Not sure where I am."));
        assertTrue(seen().contains("I found my Journal, how thoughtful of me. Type /journal_add if you ever need a replacement."));
    }

    @Test
    void deathsAreWrittenAndTheJournalReplacedAsConfigured() {
        host.tick(20); // the day-1 Journal, if it is day 1
        player.addItem(new ItemStack(ModItems.JOURNAL.get()));
        // The held Journal is expected gone after respawn; the next death, with none held, should
        // bring a replacement.
        die(damage().fall()); // had one: lost with the death
        boolean respawnFirst = thought("respawn"); // the two respawn lines compete: one now, the other next time
        assertTrue(respawnFirst || thought("journal_death"));
        // die puts the player back at the same x, 64, 0, so the recorded spot matches the player's
        // block x.
        assertTrue(journal().contains("Died. fell from a great height. At (" + player.getBlockX() + ", 64, 0)."));
        assertFalse(hasJournal());
        die(damage().mobAttack(spawn(EntityType.ZOMBIE, 3))); // had none: a replacement
        assertTrue(journal().contains("Died. killed by zombie. At (") && hasJournal());
        assertTrue(thought(respawnFirst ? "journal_death" : "respawn"));
        ThoughtsConfig.GIVE_JOURNAL_ON_DEATH_IF_HAD_ONE.set(true);
        die(damage().lava());
        assertTrue(hasJournal());
        ThoughtsConfig.JOURNAL_RESPAWN_WITH_PLAYER.set(false);
        // Clears every main-inventory slot so no Journal survives; with
        // JOURNAL_RESPAWN_WITH_PLAYER off, none should be given.
        Collections.fill(player.getInventory().items, ItemStack.EMPTY);
        die(damage().drown());
        assertFalse(hasJournal());
    }

    @Test
    void storyAdvancementsAndTheDragon() {
        earn("story/mine_stone", "Stone Age");
        assertTrue(thought("journal_advancement") && journal().contains("Advancement: \"Stone Age\"."));
        earn("adventure/kill_a_mob", "Monster Hunter");
        // An adventure advancement is expected to leave no journal line, unlike story, end and
        // nether ones.
        assertFalse(journal().contains("Monster Hunter"));
        earn("end/kill_dragon", "Free the End");
        assertTrue(thought("kill_ender_dragon") && journal().contains("I defeated the Ender Dragon."));
        assertTrue(thoughtWithin("dragon_reframe", 400));
        earn("nether/kill_wither_boss", "The Wither"); // an advancement id that only a data pack adds
        assertTrue(thought("kill_wither") && journal().contains("I defeated the Wither."));
        earn("nether/create_beacon", "Bring Home the Beacon");
        assertTrue(thought("beacon_complete"));
    }

    @Test
    void daysWithoutDyingTradesSleepAndTheWeek() {
        // d0 is the current day number. (d0 + 15) / 7 * 7 always lands after day d0 + 8; e.g. d0 =
        // 1 gives week 2 and day 14.
        long d0 = host.level.getDayTime() / 24000 + 1, week = (d0 + 15) / 7;
        day(d0 + 1);
        die(damage().starve());
        day(d0 + 7);
        // Dying on day d0+1 and checking on d0+7 is six days, so no line yet; d0+8 makes seven.
        assertFalse(since("Died.").contains("Seven days"));
        day(d0 + 8);
        assertTrue(thought("journal_survived_7") && since("Died.").contains("Seven days without dying. I'm still here."));
        act(() -> post(new TradeWithVillagerEvent(player)));
        act(() -> post(new CanPlayerSleepEvent(player, at(1), Player.BedSleepingProblem.NOT_SAFE)));
        assertTrue(thought("villager_trade") && thought("cant_sleep"));
        for (int i = 0; i < 2; i++) {
            post(new TradeWithVillagerEvent(player));
            post(new CanPlayerSleepEvent(player, at(1), Player.BedSleepingProblem.NOT_SAFE));
            // 72000 ticks is three in-game days without rest.
            player.getStats().setValue(player, Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 72000);
            host.tick(40);
            if (i == 0) day(week * 7);
        }
        // Three trades and three unsafe-sleep events are posted over two days (two before the jump
        // to day week*7, one after), yet two lines of each are expected, plus one weekly snapshot.
        assertEquals(List.of(2, 2, 2, 1), List.of(count("Traded with a villager."), count("Too dangerous to sleep tonight."),
                count("Haven't slept in days."), count("Week " + week + " snapshot \u2014 Profession: none yet. Favorite food: none yet.")));
    }

    @Test
    void critsLeversAndTargets() {
        act(() -> post(new CriticalHitEvent(player, spawn(EntityType.COW, 3), 1.5F, true)));
        assertTrue(thought("critical_hit"));
        BlockPos lever = at(2), target = at(-4);
        host.level.setBlock(lever, Blocks.LEVER.defaultBlockState(), 3);
        act(() -> click(lever, Items.AIR));
        assertTrue(thought("redstone_interact"));
        host.level.setBlock(target, Blocks.TARGET.defaultBlockState(), 3);
        // The arrow must be owned by the player for the target hit to be the player's habit.
        Arrow arrow = spawn(EntityType.ARROW, -2);
        arrow.setOwner(player);
        act(() -> post(new ProjectileImpactEvent(arrow, new BlockHitResult(Vec3.ZERO, Direction.EAST, target, false))));
        assertTrue(thought("habit_target"));
    }

    @Test
    void aBrokenBedTakesItsHomeAlong() {
        BlockPos foot = at(2), head = foot.relative(Direction.NORTH);
        host.level.setBlock(foot, Blocks.RED_BED.defaultBlockState(), 3);
        host.level.setBlock(head, Blocks.RED_BED.defaultBlockState().setValue(BedBlock.PART, BedPart.HEAD), 3);
        // The respawn point is set at the head, but the foot is broken below; the home entry is
        // still expected to go.
        player.setRespawnPosition(Level.OVERWORLD, head, 0, false, true); // slept in it
        host.tick(200);
        assertNotNull(Atlas.find(player, "home", "home"));
        act(() -> host.breakBlock(player, foot));
        assertTrue(thought("home_removed"));
        assertNull(Atlas.find(player, "home", "home"));
    }

    // ---- job 7: Landmarks ----

    @Test
    void aLodestoneIsPinnedUntilBroken() {
        BlockPos stone = at(3);
        host.placeBlock(player, stone, Blocks.LODESTONE.defaultBlockState());
        // An Atlas entry holds kind, type, day number and block coordinates; y is 64 and z is 0
        // because the player stands there.
        assertEquals(new Atlas.Entry("lodestone", "lodestone", host.level.getDayTime() / 24000 + 1, stone.getX(), 64, 0),
                Atlas.find(player, "lodestone", "lodestone"));
        host.breakBlock(player, stone);
        assertNull(Atlas.find(player, "lodestone", "lodestone"));
    }

    @Test
    void theLastVehicleOfEachKindUntilItDiesOrIsGone() {
        Horse horse = spawn(EntityType.HORSE, 4);
        Boat boat = spawn(EntityType.BOAT, -4), lastBoat = spawn(EntityType.BOAT, -9);
        for (Entity vehicle : List.of(horse, boat, lastBoat)) {
            post(new EntityMountEvent(player, vehicle, host.level, true));
            player.startRiding(vehicle);
            post(new EntityMountEvent(player, vehicle, host.level, false));
            player.stopRiding();
        }
        int x = player.getBlockX();
        // Of the three rides, only the last of each kind is kept: the horse at x+4 and the second
        // boat at x-9.
        assertEquals(List.of("horse " + (x + 4), "boat " + (x - 9)), vehicles());
        post(new LivingDeathEvent(horse, damage().generic()));
        host.tick(200);
        // A death event alone removes the horse; the boat stays because it still exists.
        assertEquals(List.of("boat " + (x - 9)), vehicles()); // still where it was left
        lastBoat.discard();
        host.tick(200);
        assertEquals(List.of(), vehicles());
    }

    // ---- helpers ----

    void post(Event event) {
        NeoForge.EVENT_BUS.post(event);
    }

    /** Does it once the last thought is 5 s old, away from the 20-tick checks, and lets one tick decide. */
    void act(Runnable action) {
        // Single ticks until game time mod 20 is 5 and 100 ticks (5 s) have passed since the last
        // thought. For example, from 1003 with a thought at 950: 1025 gives 75, 1045 gives 95,
        // 1065 gives 115 and proceeds.
        while (host.level.getGameTime() % 20 != 5
                || host.level.getGameTime() - ThoughtManager.dataFor(player).lastThoughtGameTime < 100) host.tick(1);
        action.run();
        host.tick(1);
    }

    BlockPos at(int dx) {
        // Offsets only along x from the player's current block, so spots depend on where the
        // current player stands.
        return player.blockPosition().offset(dx, 0, 0);
    }

    BlockPos hive(BlockPos pos, int honey) {
        host.level.setBlock(pos, Blocks.BEE_NEST.defaultBlockState().setValue(BeehiveBlock.HONEY_LEVEL, honey), 3);
        return pos;
    }

    void click(BlockPos pos, Item held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held));
        // Only the interaction event is posted; the block is not changed and Item.use is not
        // called.
        post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos,
                new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false)));
    }

    void sting(Bee bee) {
        // A 1-point bee-sting hit, delivered as an after-damage event.
        post(new LivingDamageEvent.Post(player, new DamageContainer(damage().sting(bee), 1)));
    }

    <T extends Entity> T spawn(EntityType<T> type, int dx) {
        T entity = type.create(host.level);
        // Same y and z as the player, dx blocks away along x.
        entity.setPos(player.getX() + dx, player.getY(), player.getZ());
        host.level.addFreshEntity(entity);
        spawned.add(entity);
        return entity;
    }

    Wolf dog(String name, DyeColor collar, boolean sitting) {
        // Always 2 blocks east, tamed by whoever is the current player.
        Wolf wolf = spawn(EntityType.WOLF, 2);
        wolf.tame(player);
        if (name != null) wolf.setCustomName(Component.literal(name));
        wolf.setCollarColor(collar);
        wolf.setOrderedToSit(sitting);
        return wolf;
    }

    /** A player of an earlier game run joins again: its saved memory has this key (from game time 0), and Rex is here. */
    void back(String memory, boolean sitting) {
        // The old player is removed before the new one joins, so only one player is ticked.
        host.server.getPlayerList().remove(player);
        player = host.join("P2Back" + ++back);
        player.setPos(-5000 - 100 * back, 64, 0);
        Wolf rex = dog("Rex", DyeColor.RED, sitting);
        // Replaces the whole memory. Both keys carry game time 0, and the UUID key ties the saved
        // memory to this new Rex. The HashMap makes the stored map mutable, unlike Map.of.
        player.setData(ModAttachments.MEMORY, new HashMap<>(Map.of(memory, 0L, "dog_named_uuid:" + rex.getUUID(), 0L)));
    }

    DamageSources damage() {
        // A fresh DamageSources over the level's registries on each call.
        return new DamageSources(host.level.registryAccess());
    }

    /** Dies, clicks Respawn and walks back to the spot. */
    void die(DamageSource source) {
        // x is read before the death, since the field is replaced by the respawned entity inside
        // act.
        double x = player.getX();
        act(() -> {
            post(new LivingDeathEvent(player, source));
            player = host.respawn(player);
        });
        // Puts the new player back at the old spot; y 64 and z 0 match the positions the journal
        // assertions expect.
        player.setPos(x, 64, 0);
    }

    void day(long day) {
        // Noon of that day: e.g. day 3 gives 2 × 24000 + 6000 = 54000.
        act(() -> host.level.setDayTime((day - 1) * 24000 + 6000));
        host.tick(20);
    }

    void earn(String id, String title) {
        // The id is always under the minecraft namespace, with a display whose title is what the
        // journal quotes.
        act(() -> post(new AdvancementEvent.AdvancementEarnEvent(player, new AdvancementHolder(ResourceLocation.parse("minecraft:" + id),
                new Advancement(Optional.empty(), Optional.of(new DisplayInfo(ItemStack.EMPTY, Component.literal(title),
                        Component.empty(), Optional.empty(), AdvancementType.TASK, true, true, false)))))));
    }

    boolean hasJournal() {
        return player.getInventory().items.stream().anyMatch(s -> s.is(ModItems.JOURNAL.get()));
    }

    String said(String id) {
        // Returns an empty string when no line has that id, so later contains checks fail instead
        // of throwing.
        return seen().stream().filter(l -> l.contains("[" + id + "]")).findFirst().orElse("");
    }

    String journal() {
        return String.join("\n", Journal.assemblePages(player));
    }

    String since(String line) {
        // Text from the last occurrence on; if the line is absent, lastIndexOf gives -1 and
        // substring throws.
        return journal().substring(journal().lastIndexOf(line));
    }

    int count(String line) {
        // Counts occurrences: the -1 limit keeps trailing empty parts, so "a X b X" split on X
        // gives 3 parts and a count of 2. Pattern.quote makes the dots and parentheses literal.
        return journal().split(Pattern.quote(line), -1).length - 1;
    }

    List<String> vehicles() {
        // Formats each vehicle entry as its type and block x, e.g. "boat 91".
        return Atlas.load(player).stream().filter(e -> e.kind().equals("vehicle")).map(e -> e.type() + " " + e.x()).toList();
    }
}
