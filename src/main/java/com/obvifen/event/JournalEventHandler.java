/*
 * Turns server-side player events into journal entries and thought triggers. A once-a-second tick
 * check handles the first-day journal grant, the seven-day survival milestone, weekly snapshots
 * and sleeplessness, while the death, advancement, trade and respawn handlers log single moments.
 * Per-player state lives in the MEMORY attachment map: it is read through ModAttachments.lastDone
 * and written by copying the map, changing it and calling setData. The death handler records the
 * death day, a pending-quote marker and whether a journal was carried; the streak check and the
 * respawn handler then read those keys.
 */
package com.obvifen.event;

import com.obvifen.ModAttachments;
import com.obvifen.ModItems;
import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.ThoughtsConfig;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.ThoughtManager;

import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Journal-specific reactive events.
 */
@EventBusSubscriber(modid = "obvifen")
public class JournalEventHandler {

    /**
     * Runs once per second per player: handles the day-1 item grant, streak milestones,
     * weekly snapshots, and sleepless nights.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // The ServerPlayer pattern skips any player instance that is not server-side, so journal
        // state only changes on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!ThoughtsConfig.effectiveEnableJournal()) return;

        // Run only once every 20 ticks
        long now = player.level().getGameTime();
        // Work runs only when the level's game time is a multiple of 20, which is one tick in
        // every 20.
        if (now % 20 != 0) return;

        ThoughtManager.dataFor(player); // ensure memory is loaded
        long day = Journal.currentDay(player);

        // Day 1 item grant
        if (day == 1 && Journal.firstTime(player, "day1_item")) {
            player.addItem(new ItemStack(ModItems.JOURNAL.get()));
            player.sendSystemMessage(Component.literal(
                    "I found my Journal, how thoughtful of me. Type /journal_add if you ever need a replacement."));
            ThoughtManager.scheduleThought(player, "journal_day1", 200);
            Journal.write(player, "I woke up in a new world. Not sure where I am.");
        }

        // Streak milestones
        // Use the "last death day" attachment to compute current streak
        long lastDeathDay = ModAttachments.lastDone(player, "last_death_day");
        // A negative value, which this code treats as no recorded death, is clamped to 0 so the
        // streak counts from day 0. For example, day 9 with no death gives streakDays 9.
        if (lastDeathDay < 0) lastDeathDay = 0;
        long streakDays = day - lastDeathDay;

        // 7-day milestone: fires once per death-free streak, keyed by the last death day
        long lastFiredForDeathDay = ModAttachments.lastDone(player, "survived7_fired_at");
        // The stored value is the death day the milestone last fired for, so it fires once per
        // streak. For example, after a death on day 3, day 10 gives a streak of 7 and stores 3;
        // later ticks see 3 == 3 and skip until a new death changes last_death_day.
        if (streakDays >= 7 && lastFiredForDeathDay != lastDeathDay) {
            Journal.write(player, "Seven days without dying. I'm still here.");
            ThoughtManager.trigger(player, "journal_survived_7");
            // Mark this lastDeathDay as already fired
            java.util.HashMap<String, Long> m = new java.util.HashMap<>(player.getData(ModAttachments.MEMORY));
            m.put("survived7_fired_at", lastDeathDay);
            player.setData(ModAttachments.MEMORY, m);
        }

        // Weekly snapshot: fires once per 7 days
        long lastDay = ModAttachments.lastDone(player, "current_day");
        // current_day only moves forward, so this block runs on the first checked tick of each new
        // day. The snapshot is written only when the day reached is a multiple of 7; for example,
        // day 14 writes week 2 once.
        if (lastDay < day) {
            java.util.HashMap<String, Long> dayMem = new java.util.HashMap<>(player.getData(ModAttachments.MEMORY));
            dayMem.put("current_day", day);
            player.setData(ModAttachments.MEMORY, dayMem);
            if (day % 7 == 0) {
                writeWeeklySnapshot(player, day);
            }
        }

        // Sleepless nights: 72000 ticks = 3 in-game days since rest
        var statMap = player.getStats();
        int ticksSinceRest = statMap.getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
        if (ticksSinceRest >= 72000) {
            long lastInsomnia = ModAttachments.lastDone(player, "journal:insomnia_day");
            // The insomnia_day key limits the entry to one per journal day while the stat stays at
            // or above the threshold.
            if (lastInsomnia < day) {
                java.util.HashMap<String, Long> dayMem = new java.util.HashMap<>(player.getData(ModAttachments.MEMORY));
                dayMem.put("journal:insomnia_day", day);
                player.setData(ModAttachments.MEMORY, dayMem);
                Journal.write(player, "Haven't slept in days.");
            }
        }
    }

    /**
     * Player death -- log the death, record last_death_day for the streak.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        String deathMessage = deathCause(event.getSource(), player);
        // For example, a fall produces "Died. fell from a great height. At {coords}." with the
        // placeholder passed through as written, plus an empty map.
        Journal.write(player, "Died. " + deathMessage + ". At {coords}.", Map.of());

        // Reset the 7-day streak counter: store day of death
        java.util.HashMap<String, Long> m = new java.util.HashMap<>(player.getData(ModAttachments.MEMORY));
        // The game time stored here is non-negative, so onRespawn's pending >= 0 check detects it.
        m.put("pending_death_quote", player.level().getGameTime());
        // Storing today's day makes the tick handler's streakDays 0 on the day of death, which
        // restarts the seven-day count.
        m.put("last_death_day", Journal.currentDay(player));

        // Track whether player had a journal at death
        boolean hadJournalAtDeath = player.getInventory().items.stream()
                .anyMatch(st -> st.is(ModItems.JOURNAL.get())) || player.getOffhandItem().is(ModItems.JOURNAL.get());
        // The flag is stored as 1 or 0 because the memory map holds only Long values; onRespawn
        // compares it against 1L.
        m.put("had_journal_at_death", hadJournalAtDeath ? 1L : 0L);

        // All three keys are written in one setData call, so they are stored together.
        player.setData(ModAttachments.MEMORY, m);
    }

    /**
     * Advancement milestones.
     */
    @SubscribeEvent
    public static void onAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        AdvancementHolder adv = event.getAdvancement();
        // The id has the form namespace:path, so the prefix test selects only vanilla story
        // advancements.
        String id = adv.id().toString();

