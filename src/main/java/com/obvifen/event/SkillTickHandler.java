/*
 * Every 100 game ticks, checks each server-side player's gear, position, weather, time of day and
 * active effects, and fires profession thoughts through ThoughtManager. onPlayerTick applies the
 * interval and then runs each check in a fixed order, and each check returns early unless the
 * player has its profession. Checks meant to fire once per episode share the player's
 * oncePerSession flags. The others fire again on every interval while their condition holds, and
 * some of those also need a random roll to pass.
 */
package com.obvifen.event;

import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.PlayerThoughtData;
import com.obvifen.tracker.ThoughtManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "obvifen")
public class SkillTickHandler {

    /**
     * Also used as the cleric look-ahead window: an effect with at most this many ticks left will
     * end by about the next check.
     */
    private static final int CHECK_INTERVAL_TICKS = 100; // 5 seconds

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        long now = player.level().getGameTime();
        // The check uses the shared world clock, not a per-player counter, so every player is
        // checked on the same tick. For example, game time 12300 runs the checks and 12301 to
        // 12399 do not.
        if (now % CHECK_INTERVAL_TICKS != 0) return;

        // Fetched once and passed to the checks that keep once-per-session flags.
        PlayerThoughtData data = ThoughtManager.dataFor(player);
        Level level = player.level();

        armorerDegradeCheck(player);
        cartographerDistanceCheck(player, data);
        clericEffectEndingCheck(player, data);
        farmerRainPredictCheck(player, data);
        fishermanLuckCheck(player);
        leatherworkerBiomeCheck(player);
        librarianRecallCheck(player);
        masonDaylightCheck(player, level);
        shepherdLightningCheck(player, level);
        toolsmithWeakestToolCheck(player);
        woodcutterForestCheck(player, level);
        minerUndergroundDarkCheck(player, level);

