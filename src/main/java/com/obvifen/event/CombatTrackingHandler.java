/*
 * Turns combat events on the server into per-player memory counts, profession and hobby progress,
 * thoughts and journal entries. Every handler is static and subscribed to the mod's event bus.
 * Death events record which non-player killer took a player down, credit a tame wolf's owner, and
 * sort player kills into butcher, weaponsmith, fletcher and kill-category rewards. Damage events
 * in both directions share one PlayerThoughtData per player from ThoughtManager.dataFor: hits
 * taken set lastDamagedByType, and the player's next hit on a non-player reads it for the
 * weaponsmith payback check.
 */
package com.obvifen.event;

import com.obvifen.ModAttachments;
import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.DogInfo;
import com.obvifen.tracker.PlayerThoughtData;
import com.obvifen.tracker.ThoughtManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "obvifen")
public class CombatTrackingHandler {

    /**
     * The summed damage taken inside one recordDamage window must reach this before "heavy_damage"
     * fires; health counts two points per heart, so this is five hearts.
     */
    private static final float HEAVY_DAMAGE_THRESHOLD = 10.0f;

    /** Maps EntityType → memory category key */
    private static final Map<EntityType<?>, String> KILL_CATEGORIES = new HashMap<>();
    /** Entity types that count as "butcher" animal kills */
    private static final Set<EntityType<?>> BUTCHER_KILLS;

    static {
        // Several types share one key, so a spider and a cave spider both fire "kill_spider"; a
        // type missing from this map gives no kill-category thought.
        KILL_CATEGORIES.put(EntityType.ENDER_DRAGON,       "kill_ender_dragon");
        KILL_CATEGORIES.put(EntityType.WITHER,             "kill_wither");
        KILL_CATEGORIES.put(EntityType.WARDEN,             "kill_warden");
        KILL_CATEGORIES.put(EntityType.ELDER_GUARDIAN,     "kill_elder_guardian");
        KILL_CATEGORIES.put(EntityType.SKELETON,           "kill_skeleton");
        KILL_CATEGORIES.put(EntityType.ZOMBIE,             "kill_zombie");
        KILL_CATEGORIES.put(EntityType.CREEPER,            "kill_creeper");
        KILL_CATEGORIES.put(EntityType.WITCH,              "kill_witch");
        KILL_CATEGORIES.put(EntityType.WITHER_SKELETON,    "kill_wither_skeleton");
        KILL_CATEGORIES.put(EntityType.GHAST,              "kill_ghast");
        KILL_CATEGORIES.put(EntityType.BLAZE,              "kill_blaze");
        KILL_CATEGORIES.put(EntityType.PIGLIN,             "kill_piglin");
        KILL_CATEGORIES.put(EntityType.PIGLIN_BRUTE,       "kill_piglin_brute");
        KILL_CATEGORIES.put(EntityType.PILLAGER,           "kill_pillager");
        KILL_CATEGORIES.put(EntityType.ZOMBIE_VILLAGER,    "kill_zombie_villager");
        KILL_CATEGORIES.put(EntityType.ENDERMAN,           "kill_enderman");
        KILL_CATEGORIES.put(EntityType.ZOMBIFIED_PIGLIN,   "kill_zombified_piglin");
        KILL_CATEGORIES.put(EntityType.SPIDER,             "kill_spider");
        KILL_CATEGORIES.put(EntityType.CAVE_SPIDER,        "kill_spider");
        KILL_CATEGORIES.put(EntityType.DROWNED,            "kill_drowned");
        KILL_CATEGORIES.put(EntityType.HUSK,               "kill_husk");
        KILL_CATEGORIES.put(EntityType.PHANTOM,            "kill_phantom");
        KILL_CATEGORIES.put(EntityType.SILVERFISH,         "kill_silverfish");
        KILL_CATEGORIES.put(EntityType.MAGMA_CUBE,         "kill_magma_cube");
        KILL_CATEGORIES.put(EntityType.SLIME,              "kill_slime");
        KILL_CATEGORIES.put(EntityType.BEE,                "kill_bee");
        KILL_CATEGORIES.put(EntityType.WOLF,               "kill_wolf");
        KILL_CATEGORIES.put(EntityType.VILLAGER,           "kill_villager");
        KILL_CATEGORIES.put(EntityType.WANDERING_TRADER,   "kill_wandering_trader");
        KILL_CATEGORIES.put(EntityType.SQUID,              "kill_squid");
        KILL_CATEGORIES.put(EntityType.GLOW_SQUID,         "kill_squid");
        KILL_CATEGORIES.put(EntityType.HORSE,              "kill_horse");
        KILL_CATEGORIES.put(EntityType.MOOSHROOM,          "kill_mooshroom");
        KILL_CATEGORIES.put(EntityType.OCELOT,             "kill_ocelot");
        KILL_CATEGORIES.put(EntityType.PIG,                "kill_pig");
        KILL_CATEGORIES.put(EntityType.MULE,               "kill_mule");
        KILL_CATEGORIES.put(EntityType.RABBIT,             "kill_rabbit");
        KILL_CATEGORIES.put(EntityType.COW,                "kill_cow");
        KILL_CATEGORIES.put(EntityType.CHICKEN,            "kill_chicken");
        KILL_CATEGORIES.put(EntityType.CAT,                "kill_cat");
        KILL_CATEGORIES.put(EntityType.BAT,                "kill_bat");

        // Animal entity types that trigger butcher profession progress
        BUTCHER_KILLS = Set.of(
                EntityType.PIG, EntityType.SHEEP, EntityType.COW,
                EntityType.LLAMA, EntityType.CHICKEN, EntityType.RABBIT
        );
    }

