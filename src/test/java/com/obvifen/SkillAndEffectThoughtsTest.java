/*
 * Checks skill thoughts at Master rank, which respond to worn gear, biome, darkness, weather, time
 * of day, respawn distance, effects and old journal entries, and also checks thoughts about status
 * effects. rank() writes a stored score into the player's memory attachment and then has the mod
 * award the activity, so the rank is worked out by the mod itself. shows() waits for quiet chat
 * and a suitable point in the 200-tick skill cycle, clears chat, runs the action and watches for
 * the id within a tick limit given per call. The remaining helpers wear down gear, change the
 * biome under the player and apply effects in the order the game uses.
 */
package com.obvifen;

import static org.junit.jupiter.api.Assertions.*;

import com.obvifen.journal.Journal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 6, jobs 4 and 5: Master-rank skills (SkillTickHandler) and status effects (StatusEffectHandler). */
class SkillAndEffectThoughtsTest extends ModTest {

    @BeforeEach
    void quickAndQuiet() { // thoughts in chat, 5 s apart, no idle ones competing with those under test
        ThoughtsConfig.SHOW_IN_CHAT.set(true);
        ThoughtsConfig.GLOBAL_COOLDOWN_SECONDS.set(0);
        ThoughtsConfig.ENABLE_IDLE.set(false);
    }

    /** Sets the activity's score one award short of {@code score}, then awards it, so the mod computes the rank. */
    static void rank(ServerPlayer p, String pool, String name, int score) {
        // The memory map is copied into a new HashMap, changed, and set back as a whole, so the
        // attachment is replaced rather than edited in place.
        Map<String, Long> memory = new HashMap<>(p.getData(ModAttachments.MEMORY));
        // The key is pool:name, and the stored value is score minus 2. For example, a score of 100
        // stores 98 before the award.
        memory.put(pool + ":" + name, score - 2L);
        p.setData(ModAttachments.MEMORY, memory);
        // The award is what makes the mod compute the rank from the stored score.
        ProfessionsAndHobbies.award(p, pool, name);
    }

    /** Once nothing is thought or up for thinking: does it, then whether the thought shows (afresh) in the ticks. */
    boolean shows(String id, int ticks, Runnable act) {
        // 110 quiet ticks, ending early in a 200-tick cycle (so the next skill check is not the one shared with the
        // profession musings) and neither on nor just before a 20th tick (when other thoughts come up)
        for (int quiet = 0; quiet < 110 || host.level.getGameTime() % 200 > 100 || (host.level.getGameTime() + 1) % 20 < 2; ) {
            // Ticking continues until 110 quiet ticks have passed, the game time is in the first
            // half of the 200-tick cycle, and the time is not 19 or 0 modulo 20. For example, from
            // time 350 (150 in the cycle), ticking runs past 400 (401 % 20 = 1) and stops at 401.
            int seen = player.shownChat.size();
            host.tick(1);
            quiet = player.shownChat.size() == seen ? quiet + 1 : 0;
        }
        // Clearing chat means a line shown before the action cannot count.
        player.shownChat.clear();
        act.run();
        return thoughtWithin(id, ticks);
    }

    boolean saw(String text) {
        return String.join(" ", seen()).contains(text);
    }

    static ItemStack worn(Item item) {
        ItemStack stack = new ItemStack(item);
        // Sets the damage to nine tenths of the maximum, multiplying before the integer division.
        // For example, a maximum of 250 gives 225.
        stack.setDamageValue(stack.getMaxDamage() * 9 / 10);
        return stack;
    }

    void biome(ResourceKey<Biome> key) {
        // The biome holder comes from the server's biome registry, and getHolderOrThrow throws if
        // the key is not present. Only the biome at the player's block position is changed.
        player.level().setBiome(player.blockPosition(),
                host.server.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(key));
    }

