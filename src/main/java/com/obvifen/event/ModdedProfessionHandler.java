/*
 * Awards profession progress for blocks that other mods add. It compares block registry IDs as
 * "namespace:path" strings, so the handler needs no compile-time link to those mods. Right-clicks
 * and placements each resolve the block's ID, then run every matching branch, which calls
 * ProfessionsAndHobbies.award and, for most blocks, triggerAtTier with a fixed tier and thought
 * key. Repeated actions such as cranking and shaft, pipe, rail and envelope placement go through
 * awardEvery, which keeps per-player counters in the MEMORY attachment and awards only on each Nth
 * count. Both handlers return at once when ThoughtsConfig.IGNORE_MODS is set.
 */
package com.obvifen.event;

import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.ThoughtsConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Coverage for professions whose signature blocks come from mods
 * (Farmer's Delight, Create, Aeronautics), matched by block registry ID.
 */
@EventBusSubscriber(modid = "obvifen")
public class ModdedProfessionHandler {

    /**
     * Farmer's Delight IDs; when that mod is absent these IDs never come up, so the branches
     * simply never match.
     */
    private static final Set<String> FD_COOKERS = Set.of("farmersdelight:cooking_pot", "farmersdelight:skillet");
    private static final String FD_CUTTING_BOARD = "farmersdelight:cutting_board";
    private static final Set<String> FD_FEAST_BLOCKS = Set.of(
            "farmersdelight:stuffed_pumpkin", "farmersdelight:cake_slice", "farmersdelight:pumpkin_pie_block",
            "farmersdelight:apple_pie_block", "farmersdelight:sweet_berry_cheesecake_block", "farmersdelight:chocolate_pie_block");

    private static final String CREATE_PRESS = "create:mechanical_press";
    private static final String CREATE_HAND_CRANK = "create:hand_crank";
    private static final String CREATE_MIXER = "create:mechanical_mixer";
    private static final String CREATE_SHAFT = "create:shaft";
    private static final String CREATE_VALVE_HANDLE = "create:copper_valve_handle";
    private static final String CREATE_BLAZE_BURNER = "create:blaze_burner";
    private static final Set<String> CREATE_PIPES = Set.of("create:fluid_pipe", "create:mechanical_pump", "create:smart_fluid_pipe");
    private static final String CREATE_STEAM_ENGINE = "create:steam_engine";
    private static final String CREATE_TRAIN_CASING = "create:train_casing";
    private static final String CREATE_STATION = "create:track_station";
    /**
     * Mixes Create's track with the four vanilla rail blocks, so vanilla rails count toward the
     * conductor counter even without Create loaded.
     */
    private static final Set<String> CREATE_RAILS = Set.of("create:track", "minecraft:rail", "minecraft:powered_rail",
            "minecraft:detector_rail", "minecraft:activator_rail");

    private static final String AERO_HOT_AIR_ENVELOPE = "aeronautics:hot_air_balloon_envelope";
    private static final String AERO_BURNER = "aeronautics:adjustable_burner";
    private static final String AERO_ASSEMBLER = "aeronautics:assembler";
    private static final String AERO_PORTABLE_ENGINE = "aeronautics:portable_engine";

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The config switch turns off all modded coverage, and it is checked before anything else
        // is resolved.
        if (ThoughtsConfig.IGNORE_MODS.get()) return;
        // The right-click event is posted once per hand; keeping only the main-hand pass stops one
        // click from awarding twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        // Client-side posts of the event carry a non-ServerPlayer entity and are dropped here, so
        // awards run on the server only.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Level level = event.getLevel();
        BlockState clickedState = level.getBlockState(event.getPos());
        // getKey gives a ResourceLocation whose toString is "namespace:path", the same form all
        // the constants above use.
        String clickedId = BuiltInRegistries.BLOCK.getKey(clickedState.getBlock()).toString();

        if (FD_COOKERS.contains(clickedId)) {
            ProfessionsAndHobbies.award(player, "prof", "chef");
            // award runs on every use, while the tier trigger only passes a tier number and
            // thought key and leaves it to ProfessionsAndHobbies whether anything fires.
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "chef", 1, "prof_chef_t1");
        }
        if (clickedId.equals(FD_CUTTING_BOARD)) {
            ItemStack held = event.getItemStack();
            String heldId = BuiltInRegistries.ITEM.getKey(held.getItem()).toString();
            // Any held item whose ID contains "knife" counts, whatever its namespace; an empty
            // hand resolves to the air item and fails the test.
            if (heldId.contains("knife")) {
                ProfessionsAndHobbies.award(player, "prof", "chef");
                ProfessionsAndHobbies.triggerAtTier(player, "prof", "chef", 2, "prof_chef_t2");
            }
        }
        if (clickedId.equals(CREATE_PRESS)) {
            ProfessionsAndHobbies.award(player, "prof", "engineer");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "engineer", 1, "prof_engineer_t1");
        }
        if (clickedId.equals(CREATE_HAND_CRANK)) {
            // The crank awards only on every fifth use, but the tier-2 trigger is still attempted
            // on each click.
            awardEvery(player, "engineer_crank", 5, "engineer");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "engineer", 2, "prof_engineer_t2");
        }
        if (clickedId.equals(CREATE_MIXER)) {
            ProfessionsAndHobbies.award(player, "prof", "engineer");
        }
        if (clickedId.equals(CREATE_VALVE_HANDLE)) {
            ProfessionsAndHobbies.award(player, "prof", "boilermaker");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "boilermaker", 1, "prof_boilermaker_t1");
        }
        if (clickedId.equals(CREATE_BLAZE_BURNER)) {
            ProfessionsAndHobbies.award(player, "prof", "boilermaker");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "boilermaker", 2, "prof_boilermaker_t2");
        }
        if (clickedId.equals(CREATE_STATION)) {
            ProfessionsAndHobbies.award(player, "prof", "conductor");
        }
        if (clickedId.equals(AERO_BURNER)) {
            ProfessionsAndHobbies.award(player, "prof", "mechanic");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "mechanic", 2, "prof_mechanic_t2");
        }
        if (clickedId.equals(AERO_ASSEMBLER)) {
            ProfessionsAndHobbies.award(player, "prof", "mechanic");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "mechanic", 1, "prof_mechanic_t1");
        }
        if (clickedId.equals(AERO_PORTABLE_ENGINE)) {
            ProfessionsAndHobbies.award(player, "prof", "mechanic");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "mechanic", 3, "prof_mechanic_t3");
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (ThoughtsConfig.IGNORE_MODS.get()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        BlockState placedState = event.getPlacedBlock();
        String placedId = BuiltInRegistries.BLOCK.getKey(placedState.getBlock()).toString();

        if (FD_FEAST_BLOCKS.contains(placedId)) {
            ProfessionsAndHobbies.award(player, "prof", "chef");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "chef", 3, "prof_chef_t3");
        }

        if (placedId.equals(CREATE_SHAFT)) {
            awardEvery(player, "engineer_shaft", 10, "engineer");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "engineer", 3, "prof_engineer_t3");
        }

        if (CREATE_PIPES.contains(placedId)) {
            awardEvery(player, "boilermaker_pipe", 10, "boilermaker");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "boilermaker", 3, "prof_boilermaker_t3");
        }
        if (placedId.equals(CREATE_STEAM_ENGINE)) {
            ProfessionsAndHobbies.award(player, "prof", "boilermaker");
        }

        if (placedId.equals(CREATE_TRAIN_CASING)) {
            ProfessionsAndHobbies.award(player, "prof", "conductor");
        }
        if (CREATE_RAILS.contains(placedId)) {
            awardEvery(player, "conductor_rail", 20, "conductor");
            int tier = ProfessionsAndHobbies.tier(player, "prof", "conductor");
            // The thought tier follows the player's conductor tier, clamped to 3. Tier 2 gives
            // "prof_conductor_t2", tier 5 gives "prof_conductor_t3", and tier 0 skips the trigger.
            if (tier >= 1) ProfessionsAndHobbies.triggerAtTier(player, "prof", "conductor", Math.min(tier, 3), "prof_conductor_t" + Math.min(tier, 3));
        }

        if (placedId.equals(AERO_HOT_AIR_ENVELOPE)) {
            awardEvery(player, "mechanic_envelope", 10, "mechanic");
        }
    }

    /** Counts this behaviour for the player and awards the profession every Nth time. */
    private static void awardEvery(ServerPlayer player, String rawKey, int every, String profession) {
        // The "modraw:" prefix keeps these counters apart from other keys in the same MEMORY map,
        // such as "end_journey_started".
        String dataKey = "modraw:" + rawKey;
        // Works on a copy and writes it back with setData, so the attachment is replaced whole
        // rather than edited in place.
        Map<String, Long> memory = new HashMap<>(player.getData(com.obvifen.ModAttachments.MEMORY));
        long count = memory.getOrDefault(dataKey, 0L) + 1;
        memory.put(dataKey, count);
        player.setData(com.obvifen.ModAttachments.MEMORY, memory);
        // every must be non-zero. With every = 10, counts 10, 20 and 30 award and the rest only
        // count; counters are never reset here.
        if (count % every == 0) ProfessionsAndHobbies.award(player, "prof", profession);
    }
}