        // Log story advancements
        if (id.startsWith("minecraft:story/")) {
            // Advancements without display info fall back to the raw id string as the title.
            String title = adv.value().display()
                    .map(d -> d.getTitle().getString())
                    .orElse(id);
            Journal.write(player, "Advancement: \"" + title + "\".", Map.of());
            ThoughtManager.trigger(player, "journal_advancement");
        }

        // Ender Dragon defeat
        if (id.equals("minecraft:end/kill_dragon") && Journal.firstTime(player, "boss_dragon")) {
            // Journal.firstTime gates this branch, so only the first dragon kill writes the entry
            // and schedules the follow-up thought.
            Journal.write(player, "I defeated the Ender Dragon.");
            ThoughtManager.trigger(player, "kill_ender_dragon");
            ThoughtManager.scheduleThought(player, "dragon_reframe", 400);
        }

        // Wither kill
        if (id.equals("minecraft:nether/kill_wither_boss") && Journal.firstTime(player, "boss_wither")) {
            Journal.write(player, "I defeated the Wither.");
            ThoughtManager.trigger(player, "kill_wither");
        }
    }

    /**
     * Per-day villager trade entry.
     */
    @SubscribeEvent
    public static void onVillagerTrade(TradeWithVillagerEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        long day = Journal.currentDay(player);
        long lastTrade = ModAttachments.lastDone(player, "journal:trade_day");
        // Only the first trade of each journal day writes an entry; later trades that day find
        // trade_day equal to today and skip.
        if (lastTrade < day) {
            java.util.HashMap<String, Long> dayMem = new java.util.HashMap<>(player.getData(ModAttachments.MEMORY));
            dayMem.put("journal:trade_day", day);
            player.setData(ModAttachments.MEMORY, dayMem);
            Journal.write(player, "Traded with a villager.");
        }
    }

    /**
     * When a player respawns after death, trigger the post-death thought quote
     * and handle journal restoration.
     */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only handle death respawn (not returning from the End)
        if (event.isEndConquered()) return;

        // Fire the "respawn after death" thought
        long pending = ModAttachments.lastDone(player, "pending_death_quote");
        // The key is removed after the thought fires, so the quote is tied to the death that set
        // it.
        if (pending >= 0) {
            ThoughtManager.trigger(player, "journal_death");
            // Clear the pending flag
            java.util.HashMap<String, Long> m = new java.util.HashMap<>(player.getData(ModAttachments.MEMORY));
            m.remove("pending_death_quote");
            player.setData(ModAttachments.MEMORY, m);
        }

        // Give a journal if the player has none now and the matching config option is on
        boolean hasJournalNow = player.getInventory().items.stream()
                .anyMatch(st -> st.is(ModItems.JOURNAL.get())) || player.getOffhandItem().is(ModItems.JOURNAL.get());

        // Checking the current inventory and offhand first prevents a duplicate when the journal
        // survived the death, for example when items were kept.
        if (ThoughtsConfig.effectiveEnableJournal() && !hasJournalNow) {
            // Any value other than 1L, including an absent key, counts as not having carried a
            // journal.
            boolean hadJournalAtDeath = ModAttachments.lastDone(player, "had_journal_at_death") == 1L;
            // The two config options split the cases. A player who carried a journal and lost it
            // is governed by GIVE_JOURNAL_ON_DEATH_IF_HAD_ONE, and one who never carried it by
            // JOURNAL_RESPAWN_WITH_PLAYER.
            if (hadJournalAtDeath) {
                if (ThoughtsConfig.GIVE_JOURNAL_ON_DEATH_IF_HAD_ONE.get()) {
                    player.addItem(new ItemStack(ModItems.JOURNAL.get()));
                }
            } else {
                if (ThoughtsConfig.JOURNAL_RESPAWN_WITH_PLAYER.get()) {
                    player.addItem(new ItemStack(ModItems.JOURNAL.get()));
                }
            }
        }
    }

    /**
     * /journal_add -- gives the player who typed it a replacement Journal.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("journal_add").executes(ctx -> {
            // getPlayerOrException throws when the source is not a player, for example the
            // console, so the command fails for such sources.
            ServerPlayer player = ctx.getSource().getPlayerOrException();
            player.addItem(new ItemStack(ModItems.JOURNAL.get()));
            // Returning 1 reports a single success to the command dispatcher.
            return 1;
        }));
    }

    /** Short phrase describing how the player died. */
    private static String deathCause(net.minecraft.world.damagesource.DamageSource src, ServerPlayer player) {
        // An attacking entity takes priority over the damage type, giving "killed by" plus the
        // entity type's short string.
        if (src.getEntity() != null) {
            return "killed by " + src.getEntity().getType().toShortString();
        }
        // Only the path of the damage type key is matched; for example, minecraft:lava becomes
        // "lava". An unkeyed type becomes "unknown" and falls to the default phrase.
        return switch (src.typeHolder().unwrapKey().map(k -> k.location().getPath()).orElse("unknown")) {
            case "fall"          -> "fell from a great height";
            case "lava"          -> "tried to swim in lava";
            case "in_fire"       -> "went up in flames";
            case "lightning_bolt"-> "struck by lightning";
            case "drown"         -> "drowned";
            case "starve"        -> "starved to death";
            case "cactus"        -> "hugged a cactus";
            case "cramming"      -> "squished into a wall";
            case "explosion"     -> "blown up";
            default              -> "met an untimely end";
        };
    }

    /**
     * Write a weekly snapshot entry.
     */
    private static void writeWeeklySnapshot(ServerPlayer player, long day) {
        // Integer division gives the week number, so day 14 becomes week 2 and day 20 becomes week
        // 2.
        long week = day / 7;

        List<String> profTop = ProfessionsAndHobbies.topN(player, "prof", 1);
        String prof = profTop.isEmpty() ? "none yet" : profTop.get(0);

        // Find top food
        String food = "none yet";
        // Starting at Long.MIN_VALUE lets the first food: entry always win the first comparison.
        long bestScore = Long.MIN_VALUE;
        for (var entry : player.getData(ModAttachments.MEMORY).entrySet()) {
            // The strict > keeps the first entry met in map iteration order when scores tie.
            if (entry.getKey().startsWith("food:") && entry.getValue() > bestScore) {
                bestScore = entry.getValue();
                // Stripping the 5-character "food:" prefix and then everything up to the next
                // colon turns "food:minecraft:baked_potato" into "baked potato". A key with no
                // second colon keeps its underscores.
                food = entry.getKey().substring(5);
                int colon = food.indexOf(':');
                if (colon >= 0) food = food.substring(colon + 1).replace('_', ' ');
            }
        }

        Journal.write(player,
                "Week " + week + " snapshot \u2014 Profession: " + prof +
                ". Favorite food: " + food + ".",
                Map.of());
    }
}