        // Legacy tick-driven handlers
        legacyChecks(player);
    }

    // ---- Armorer: Damaged Armor ----

    private static void armorerDegradeCheck(ServerPlayer player) {
        // Names the most worn armor piece among those at or above 0.85 damage fraction. The worst
        // == null branch lets the first such piece win whatever worstPct started at. For example,
        // a helmet at 0.90 and boots at 0.95 names the boots, while a worst piece at 0.50 fires
        // nothing. There is no flag, so it fires on every check while such a piece is worn.
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "armorer")) return;
        ItemStack worst = null;
        double worstPct = 1.0;
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack piece = player.getItemBySlot(slot);
            if (piece.isEmpty() || !piece.isDamageableItem()) continue;
            double pct = (double) piece.getDamageValue() / piece.getMaxDamage();
            if (pct > worstPct || worst == null) {
                if (pct >= 0.85) { worst = piece; worstPct = pct; }
            }
        }
        if (worst != null) {
            ThoughtManager.trigger(player, "skill_armorer_degrade",
                    Map.of("{damaged_armor}", worst.getHoverName().getString()));
        }
    }

    // ---- Cartographer: Far from Home / Home in Sight ----

    private static void cartographerDistanceCheck(ServerPlayer player, PlayerThoughtData data) {
        // "Far" fires beyond 1500 blocks from the respawn point. "Near" fires on coming back
        // within 300 blocks but not within 32. Each trigger sets its own flag and clears the
        // other, so "near" only follows a "far". For example, 2000 blocks out fires "far", 200
        // blocks on the return fires "near", and another trip past 1500 fires "far" again.
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "cartographer")) return;
        BlockPos home = player.getRespawnPosition();
        // Without a respawn point, or when it lies in another dimension, there is no home distance
        // to measure.
        if (home == null || player.level().dimension() != player.getRespawnDimension()) return;
        double dist = Math.sqrt(player.blockPosition().distSqr(home));
        if (dist > 1500 && !data.oncePerSession.contains("skill_cartographer_far")) {
            data.oncePerSession.add("skill_cartographer_far");
            data.oncePerSession.remove("skill_cartographer_near");
            ThoughtManager.trigger(player, "skill_cartographer_far");
        } else if (dist < 300 && dist > 32 && data.oncePerSession.contains("skill_cartographer_far")
                && !data.oncePerSession.contains("skill_cartographer_near")) {
            data.oncePerSession.add("skill_cartographer_near");
            data.oncePerSession.remove("skill_cartographer_far");
            ThoughtManager.trigger(player, "skill_cartographer_near");
        }
    }

    // ---- Cleric: Wearing Off ----

    private static void clericEffectEndingCheck(ServerPlayer player, PlayerThoughtData data) {
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "cleric")) return;
        // Flags are keyed per effect, so several effects ending together each warn once.
        for (MobEffectInstance effect : player.getActiveEffects()) {
            int remaining = effect.getDuration();
            String key = "skill_cleric_warned:" + effect.getEffect().toString();
            // Zero and negative durations are excluded. add returns true only when the key was
            // absent, so each dose warns once.
            if (remaining > 0 && remaining <= CHECK_INTERVAL_TICKS) {
                if (data.oncePerSession.add(key)) {
                    ThoughtManager.trigger(player, "skill_cleric_wearing_off");
                }
            } else {
                data.oncePerSession.remove(key); // a fresh dose: warn again when it nears its end
            }
        }
    }

    // ---- Farmer: Rain Predict ----

    private static void farmerRainPredictCheck(ServerPlayer player, PlayerThoughtData data) {
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "farmer")) return;
        // Clearing the flag while it rains lets the next dry spell warn again.
        if (player.level().isRaining()) { data.oncePerSession.remove("skill_farmer_rain_predicted"); return; }
        if (!(player.level() instanceof ServerLevel serverLevel)) return;
        if (!(serverLevel.getLevelData() instanceof ServerLevelData sld)) return;
        // While it is dry, rainTime counts down to the next rain. The 200-tick window spans two
        // checks, so a steady countdown is seen by at least one of them, and rainTime 150, for
        // example, fires.
        int rainTime = sld.getRainTime();
        if (rainTime > 0 && rainTime <= 200 && data.oncePerSession.add("skill_farmer_rain_predicted")) {
            ThoughtManager.trigger(player, "skill_farmer_rain_predict");
        }
    }

    // ---- Fisherman: Rain Luck ----

    private static void fishermanLuckCheck(ServerPlayer player) {
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "fisherman")) return;
        // A non-null fishing field means a bobber is out. The thought fires on every check while
        // fishing in rain.
        if (player.fishing != null && player.level().isRaining()) {
            ThoughtManager.trigger(player, "skill_fisherman_rain_luck");
        }
    }

    // ---- Leatherworker: Biome Gear ----

    private static void leatherworkerBiomeCheck(ServerPlayer player) {
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "leatherworker")) return;
        boolean isNether = player.level().dimension().location().getPath().equals("the_nether");
        boolean isEnd = player.level().dimension().location().getPath().equals("the_end");
        if (isEnd) return;
        boolean anyLeather = false, anyMetal = false, anyNetherite = false;
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack piece = player.getItemBySlot(slot);
            // Non-armor items are skipped, and material comes from the registry id prefix.
            // Netherite counts as both netherite and metal.
            if (!(piece.getItem() instanceof ArmorItem armor)) continue;
            String path = BuiltInRegistries.ITEM.getKey(armor).getPath();
            if (path.startsWith("leather_")) anyLeather = true;
            if (path.startsWith("netherite_")) anyNetherite = true;
            if (path.startsWith("iron_") || path.startsWith("golden_") || path.startsWith("chainmail_") || path.startsWith("diamond_") || path.startsWith("netherite_")) anyMetal = true;
        }
        // In the Nether, missing netherite is the only rule, and returning here skips the
        // temperature rules.
        if (isNether && !anyNetherite) {
            ThoughtManager.trigger(player, "skill_leatherworker_nether_gear");
            return;
        }
        Holder<Biome> biomeHolder = player.level().getBiome(player.blockPosition());
        float temp = biomeHolder.value().getBaseTemperature();
        // Uses the biome's base temperature. A base of 2.0 with no leather fires the hot thought,
        // and 0.0 with no metal fires the cold one. Values between 0.15 and 1.5 fire nothing.
        if (temp >= 1.5f && !anyLeather) {
            ThoughtManager.trigger(player, "skill_leatherworker_hot_gear");
        } else if (temp <= 0.15f && !anyMetal) {
            ThoughtManager.trigger(player, "skill_leatherworker_cold_gear");
        }
    }

    // ---- Librarian: Recall ----

    private static void librarianRecallCheck(ServerPlayer player) {
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "librarian")) return;
        // One chance in 60 per check, which averages one attempt per 6000 ticks.
        if (ThreadLocalRandom.current().nextInt(60) != 0) return;
        Journal.RecalledEntry recalled = Journal.randomPastEntry(player);
        if (recalled != null) {
            ThoughtManager.trigger(player, "skill_librarian_recall",
                    Map.of("{days_ago}", String.valueOf(recalled.daysAgo()), "{entry}", recalled.text()));
        }
    }

    // ---- Mason: Sunset/Sunrise Timing ----

    private static void masonDaylightCheck(ServerPlayer player, Level level) {
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "mason")) return;
        if (level.dimension() != Level.OVERWORLD) return;
        if (ThreadLocalRandom.current().nextInt(24) != 0) return;
        // The first 12000 ticks of each 24000-tick day count as day. Hours are whole 1000-tick
        // units, rounded down, with a floor of 1. Day time 9500 leaves 2500 ticks, so 2 hours
        // until sunset. Day time 23500 leaves 500 ticks, which is raised to 1 hour until sunrise.
        long dayTime = level.getDayTime() % 24000;
        boolean isDay = dayTime < 12000;
        long ticksUntilChange = isDay ? (12000 - dayTime) : (24000 - dayTime);
        int hours = (int) Math.max(1, ticksUntilChange / 1000);
        ThoughtManager.trigger(player,
                isDay ? "skill_mason_hours_til_sunset" : "skill_mason_hours_til_sunrise",
                Map.of("{hours}", String.valueOf(hours)));
    }

    // ---- Shepherd: Lightning Fire Risk ----

    private static void shepherdLightningCheck(ServerPlayer player, Level level) {
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "shepherd")) return;
        if (!level.isThundering()) return;
        BlockPos pos = player.blockPosition();
        // Scans a 13 by 5 by 13 box (845 blocks) and fires once, on the first wool, carpet, log or
        // plank block found.
        for (BlockPos scan : BlockPos.betweenClosed(pos.offset(-6, -2, -6), pos.offset(6, 2, 6))) {
            BlockState state = level.getBlockState(scan);
            if (state.is(BlockTags.WOOL) || state.is(BlockTags.WOOL_CARPETS)
                    || state.is(BlockTags.LOGS) || state.is(BlockTags.PLANKS)) {
                ThoughtManager.trigger(player, "skill_shepherd_fire_risk");
                return;
            }
        }
    }

    // ---- Toolsmith: Weakest Tool ----

    private static void toolsmithWeakestToolCheck(ServerPlayer player) {
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "toolsmith")) return;
        ItemStack worst = null;
        double worstPct = 0;
        // Covers only the inventory's main item list, not the armor or offhand slots. Because
        // worstPct starts at 0 and the comparison is strict, an undamaged item is never chosen and
        // the first of equally worn items wins. The 0.85 threshold is applied only to that one
        // item.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.isEmpty() || !stack.isDamageableItem()) continue;
            double pct = (double) stack.getDamageValue() / stack.getMaxDamage();
            if (pct > worstPct) { worstPct = pct; worst = stack; }
        }
        if (worst != null && worstPct >= 0.85) {
            ThoughtManager.trigger(player, "skill_toolsmith_weakest",
                    Map.of("{damaged_tool}", worst.getHoverName().getString()));
        }
    }

    // ---- Woodcutter: Biome detection ----

    private static final Map<String, String> FOREST_BIOMES = new HashMap<>();
    static {
        // Keys are full biome ids, and several biomes share one thought, as the three taiga ids
        // do. Unlisted biomes fire nothing.
        FOREST_BIOMES.put("minecraft:forest",                "skill_woodcutter_forest");
        FOREST_BIOMES.put("minecraft:birch_forest",          "skill_woodcutter_birch");
        FOREST_BIOMES.put("minecraft:dark_forest",           "skill_woodcutter_dark_forest");
        FOREST_BIOMES.put("minecraft:old_growth_birch_forest","skill_woodcutter_birch");
        FOREST_BIOMES.put("minecraft:old_growth_pine_taiga", "skill_woodcutter_taiga");
        FOREST_BIOMES.put("minecraft:old_growth_spruce_taiga","skill_woodcutter_taiga");
        FOREST_BIOMES.put("minecraft:taiga",                 "skill_woodcutter_taiga");
        FOREST_BIOMES.put("minecraft:jungle",                "skill_woodcutter_jungle");
        FOREST_BIOMES.put("minecraft:bamboo_jungle",         "skill_woodcutter_jungle");
        FOREST_BIOMES.put("minecraft:mangrove_swamp",        "skill_woodcutter_mangrove");
    }

    private static void woodcutterForestCheck(ServerPlayer player, Level level) {
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "woodcutter")) return;
        // A holder without a registry key fires nothing. A listed biome fires on every check while
        // the player stays in it.
        level.getBiome(player.blockPosition()).unwrapKey().ifPresent(key -> {
            String category = FOREST_BIOMES.get(key.location().toString());
            if (category != null) ThoughtManager.trigger(player, category);
        });
    }

    // ---- Miner: Dark Underground ----

    private static void minerUndergroundDarkCheck(ServerPlayer player, Level level) {
        if (!ProfessionsAndHobbies.hasSkill(player, "prof", "miner")) return;
        BlockPos pos = player.blockPosition();
        // A dark cave fires, but a lit tunnel does not, and neither does the surface at night,
        // where the sky is visible.
        if (!level.canSeeSky(pos) && level.getMaxLocalRawBrightness(pos) <= 7) {
            ThoughtManager.trigger(player, "skill_miner_dark_underground");
        }
    }

    // ---- Legacy tick checks ----

    private static void legacyChecks(ServerPlayer player) {
        // These are three independent 1-in-90 rolls, so several legacy hooks can run on the same
        // check.
        if (ThreadLocalRandom.current().nextInt(90) == 0) ProfessionsAndHobbies.legacyApprenticeSuggest(player);
        if (ThreadLocalRandom.current().nextInt(90) == 0) ProfessionsAndHobbies.legacyExpertTips(player);
        if (ThreadLocalRandom.current().nextInt(90) == 0) ProfessionsAndHobbies.legacyMasterReflect(player);
    }
}