    /** An effect reaches the player as in the game: the event, then the effect. */
    void effect(Holder<MobEffect> effect, int ticks) {
        MobEffectInstance added = new MobEffectInstance(effect, ticks);
        // The event carries the effect already active, or null if there is none, as the old
        // instance, with no source entity. The effect itself is added only after the event.
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(player, player.getEffect(effect), added, null));
        player.addEffect(added);
    }

    @Test
    void aMasterArmorerSeesHisArmourIsAboutToBreak() {
        // The chestplate is worn to 90% damage, but without the rank no thought comes within 300
        // ticks.
        player.setItemSlot(EquipmentSlot.CHEST, worn(Items.IRON_CHESTPLATE));
        assertFalse(thoughtWithin("skill_armorer_degrade", 300), "not a Master yet");
        rank(player, "prof", "armorer", ProfessionsAndHobbies.expertAt());
        assertTrue(thoughtWithin("skill_armorer_degrade", 300));
        // The rank from expertAt() is expected to appear on the journal's first page as Master.
        assertTrue(saw("Iron Chestplate") && Journal.assemblePages(player).get(0).contains("Profession: Master armorer"));
    }

    @Test
    void skillsNeedMasterRankOrAllSkillsUnlockedAndSkillsOn() {
        player.getInventory().add(worn(Items.IRON_PICKAXE));
        // The rank from masterAt() is not yet Master, so only the all-unlocked setting can bring
        // the skill, and only while skills are on.
        rank(player, "prof", "toolsmith", ProfessionsAndHobbies.masterAt()); // one rank short
        assertFalse(thoughtWithin("skill_toolsmith_weakest", 300));
        ThoughtsConfig.ALL_SKILLS_UNLOCKED.set(true);
        ThoughtsConfig.ENABLE_SKILLS.set(false);
        assertFalse(thoughtWithin("skill_toolsmith_weakest", 300));
        ThoughtsConfig.ENABLE_SKILLS.set(true);
        // With skills both on and unlocked, a worn pickaxe in the inventory brings the toolsmith's
        // thought within 500 ticks, and the line names the item.
        assertTrue(thoughtWithin("skill_toolsmith_weakest", 500));
        assertTrue(saw("Iron Pickaxe"));
    }

    @Test
    void skillsNoticeGearForTheClimateForestsDarkStormsAndTheTime() {
        ThoughtsConfig.ALL_SKILLS_UNLOCKED.set(true);
        assertTrue(shows("skill_leatherworker_hot_gear", 500, () -> biome(Biomes.DESERT)));
        // In the snowy biome, a golden chestplate keeps cold_gear away; taking it off brings
        // cold_gear.
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.GOLDEN_CHESTPLATE)); // gold is metal too
        assertFalse(shows("skill_leatherworker_cold_gear", 500, () -> biome(Biomes.SNOWY_PLAINS)));
        assertTrue(shows("skill_leatherworker_cold_gear", 500, () -> player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY)));
        // Several biomes share one woodcutter id, so each family of biomes has one thought. Each
        // biome change gets up to 1500 ticks.
        Map.of(Biomes.FOREST, "forest", Biomes.BIRCH_FOREST, "birch", Biomes.OLD_GROWTH_BIRCH_FOREST, "birch",
                Biomes.DARK_FOREST, "dark_forest", Biomes.TAIGA, "taiga", Biomes.OLD_GROWTH_PINE_TAIGA, "taiga",
                Biomes.OLD_GROWTH_SPRUCE_TAIGA, "taiga", Biomes.JUNGLE, "jungle", Biomes.BAMBOO_JUNGLE, "jungle",
                Biomes.MANGROVE_SWAMP, "mangrove").forEach((biome, id) ->
                assertTrue(shows("skill_woodcutter_" + id, 1500, () -> biome(biome)), id));
        // Ending on a river means the biome left under the player is not one of the listed forests
        // for the checks that follow.
        biome(Biomes.RIVER);

        BlockPos pos = player.blockPosition();
        // At day time 18000, a stone block two above the player gives the dark-underground
        // thought.
        host.level.setDayTime(18000);
        assertTrue(shows("skill_miner_dark_underground", 500,
                () -> host.level.setBlock(pos.above(2), Blocks.STONE.defaultBlockState(), 3)));
        host.level.removeBlock(pos.above(2), false);
        // Wool three blocks east, together with thunder and rain set through setWeatherParameters,
        // brings the shepherd's fire-risk thought.
        host.level.setBlock(pos.offset(3, 0, 0), Blocks.WHITE_WOOL.defaultBlockState(), 3);
        assertTrue(shows("skill_shepherd_fire_risk", 500, () -> host.level.setWeatherParameters(0, 6000, true, true)));
        // A hook cast while it rains brings the fisherman's line; the hook is then discarded
        // through player.fishing, and the wool and the weather are cleared.
        assertTrue(shows("skill_fisherman_rain_luck", 500, () -> new FishingHook(player, host.level, 0, 0)));
        player.fishing.discard();
        host.level.removeBlock(pos.offset(3, 0, 0), false);
        host.level.setWeatherParameters(0, 0, false, false);

        // From day time 0, the mason's line may take up to 50000 ticks, and its {hours}
        // placeholder must have been filled in.
        host.level.setDayTime(0);
        assertTrue(shows("skill_mason_hours_til_sunset", 50000, () -> { }));
        assertTrue(saw(" hours") && !saw("{hours}"));
    }

    @Test
    void skillsWarnOfEffectsEndingRainComingAndBeingFarFromHome() {
        host.level.setWeatherParameters(0, 0, false, false); // rain a long way off (not the "1" of cleared weather)
        for (String name : List.of("cleric", "farmer", "cartographer")) {
            // All three activities get the rank from expertAt(), which the armorer test shows to
            // be Master.
            rank(player, "prof", name, ProfessionsAndHobbies.expertAt());
        }
        BlockPos pos = player.blockPosition();
        // A respawn point 2000 blocks away gives the far line; one 100 blocks away gives the near
        // line.
        assertTrue(shows("skill_cartographer_far", 200,
                () -> player.setRespawnPosition(Level.OVERWORLD, pos.offset(2000, 0, 0), 0, true, false)));
        assertTrue(shows("skill_cartographer_near", 200,
                () -> player.setRespawnPosition(Level.OVERWORLD, pos.offset(100, 0, 0), 0, true, false)));
        // Rain due in 150 ticks brings the farmer's prediction.
        assertTrue(shows("skill_farmer_rain_predict", 200, () -> host.level.setWeatherParameters(0, 150, false, false)));
        host.level.setWeatherParameters(0, 0, false, false);
        // Night vision lasts 300 ticks, and the 320-tick wait covers the point where it runs out.
        assertTrue(shows("skill_cleric_wearing_off", 320, () -> effect(MobEffects.NIGHT_VISION, 300)));
    }

    @Test
    void aMasterLibrarianRecallsWhatHeWroteDaysAgo() {
        rank(player, "prof", "librarian", ProfessionsAndHobbies.expertAt());
        // With the journal off, nothing newer is written, so the entry recalled is the one from
        // before the days are skipped.
        ThoughtsConfig.ENABLE_JOURNAL.set(false); // nothing newer to recall
        long written = Journal.currentDay(player);
        // Moves the day on by 3 * 24000 ticks, so that a recall by days comes due.
        host.level.setDayTime(host.level.getDayTime() + 3 * 24000);
        assertTrue(thoughtWithin("skill_librarian_recall", 50000));
        long days = Journal.currentDay(player) - written; // or one less, if the day turned since the recall
        assertTrue(saw(days + " days ago") || saw(days - 1 + " days ago"));
    }

    @Test
    void effectsHeGetsAreThoughtAbout() {
        // Each effect is applied for 60 ticks and must bring its own effect_ thought within 120
        // ticks.
        effectSeen(MobEffects.BLINDNESS, "blindness");
        effectSeen(MobEffects.BAD_OMEN, "bad_omen");
        effectSeen(MobEffects.DOLPHINS_GRACE, "dolphins_grace");
        effectSeen(MobEffects.POISON, "poison");
        effectSeen(MobEffects.HERO_OF_THE_VILLAGE, "hero");
        effectSeen(MobEffects.HUNGER, "hunger");
        effectSeen(MobEffects.DIG_SLOWDOWN, "mining_fatigue");
        effectSeen(MobEffects.CONFUSION, "nausea");
        effectSeen(MobEffects.NIGHT_VISION, "night_vision");
        effectSeen(MobEffects.WITHER, "wither");
        host.tick(1200); // blindness' thought cools down (60 s)
        // Darkness shares blindness's thought id, so it is tested only after blindness's thought
        // has cooled down.
        effectSeen(MobEffects.DARKNESS, "blindness");
        assertFalse(thought("prof_cleric_t1"));
        assertTrue(shows("habit_raid", 120, () -> effect(MobEffects.RAID_OMEN, 60)));
        // The apprentice rank is given only after raid omen, so the cleric's line can be shown not
        // to come before the rank.
        rank(player, "prof", "cleric", ProfessionsAndHobbies.apprenticeAt());
        // the darkness thought is still cooling down: the cleric's line has the say
        assertTrue(shows("prof_cleric_t1", 120, () -> effect(MobEffects.DARKNESS, 60)));
    }

    /**
     * Applies the effect for 60 ticks and expects the effect_-prefixed thought within 120 ticks;
     * the id is the assertion's message on failure.
     */
    private void effectSeen(Holder<MobEffect> effect, String id) {
        assertTrue(shows("effect_" + id, 120, () -> effect(effect, 60)), id);
    }
}
