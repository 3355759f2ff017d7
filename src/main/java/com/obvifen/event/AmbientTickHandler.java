/*
 * Runs a per-player ambient check on the server that turns what the player is doing and where they
 * are into thoughts, hobby and profession progress, journal lines and atlas entries. The tick
 * handler runs one fast pass every 20 game ticks, covering movement, water, flight, depth, bow
 * draw, shoulder pets, vehicles and pressure plates. A slower pass every 200 ticks then covers
 * bees and trees, a tracked boat, difficulty, structures, home and away, hoarding, memories,
 * insomnia, cooking and bookshelves. Counters kept in the player's thought data carry time across
 * passes; each fast pass adds 20 to them and each slow pass adds 200.
 */
package com.obvifen.event;

import com.obvifen.ModAttachments;
import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.ThoughtsConfig;
import com.obvifen.journal.Atlas;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.PlayerThoughtData;
import com.obvifen.tracker.ThoughtManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "obvifen")
public class AmbientTickHandler {
    /**
     * Home is within 32 blocks of the respawn point, checked as a squared distance of at most
     * 1024.
     */
    private static final int HOME_RADIUS      = 32;
    /**
     * 20 minutes of game time; an away time at least this long turns the next stay near home into
     * a "returned_home" thought instead of "at_home".
     */
    private static final long RETURN_HOME_TICKS = 24000L;
    /**
     * 30 minutes away from home before the one-time "far from home" journal line for the trip is
     * written.
     */
    private static final long AWAY_TICKS        = 36000L;
    /**
     * Total count of one block item across the main inventory that counts as hoarding; 256 is four
     * full stacks of 64.
     */
    private static final int HOARD_THRESHOLD    = 256;
    /**
     * Compared with the vanilla time-since-rest statistic, which counts ticks, so this is one hour
     * of game time without sleeping.
     */
    private static final int INSOMNIA_TICKS     = 72000;
    /**
     * 100 minutes of game time must pass after an activity before it can come back as a memory
     * thought.
     */
    private static final long MEMORY_GAP_TICKS  = 120000L;

    // activity key → memory thought id
    private static final Map<String, String> MEMORY_CATEGORIES = new HashMap<>();
    static {
        // Keys are activity names passed to ModAttachments.lastDone; "riding" is marked by this
        // handler whenever the player is on a horse.
        MEMORY_CATEGORIES.put("fishing",    "memory_fishing");
        MEMORY_CATEGORIES.put("trading",    "memory_trading");
        MEMORY_CATEGORIES.put("brewing",    "memory_brewing");
        MEMORY_CATEGORIES.put("enchanting", "memory_enchanting");
        MEMORY_CATEGORIES.put("riding",     "memory_riding");
        // profession memories
        for (String prof : new String[]{"armorer", "butcher", "cartographer", "cleric", "farmer", "fisherman",
                "fletcher", "leatherworker", "librarian", "mason", "shepherd", "toolsmith", "weaponsmith", "woodcutter",
                "miner", "chef", "engineer", "boilermaker", "conductor", "mechanic"}) {
            // Profession keys carry the "profdone:" prefix and hobby keys carry "hobbydone:", so a
            // name found in both lists, such as "miner", gets two separate entries.
            MEMORY_CATEGORIES.put("profdone:" + prof, "memory_profession_" + prof);
        }
        // hobby memories
        for (String hob : new String[]{"cat_enthusiast", "dog_enthusiast", "bird_lover", "horse_lover", "archer",
                "baker", "decorator", "redstoner", "miner", "adventurer", "voyager", "builder", "pilot"}) {
            // The text after the prefix is also used as the hobby name when the memory is gated by
            // tier.
            MEMORY_CATEGORIES.put("hobbydone:" + hob, "memory_hobby_" + hob);
        }
    }