    /**
     * The two halves are independent: the first needs a dying server player, and the second runs
     * for any entity whose killer is a tame wolf.
     */
    @SubscribeEvent
    public static void onPlayerKilledByMob(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && event.getSource().getEntity() != null
                && !(event.getSource().getEntity() instanceof ServerPlayer)) {
            // The counter is keyed by the killer's short type id, so every mob of one type shares
            // a single count.
            String mobId = event.getSource().getEntity().getType().toShortString();
            // The attachment map is copied, changed and set back, so the stored map is replaced
            // rather than changed in place; a second death to the same type takes its count from 1
            // to 2.
            HashMap<String, Long> map = new HashMap<>(player.getData(ModAttachments.MEMORY));
            map.merge("deathby:" + mobId, 1L, Long::sum);
            player.setData(ModAttachments.MEMORY, map);
        }
        // Kills made by a tamed wolf count toward its owner's dog hobby
        if (event.getSource().getEntity() instanceof Wolf dog
                && dog.isTame()
                && dog.getOwner() instanceof ServerPlayer owner) {
            // Only the wolf's owner is rewarded, and only when that owner is a server player.
            ProfessionsAndHobbies.triggerAtTier(owner, "hobby", "dog_enthusiast", 1, "hobby_dog_t1");
        }
    }

    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {
        // The killer must be the player entity itself; for an arrow this is whoever the damage
        // source names as its owner, which the fletcher check relies on.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;

        EntityType<?> killedType = event.getEntity().getType();

        // ── Professions ───────────────────────────────────────────────────────
        if (BUTCHER_KILLS.contains(killedType)) {
            // Sheep and llamas count here but are not in KILL_CATEGORIES, so they give butcher
            // progress and no kill-category thought.
            ProfessionsAndHobbies.award(player, "prof", "butcher");
        }

        // Weaponsmith T3: 3 kills within the kill window
        PlayerThoughtData data = ThoughtManager.dataFor(player);
        long now = player.level().getGameTime();
        // The kill is recorded before counting, so it counts toward its own total and the third
        // kill inside the window triggers the tier.
        data.killWindow.record(now);
        if (data.killWindow.countInWindow(now) >= 3) {
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "weaponsmith", 3, "prof_weaponsmith_t3");
        }

        // Fletcher: the killing blow was dealt by an arrow
        if (event.getSource().getDirectEntity() instanceof AbstractArrow) {
            // Count arrow kills toward Fletcher
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "fletcher", 1, "prof_fletcher_t1");
        }

        // Kill-category thoughts
        String category = KILL_CATEGORIES.get(killedType);
        // A null here means the type has no category; no default thought is used.
        if (category != null) {
            ThoughtManager.trigger(player, category);
        }

        // First Warden / Elder Guardian
        if (killedType == EntityType.WARDEN && Journal.firstTime(player, "boss_warden"))
            Journal.write(player, "I killed a Warden. I still can't believe it.");
        // firstTime gates each entry, so later kills of the same boss write nothing.
        if (killedType == EntityType.ELDER_GUARDIAN && Journal.firstTime(player, "boss_elder_guardian"))
            Journal.write(player, "Defeated an Elder Guardian.");
    }

    @SubscribeEvent
    public static void onPlayerDealtDamage(LivingDamageEvent.Post event) {
        // Damage to other players is skipped by the next check, so PvP never advances these
        // weaponsmith rewards.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        if (event.getEntity() instanceof ServerPlayer) return;

        PlayerThoughtData data = ThoughtManager.dataFor(player);
        long now = player.level().getGameTime();

        // Weaponsmith T2: attack after 10 seconds of not attacking
        if (now - data.lastAttackTick > 200) {
            // The gap must be over 200 ticks, about ten seconds at 20 ticks per second; with a
            // last attack at tick 1000, a hit at 1201 fires and one at 1200 does not.
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "weaponsmith", 2, "prof_weaponsmith_t2");
        }
        // Updated after the check so the gap is measured from the previous hit, not from this one.
        data.lastAttackTick = now;

        // Weaponsmith payback: hitting the same mob type that last hurt you
        if (ProfessionsAndHobbies.hasSkill(player, "prof", "weaponsmith")
                && data.lastDamagedByType != null
                && data.lastDamagedByType.equals(event.getEntity().getType().toShortString())) {
            // The match is by type string, so any mob of the type that last hurt the player
            // qualifies, not only the same individual.
            ThoughtManager.trigger(player, "skill_weaponsmith_payback");
            // Clearing the type lets one hit taken lead to at most one payback thought.
            data.lastDamagedByType = null;
        }
    }

    @SubscribeEvent
    public static void onPlayerDamaged(LivingDamageEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        PlayerThoughtData data = ThoughtManager.dataFor(player);
        long now = player.level().getGameTime();

        // Track who hit you for Weaponsmith payback
        if (event.getSource().getEntity() != null && !(event.getSource().getEntity() instanceof ServerPlayer)) {
            // Damage with no source entity, such as a fall, leaves the previous value, as does
            // damage from another player.
            data.lastDamagedByType = event.getSource().getEntity().getType().toShortString();
        }

        // The Post event carries the damage actually applied after reductions.
        float damageTaken = event.getNewDamage();
        // With hits of 4, 3 and 4 inside the window the total reaches 11 and passes the threshold.
        float windowTotal = data.recordDamage(now, damageTaken);

        if (windowTotal >= HEAVY_DAMAGE_THRESHOLD) {
            boolean triggered = ThoughtManager.trigger(player, "heavy_damage");
            // Totals are cleared only when the thought actually fires; if trigger returns false,
            // damage keeps adding up.
            if (triggered) data.clearDamage();
        }

        // Dog near-death save: a following dog seen recently while at <=20% HP
        float hpFraction = player.getHealth() / player.getMaxHealth();
        // Post runs after the damage is applied, so this is the remaining health; 4 of 20 gives
        // exactly 0.20 and qualifies.
        if (hpFraction <= 0.20f) {
            // A dog counts only if it follows the player, is alive and was seen within the last
            // 100 ticks, about five seconds.
            for (DogInfo dog : data.knownDogs.values()) {
                if (dog.following && !dog.dead && now - dog.lastSeenTick < 100
                        && data.oncePerSession.add("dog_near_death_" + (now / 1200))) {
                    // The add is evaluated last, so a key is spent only when a qualifying dog
                    // exists; dividing game time by 1200 makes one key per minute, which limits
                    // this thought to once per minute of game time.
                    ThoughtManager.trigger(player, "dog_near_death_save", Map.of("{dog}", dog.displayName));
                    break;
                }
            }
        }
    }
}
