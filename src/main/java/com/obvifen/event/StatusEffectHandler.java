/*
 * Fires thoughts whenever an effect is added to a server-side player. Any effect fires the cleric
 * tier-1 thought, Raid Omen also fires the raid thought, and listed effects fire their category
 * thought from EFFECT_CATEGORIES. One added effect can fire more than one of these.
 */
package com.obvifen.event;

import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.tracker.ThoughtManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

@EventBusSubscriber(modid = "obvifen")
public class StatusEffectHandler {

    /**
     * Keyed by effect holder, with Blindness and Darkness sharing one category. Unlisted effects,
     * Raid Omen included, get no category thought.
     */
    private static final Map<Holder<MobEffect>, String> EFFECT_CATEGORIES = new HashMap<>();

    static {
        EFFECT_CATEGORIES.put(MobEffects.BAD_OMEN,       "effect_bad_omen");
        EFFECT_CATEGORIES.put(MobEffects.BLINDNESS,      "effect_blindness");
        EFFECT_CATEGORIES.put(MobEffects.DARKNESS,       "effect_blindness");
        EFFECT_CATEGORIES.put(MobEffects.DOLPHINS_GRACE, "effect_dolphins_grace");
        EFFECT_CATEGORIES.put(MobEffects.POISON,         "effect_poison");
        EFFECT_CATEGORIES.put(MobEffects.HERO_OF_THE_VILLAGE, "effect_hero");
        EFFECT_CATEGORIES.put(MobEffects.HUNGER,         "effect_hunger");
        EFFECT_CATEGORIES.put(MobEffects.DIG_SLOWDOWN,   "effect_mining_fatigue");
        EFFECT_CATEGORIES.put(MobEffects.CONFUSION,      "effect_nausea");
        EFFECT_CATEGORIES.put(MobEffects.NIGHT_VISION,   "effect_night_vision");
        EFFECT_CATEGORIES.put(MobEffects.WITHER,         "effect_wither");
    }

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        // Client-side entities and non-player mobs are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Cleric tier 1 thought
        ProfessionsAndHobbies.triggerAtTier(player, "prof", "cleric", 1, "prof_cleric_t1");

        // Raid Omen
        if (event.getEffectInstance().getEffect() == MobEffects.RAID_OMEN) {
            ThoughtManager.trigger(player, "habit_raid");
        }

        // Per-effect categories
        String category = EFFECT_CATEGORIES.get(event.getEffectInstance().getEffect());
        if (category != null) {
            ThoughtManager.trigger(player, category);
        }
    }
}