    // structure keys → thought category
    private static final Map<ResourceKey<Structure>, String> STRUCTURE_CATEGORIES = new HashMap<>();
    /**
     * Names must match the names built from STRUCTURE_CATEGORIES values in the structure scan,
     * which drops "structure_" and turns underscores into spaces; "village_discovered" has no
     * prefix and so becomes "village discovered".
     */
    private static final Set<String> ALL_STRUCTURE_TYPES = Set.of(
            "ancient city", "bastion", "desert temple", "end city", "fortress",
            "igloo", "jungle temple", "mansion", "mineshaft", "monument",
            "outpost", "ruined portal", "shipwreck", "stronghold", "trail ruins",
            "trial chambers", "witch hut", "village discovered"
    );
    static {
        // Several variants map to one category, so the two mineshafts, the two shipwrecks, the
        // seven ruined portals and the five villages each count as one kind of structure.
        STRUCTURE_CATEGORIES.put(BuiltinStructures.MINESHAFT,       "structure_mineshaft");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.MINESHAFT_MESA,  "structure_mineshaft");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.DESERT_PYRAMID,  "structure_desert_temple");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.JUNGLE_TEMPLE,   "structure_jungle_temple");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.WOODLAND_MANSION,"structure_mansion");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.TRIAL_CHAMBERS,  "structure_trial_chambers");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.PILLAGER_OUTPOST,"structure_outpost");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.OCEAN_MONUMENT,  "structure_monument");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.STRONGHOLD,      "structure_stronghold");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.FORTRESS,        "structure_fortress");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.BASTION_REMNANT, "structure_bastion");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.END_CITY,        "structure_end_city");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.ANCIENT_CITY,    "structure_ancient_city");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.SHIPWRECK,       "structure_shipwreck");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.SHIPWRECK_BEACHED,"structure_shipwreck");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.SWAMP_HUT,       "structure_witch_hut");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.TRAIL_RUINS,     "structure_trail_ruins");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.IGLOO,           "structure_igloo");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.RUINED_PORTAL_STANDARD, "structure_ruined_portal");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.RUINED_PORTAL_DESERT,   "structure_ruined_portal");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.RUINED_PORTAL_JUNGLE,   "structure_ruined_portal");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.RUINED_PORTAL_SWAMP,    "structure_ruined_portal");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.RUINED_PORTAL_MOUNTAIN, "structure_ruined_portal");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.RUINED_PORTAL_OCEAN,    "structure_ruined_portal");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.RUINED_PORTAL_NETHER,   "structure_ruined_portal");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.VILLAGE_PLAINS,  "village_discovered");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.VILLAGE_DESERT,  "village_discovered");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.VILLAGE_SAVANNA, "village_discovered");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.VILLAGE_SNOWY,   "village_discovered");
        STRUCTURE_CATEGORIES.put(BuiltinStructures.VILLAGE_TAIGA,   "village_discovered");
    }

    /**
     * Fires the "found every structure" journal line and thought once per player, the first time
     * the atlas's "structure" group holds every name in ALL_STRUCTURE_TYPES. It is called only
     * after a new structure instance is recorded, and the done-mark makes later calls return at
     * once.
     */
    private static void checkAllStructureTypesFound(ServerPlayer player) {
        // A lastDone value of zero or more means the mark was already set, so the completion
        // message never repeats.
        if (ModAttachments.lastDone(player, "journal:visited:all_structures_found") >= 0) return;
        Map<String, Map<String, List<Atlas.Entry>>> grouped = Atlas.grouped(player);
        // An empty map stands in when the player has no structure entries yet, so the containment
        // check simply fails.
        Set<String> found = grouped.getOrDefault("structure", Map.of()).keySet();
        if (!found.containsAll(ALL_STRUCTURE_TYPES)) return;
        // The mark is set before the journal write and thought so the completion is recorded even
        // if those calls do something unexpected.
        ModAttachments.markDone(player, "journal:visited:all_structures_found");
        Journal.write(player, "I've found every kind of structure there is to find. Every last one.");
        ThoughtManager.trigger(player, "all_structures_found");
    }

    /**
     * Runs after each player tick; the instanceof check leaves only server players, so everything
     * below runs on the server side.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Level level = player.level();
        // Game time is shared by the whole level, so every player is handled on the same ticks
        // rather than on staggered ones.
        long now = level.getGameTime();

        // run every second (20 ticks)
        if (now % 20 != 0) return;
        // Per-player counters and flags live in this object and last from one pass to the next;
        // every increment of 20 below stands for the 20 ticks since the last pass.
        PlayerThoughtData data = ThoughtManager.dataFor(player);

        // snow: the player is moving on snow or powder snow
        boolean isMoving = data.idleTicks < 20;
        if (isMoving) {
            // Thin snow layers and powder snow fill the player's own block, while a snow block or
            // powder snow is solid ground below, so both positions are checked.
            net.minecraft.world.level.block.state.BlockState standing =
                    level.getBlockState(player.blockPosition());
            net.minecraft.world.level.block.state.BlockState below =
                    level.getBlockState(player.blockPosition().below());
            if (standing.is(net.minecraft.world.level.block.Blocks.SNOW)
                    || standing.is(net.minecraft.world.level.block.Blocks.POWDER_SNOW)
                    || below.is(net.minecraft.world.level.block.Blocks.SNOW_BLOCK)
                    || below.is(net.minecraft.world.level.block.Blocks.POWDER_SNOW)) {
                ThoughtManager.trigger(player, "walking_snow");
            }
        }

        // hobby: voyager (swim time) + swimming thoughts
        if (player.isInWater()) {
            // For example, 300 passes in water add up to 6000 ticks, which is five minutes; the
            // counter then resets and awards voyager progress again after another five minutes.
            data.swimTicks += 20;
            if (data.swimTicks >= 6000) {
                data.swimTicks = 0;
                ProfessionsAndHobbies.award(player, "hobby", "voyager");
            }
            // Underwater wins over surface swimming; a surface thought needs the player to be
            // moving, so floating still gives neither.
            if (player.isUnderWater()) {
                ThoughtManager.trigger(player, "swimming_underwater");
            } else if (isMoving) {
                ThoughtManager.trigger(player, "swimming_surface");
            }
        }

        // elytra flight + pilot skill (flight time + altitude check)
        if (player.isFallFlying()) {
            // 600 ticks is 30 seconds of gliding per pilot award, and the counter restarts from
            // zero after each award.
            data.flightTicks += 20;
            if (data.flightTicks >= 600) { data.flightTicks = 0; ProfessionsAndHobbies.award(player, "hobby", "pilot"); }
            ThoughtManager.trigger(player, "elytra_flying");
            // Above build height 320 the tier-1 pilot thought is tried on every pass while still
            // gliding.
            if (player.getY() > 320) {
                ProfessionsAndHobbies.triggerAtTier(player, "hobby", "pilot", 1, "hobby_pilot_t1");
            }
        }

        // prof_miner_t2: deep caving (y<60, low light)
        {
            // The cast drops the fraction of the Y coordinate, and the same value drives both
            // depth checks.
            int blockY = (int) player.getY();
            // Raw brightness of 7 or less is treated as dark; together with Y below 60 this marks
            // deep caving.
            if (blockY < 60 && player.level().getMaxLocalRawBrightness(player.blockPosition()) <= 7) {
                ProfessionsAndHobbies.triggerAtTier(player, "prof", "miner", 2, "prof_miner_t2");
            }
            // prof_miner_t3: reached layer -50 or deeper
            if (blockY <= -50) {
                ProfessionsAndHobbies.triggerAtTier(player, "prof", "miner", 3, "prof_miner_t3");
            }
        }

        // prof_fletcher_t3: sustained bow draw (100+ ticks)
        if (player.isUsingItem() && player.getUseItem().getItem() == net.minecraft.world.item.Items.BOW) {
            // Time spent drawing is read from the player's current use, so 100 ticks is five
            // seconds of holding one bow draw.
            if (player.getTicksUsingItem() >= 100) {
                ProfessionsAndHobbies.triggerAtTier(player, "prof", "fletcher", 3, "prof_fletcher_t3");
            }
        }

        // shoulder pet check (bird_lover hobby_bird_t3)
        boolean hasShoulderPet = !player.getShoulderEntityLeft().isEmpty()
                              || !player.getShoulderEntityRight().isEmpty();
        // Either shoulder slot counts, and the time is only counted while a pet stays there
        // without a break.
        if (hasShoulderPet) {
            data.shoulderTicks += 20;
            // At 12000 ticks, ten minutes, the add on the once-per-session set succeeds only the
            // first time, so the tier-3 bird thought is tried once while that set keeps the key.
            if (data.shoulderTicks >= 12000 && data.oncePerSession.add("bird_t3")) {
                ProfessionsAndHobbies.triggerAtTier(player, "hobby", "bird_lover", 3, "hobby_bird_t3");
            }
        } else {
            // Losing the shoulder pet for even one pass resets the count to zero.
            data.shoulderTicks = 0;
        }

        // vehicle tracking (one vehicle type at a time): horse → minecart → boat → foot
        Entity vehicle = player.getVehicle();
        // The else-if chain means only one vehicle kind is handled per pass, in the order horse,
        // minecart, boat, then none.
        if (vehicle instanceof AbstractHorse) {
            ModAttachments.markDone(player, "riding");
            // A 1-in-60 chance each second gives on average one horse_lover award per minute of
            // riding.
            if (ThreadLocalRandom.current().nextInt(60) == 0) ProfessionsAndHobbies.award(player, "hobby", "horse_lover");
            data.horseRideTicks += 20;
            data.wasRidingHorse  = true;
            // Horizontal speed is in blocks per tick, so above 0.3 is roughly 6 blocks per second.
            double hSpeed = vehicle.getDeltaMovement().horizontalDistance();
            if (hSpeed > 0.3) { ProfessionsAndHobbies.triggerAtTier(player, "hobby", "horse_lover", 1, "hobby_horse_t1"); }
            ThoughtManager.trigger(player, "riding_horse");
        } else if (vehicle instanceof AbstractMinecart) {
            ThoughtManager.trigger(player, "riding_minecart");
            ProfessionsAndHobbies.triggerAtTier(player, "hobby", "miner", 2, "hobby_miner_t2");
        } else if (vehicle instanceof Boat) {
            // boatTicks feeds the voyager award like swim time; waterContinuousTicks is counted
            // here for boats and further down for swimming, so one pass never counts it twice.
            data.boatTicks += 20;
            data.waterContinuousTicks += 20;
            if (data.boatTicks >= 6000) {
                data.boatTicks = 0;
                ProfessionsAndHobbies.award(player, "hobby", "voyager");
            }
            // hobby_voyager_t1: raining while on a boat
            if (level.isRaining()) {
                ProfessionsAndHobbies.triggerAtTier(player, "hobby", "voyager", 1, "hobby_voyager_t1");
            }
            if (data.isPirate) {
                ThoughtManager.trigger(player, "pirate_boat");
            } else {
                ThoughtManager.trigger(player, "riding_boat");
            }
        } else {
            // horse: 2 min (2400 ticks) → hobby_horse_t2
            if (data.wasRidingHorse && data.horseRideTicks >= 2400) {
                ProfessionsAndHobbies.triggerAtTier(player, "hobby", "horse_lover", 2, "hobby_horse_t2");
            }
            if (data.wasRidingHorse) { data.horseRideTicks = 0; data.wasRidingHorse = false; }
            // Off a boat the boat time drains by 20 per pass instead of resetting; for example,
            // 4000 ticks left after getting off take 200 seconds ashore to reach zero.
            data.boatTicks = Math.max(0, data.boatTicks - 20); // decay when off boat
        }
        // hobby_voyager_t3: 5 min (6000 ticks) continuous on water
        if (player.isInWater() || vehicle instanceof Boat) {
            // Boat time was already added in the boat branch, so only swimming without a boat adds
            // here.
            if (!(vehicle instanceof Boat)) data.waterContinuousTicks += 20;
            // 6000 ticks is five minutes of swimming or boating with no pass spent out of the
            // water, and the session set allows this trigger once.
            if (data.waterContinuousTicks >= 6000 && data.oncePerSession.add("voyager_t3")) {
                ProfessionsAndHobbies.triggerAtTier(player, "hobby", "voyager", 3, "hobby_voyager_t3");
            }
        } else {
            // Any pass that is neither in water nor in a boat breaks the streak.
            data.waterContinuousTicks = 0;
        }

        // redstoner: standing on a pressure plate
        if (level.getBlockState(player.blockPosition()).getBlock() instanceof net.minecraft.world.level.block.BasePressurePlateBlock) {
            ThoughtManager.trigger(player, "redstone_interact");
        }

        // every 10 seconds
        if (now % 200 != 0) return;

        // The rest runs once every 10 seconds, on ticks where game time is a multiple of 200,
        // which always also passes the 20-tick check above.
        ServerLevel serverLevel = player.serverLevel();

        // — Bee / Trees of Wonder —
        if (ThoughtsConfig.effectiveEnableBeesAndTrees()) {
            // bees within 8 blocks
            List<net.minecraft.world.entity.animal.Bee> nearbyBees =
                level.getEntitiesOfClass(net.minecraft.world.entity.animal.Bee.class,
                    player.getBoundingBox().inflate(8.0));
            // The inflated box is 8 blocks wider on every side of the player's bounding box, not a
            // sphere, so corners reach further than 8 blocks.
            boolean beeNearby = !nearbyBees.isEmpty();

            ItemStack held =
                player.getMainHandItem();
            // A held item counts as a flower when it is a block item whose block carries the
            // flowers block tag.
            boolean holdingFlower = held.getItem() instanceof BlockItem bi
                && bi.getBlock().defaultBlockState().is(net.minecraft.tags.BlockTags.FLOWERS);

            if (holdingFlower) {
                // A squared distance of 9 means a bee within 3 blocks of a player who is holding a
                // flower.
                boolean beeFollowing = nearbyBees.stream().anyMatch(b -> b.distanceToSqr(player) <= 9.0);
                if (beeFollowing) {
                    ThoughtManager.trigger(player, "bee_following_bait");
                }
            }

            // hobby_beekeeper_t2: a nearby bee is carrying nectar
            for (net.minecraft.world.entity.animal.Bee b : nearbyBees) {
                // One bee with nectar is enough, so the loop stops at the first one.
                if (b.hasNectar()) {
                    ProfessionsAndHobbies.triggerAtTier(player, "hobby", "beekeeper", 2, "hobby_beekeeper_t2");
                    break;
                }
            }

            // hobby_beekeeper_t1: bee pollinating a flowering block nearby
            if (beeNearby) {
                // A bee with no nectar that hovers over a flower-tagged block is taken as
                // pollinating.
                boolean pollinating = nearbyBees.stream().anyMatch(b ->
                    !b.hasNectar() &&
                    level.getBlockState(b.blockPosition().below()).is(net.minecraft.tags.BlockTags.FLOWERS)
                );
                if (pollinating) {
                    ProfessionsAndHobbies.triggerAtTier(player, "hobby", "beekeeper", 1, "hobby_beekeeper_t1");
                }
            }

            // trees / flowers
            boolean nearTree = false, nearTorchflower = false, nearBerryBush = false, nearSapling = false,
                    nearDeadBush = false, nearFlowers = false;
            // Scans a 9 by 7 by 9 box, 567 blocks, centred on the player's block; every flag stays
            // set once any block in the box matches.
            BlockPos center = player.blockPosition();
            for (int dx = -4; dx <= 4; dx++)
            for (int dy = -3; dy <= 3; dy++)
            for (int dz = -4; dz <= 4; dz++) {
                net.minecraft.world.level.block.Block b =
                    level.getBlockState(center.offset(dx, dy, dz)).getBlock();
                // Flowering azalea leaves and cherry leaves count for both the tree flag and the
                // flower flag, while plain azalea leaves count only as a tree and the flowering
                // azalea bush only as a flower.
                if (b == net.minecraft.world.level.block.Blocks.FLOWERING_AZALEA_LEAVES
                    || b == net.minecraft.world.level.block.Blocks.AZALEA_LEAVES
                    || b == net.minecraft.world.level.block.Blocks.CHERRY_LEAVES) nearTree = true;
                if (b == net.minecraft.world.level.block.Blocks.FLOWERING_AZALEA_LEAVES
                    || b == net.minecraft.world.level.block.Blocks.CHERRY_LEAVES
                    || b == net.minecraft.world.level.block.Blocks.FLOWERING_AZALEA) nearFlowers = true;
                if (b == net.minecraft.world.level.block.Blocks.TORCHFLOWER) nearTorchflower = true;
                if (b == net.minecraft.world.level.block.Blocks.SWEET_BERRY_BUSH) nearBerryBush = true;
                if (b == net.minecraft.world.level.block.Blocks.DEAD_BUSH)        nearDeadBush    = true;
                if (BeesAndTreesHandler.SAPLINGS.contains(b))                     nearSapling     = true;
            }
            // The flowering-tree bee thought needs both a bee within range and blossom leaves
            // within the scan box.
            if (beeNearby && nearTree)  ThoughtManager.trigger(player, "bee_flowering_tree");
            if (nearTorchflower)        ThoughtManager.trigger(player, "torchflower_nearby");
            if (nearBerryBush)          ThoughtManager.trigger(player, "berry_bush_nearby");
            if (nearDeadBush)           ThoughtManager.trigger(player, "dead_bush_nearby");
            if (nearTree)               ThoughtManager.trigger(player, "flowering_tree_nearby");

            // hobby_arborer_t2/t3: flowering trees / saplings nearby
            if (nearFlowers)  ProfessionsAndHobbies.triggerAtTier(player, "hobby", "arborer", 2, "hobby_arborer_t2");
            if (nearSapling)  ProfessionsAndHobbies.triggerAtTier(player, "hobby", "arborer", 3, "hobby_arborer_t3");

            // skill_beekeeper: beehive or bee nest within 24 blocks
            if (ProfessionsAndHobbies.hasSkill(player, "hobby", "beekeeper") && ThreadLocalRandom.current().nextInt(90) == 0) {
                // sample every second block to keep the scan cheap
                BlockPos c = player.blockPosition();
                // Stepping by 2 on each axis checks 25 by 9 by 25, or 5625, positions instead of
                // about 42,000; the labelled break ends all three loops at the first hive or nest.
                scanBeehive:
                for (int dx = -24; dx <= 24; dx += 2)
                for (int dy = -8; dy <= 8; dy += 2)
                for (int dz = -24; dz <= 24; dz += 2) {
                    net.minecraft.world.level.block.Block b =
                        level.getBlockState(c.offset(dx, dy, dz)).getBlock();
                    if (b == net.minecraft.world.level.block.Blocks.BEEHIVE
                        || b == net.minecraft.world.level.block.Blocks.BEE_NEST) {
                        ThoughtManager.trigger(player, "skill_beekeeper");
                        break scanBeehive;
                    }
                }
            }
        }

        // check if previously-marked boat is still near its saved position
        {
            // A tracked boat UUID and its atlas entry are both needed before the check is made.
            java.util.UUID boatUuid = LandmarkTrackingHandler.getTrackedUuid(player, "boat");
            if (boatUuid != null) {
                Atlas.Entry boatEntry = Atlas.find(player, "vehicle", "boat");
                if (boatEntry != null) {
                    BlockPos bp = new BlockPos(
                        boatEntry.x(), boatEntry.y(), boatEntry.z());
                    // Shifting block X and Z by 4 gives chunk coordinates; if that chunk is not
                    // loaded the check is skipped, so a boat in an unloaded area is never dropped
                    // from the atlas.
                    if (serverLevel.hasChunk(bp.getX() >> 4, bp.getZ() >> 4)) {
                        // Looks for the same boat within 4 blocks of the saved spot; a boat that
                        // was moved further away counts as gone just like a destroyed one.
                        boolean stillExists = serverLevel.getEntitiesOfClass(
                            Boat.class,
                            new net.minecraft.world.phys.AABB(bp).inflate(4.0)
                        ).stream().anyMatch(b -> b.getUUID().equals(boatUuid));
                        if (!stillExists) {
                            Atlas.removeVehicle(player, "boat");
                            LandmarkTrackingHandler.clearTrackedUuid(player, "boat");
                        }
                    }
                }
            }
        }

        // — Hardcore awareness —
        if (serverLevel.getLevelData().isHardcore()) {
            ThoughtManager.trigger(player, "hardcore_awareness");
        } else if (player.level().getDifficulty() == net.minecraft.world.Difficulty.PEACEFUL) {
            ThoughtManager.trigger(player, "peaceful_bliss");
        }

        // — Structure detection —
        Registry<Structure> structRegistry =
                serverLevel.registryAccess().registryOrThrow(Registries.STRUCTURE);

        // Each structure kind is looked up in the level's structure registry and tested against
        // the player's position; the loop stops at the first valid hit, so only one structure is
        // handled per pass.
        for (Map.Entry<ResourceKey<Structure>, String> entry : STRUCTURE_CATEGORIES.entrySet()) {
            Structure structure = structRegistry.get(entry.getKey());
            // A key missing from the registry is skipped rather than failing.
            if (structure == null) continue;
            StructureStart start = serverLevel.structureManager()
                    .getStructureAt(player.blockPosition(), structure);
            if (start.isValid()) {
                BoundingBox bb = start.getBoundingBox();
                // The bounding box's minimum corner serves as the structure's identity in the
                // atlas, so two visits to one structure give the same coordinates.
                int sx = bb.minX(), sy = bb.minY(), sz = bb.minZ();
                long day = Journal.currentDay(player);
                String structName = entry.getValue().replace("structure_", "").replace("_", " ");
                // recordStructure reports whether these coordinates were new, and only a new
                // instance can complete the full set of structure kinds.
                boolean newInstance = Atlas.recordStructure(player, structName, sx, sy, sz, day);
                if (newInstance) checkAllStructureTypesFound(player);
                // Adventurer is awarded for a new structure or for entering a different kind than
                // last time; since lastStructureVisited is not cleared on leaving, going in and
                // out of the same known mineshaft earns nothing more.
                if (newInstance || !entry.getValue().equals(data.lastStructureVisited)) {
                    data.lastStructureVisited = entry.getValue();
                    ProfessionsAndHobbies.award(player, "hobby", "adventurer");
                    if (newInstance) {
                        Journal.write(player, "Found a " + structName + " at {coords}.");
                    }
                }
                // prof_cartographer_t3: any structure entry
                ProfessionsAndHobbies.triggerAtTier(player, "prof", "cartographer", 3, "prof_cartographer_t3");
                // hobby_miner_t3: mineshaft entry
                if (entry.getValue().equals("structure_mineshaft")) {
                    ProfessionsAndHobbies.triggerAtTier(player, "hobby", "miner", 3, "hobby_miner_t3");
                }
                // pirate: extra thought on shipwreck
                if (entry.getValue().equals("structure_shipwreck") && ProfessionsAndHobbies.isPirate(player)) {
                    ThoughtManager.trigger(player, "pirate_shipwreck");
                } else {
                    ThoughtManager.trigger(player, entry.getValue());
                }
                break;
            }
        }

        // — Return home (respects bed/respawn anchor) —
        BlockPos spawnPos  = player.getRespawnPosition();
        // The player's set respawn point is used as home, whether it comes from a bed or an
        // anchor.
        ResourceKey<Level> spawnDim = player.getRespawnDimension();
        // fall back to world shared spawn if no player bed set
        if (spawnPos == null) {
            // With no respawn point set, the world spawn in the overworld is used as home.
            spawnPos  = serverLevel.getSharedSpawnPos();
            spawnDim  = Level.OVERWORLD;
        }
        // The dimension must match as well, so standing at the same coordinates in another
        // dimension does not count as home.
        boolean nearSpawn =
                level.dimension() == spawnDim &&
                        player.blockPosition().distSqr(spawnPos) <= HOME_RADIUS * HOME_RADIUS;

        if (nearSpawn) {
            // Away time is still the value from before this pass; for example, 25000 ticks away is
            // at least 24000, so the first pass back home gives "returned_home".
            if (data.awayTicks >= RETURN_HOME_TICKS) ThoughtManager.trigger(player, "returned_home");
            else ThoughtManager.trigger(player, "at_home");

            // — Home biome —
            net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> spawnBiome = level.getBiome(spawnPos);
            spawnBiome.unwrapKey().ifPresent(biomeKey -> {
                String biomeId = WorldTickHandler.BIOME_CATEGORIES.get(biomeKey);
                if (biomeId != null) ThoughtManager.trigger(player, "home_" + biomeId);
            });

            // — Journal: first time home is established —
            String homeKey = "journal:home:" + spawnPos.getX() + ":" + spawnPos.getZ();
            if (Journal.firstTime(player, homeKey)) {
                Journal.write(player, "Made a home here. Coordinates: {coords}.");
                Atlas.recordHome(player, spawnPos.getX(), spawnPos.getY(), spawnPos.getZ(),
                        Journal.currentDay(player));
            }

            // — Journal: stay_home —
            if (data.stayHomeTicks >= 120000L
                    && !data.stayHomeCommentFired) {
                Journal.write(player, "Haven't left home in days.");
                data.stayHomeCommentFired = true;
            }
            // Being home resets the trip, so the far-from-home line and the one-hour adventurer
            // award can both happen again on the next trip.
            data.awayTicks = 0;
            data.awayCommentFired = false;
            data.adventurerAwardedThisTrip = false;
        } else {
            // Each 10-second pass away adds 200; 180 passes, 30 minutes, reach AWAY_TICKS.
            data.awayTicks += 200;
            if (data.awayTicks >= AWAY_TICKS && !data.awayCommentFired) {
                // — Journal: far from home —
                String biomeStr = "unknown lands";
                net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> currentBiome = level.getBiome(player.blockPosition());
                java.util.Optional<ResourceKey<net.minecraft.world.level.biome.Biome>> currentBiomeKey = currentBiome.unwrapKey();
                if (currentBiomeKey.isPresent()) {
                    String cat = WorldTickHandler.BIOME_CATEGORIES.get(currentBiomeKey.get());
                    if (cat != null) biomeStr = cat.replace("biome_", "").replace("_", " ");
                }
                Journal.write(player, "Far from home. Somewhere in " + biomeStr + ".");
                ThoughtManager.trigger(player, "away_from_home");
                data.awayCommentFired = true;
            }
            // Adventurer: 1 hour away
            final int ADVENTURER_TICKS = 72000;
            // 72000 ticks is one hour away; the per-trip flag means only one award per trip until
            // the player is home again.
            if (data.awayTicks >= ADVENTURER_TICKS && !data.adventurerAwardedThisTrip) {
                data.adventurerAwardedThisTrip = true;
                ProfessionsAndHobbies.award(player, "hobby", "adventurer");
            }
        }

        // — Hoarding —
        Map<net.minecraft.world.item.Item, Integer> totalBySlot = new HashMap<>();
        // Counts are summed per item across slots, so partial stacks add up; for example, four
        // stacks of 64 stone reach 256 on the fourth and the thought names that stack's item.
        for (ItemStack stack : player.getInventory().items) {
            // Only placeable block items count as hoarding.
            if (stack.isEmpty() || !(stack.getItem() instanceof BlockItem)) continue;
            int total = totalBySlot.merge(stack.getItem(), stack.getCount(), Integer::sum);
            if (total >= HOARD_THRESHOLD) {
                ThoughtManager.trigger(player, "hoarding", Map.of("{blockname}", stack.getHoverName().getString()));
                // Stops at the first item to cross the limit, so at most one hoarding thought per
                // pass.
                break;
            }
        }

        // — Memory thoughts —
        for (Map.Entry<String, String> memEntry : MEMORY_CATEGORIES.entrySet()) {
            String activity = memEntry.getKey();
            long lastDone = ModAttachments.lastDone(player, activity);
            if (lastDone < 0) continue; // never done this activity
            // Game time minus the last-done time must reach 120000; for example, done at 10000,
            // the first chance is at 130000.
            if (now - lastDone < MEMORY_GAP_TICKS) continue; // too recent
            // gate profession/hobby memories to skilled+ players
            if (activity.startsWith("profdone:")) {
                // Profession and hobby memories need tier 1 or above in that entry; plain
                // activities such as fishing have no gate.
                if (ProfessionsAndHobbies.tier(player, "prof", activity.substring("profdone:".length())) < 1) continue;
            } else if (activity.startsWith("hobbydone:")) {
                if (ProfessionsAndHobbies.tier(player, "hobby", activity.substring("hobbydone:".length())) < 1) continue;
            }
            // With no earlier remark, Long.MIN_VALUE lets any recorded activity through.
            long lastRemark = data.lastMemoryRemark.getOrDefault(activity, Long.MIN_VALUE);
            // Once a remark is stored at the current time it is later than lastDone, so each
            // activity yields at most one memory until it is done again and another gap passes.
            if (lastDone > lastRemark) {
                // only record the remark if the thought was triggered
                if (ThoughtManager.trigger(player, memEntry.getValue())) {
                    data.lastMemoryRemark.put(activity, now);
                }
            }
        }

        // — Insomnia —
        int timeSinceRest = player.getStats().getValue(net.minecraft.stats.Stats.CUSTOM.get(net.minecraft.stats.Stats.TIME_SINCE_REST));
        // The thought is tried on every 10-second pass while the player stays over one hour
        // without rest.
        if (timeSinceRest >= INSOMNIA_TICKS) {
            ThoughtManager.trigger(player, "insomnia");
        }

        // — Waiting cook: idle near lit furnace/smoker/campfire for 10+ seconds —
        if (data.idleTicks >= 200) {
            BlockPos centerC = player.blockPosition();
            // Scans 9 by 4 by 9 blocks, from one below the player's feet to two above; only listed
            // cooking blocks whose LIT property is true count, and the labelled break stops at the
            // first.
            scanCook:
            for (BlockPos bp : BlockPos.betweenClosed(
                    centerC.offset(-4,-1,-4), centerC.offset(4,2,4))) {
                var state = level.getBlockState(bp);
                boolean isCook = state.is(net.minecraft.world.level.block.Blocks.FURNACE)
                               || state.is(net.minecraft.world.level.block.Blocks.SMOKER)
                               || state.is(net.minecraft.world.level.block.Blocks.BLAST_FURNACE)
                               || state.is(net.minecraft.world.level.block.Blocks.CAMPFIRE)
                               || state.is(net.minecraft.world.level.block.Blocks.SOUL_CAMPFIRE);
                // The property check comes first so getValue is only read on states that carry
                // LIT.
                if (isCook && state.hasProperty(net.minecraft.world.level.block.state.properties.BlockStateProperties.LIT)
                        && state.getValue(net.minecraft.world.level.block.state.properties.BlockStateProperties.LIT)) {
                    ThoughtManager.trigger(player, "waiting_cook");
                    // hobby_baker_t2: player is idle near a lit cooker
                    ProfessionsAndHobbies.triggerAtTier(player, "hobby", "baker", 2, "hobby_baker_t2");
                    break scanCook;
                }
            }
        }

        // prof_librarian_t2: player near a bookshelf (within 4 blocks horizontally, 2 vertically)
        {
            // Scans 9 by 5 by 9 blocks around the player and stops at the first bookshelf.
            BlockPos c = player.blockPosition();
            for (BlockPos bp : BlockPos.betweenClosed(
                    c.offset(-4, -2, -4), c.offset(4, 2, 4))) {
                if (level.getBlockState(bp).is(net.minecraft.world.level.block.Blocks.BOOKSHELF)) {
                    ProfessionsAndHobbies.triggerAtTier(player, "prof", "librarian", 2, "prof_librarian_t2");
                    break;
                }
            }
        }

        // — Profession/hobby ambient checks —
        ProfessionsAndHobbies.ambientTick(player);
    }
}
