package com.obvifen.tracker;

import com.obvifen.ModSounds;
import com.obvifen.ThoughtsConfig;
import com.obvifen.phrase.ThoughtCategory;
import com.obvifen.phrase.ThoughtLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.LoggerFactory;

public final class ThoughtManager {

    private static final Map<UUID, PlayerThoughtData> PLAYER_DATA = new ConcurrentHashMap<>();

    private ThoughtManager() {}

    public static void scheduleThought(ServerPlayer player, String categoryId, int delayTicks) {
        scheduleThought(player, categoryId, delayTicks, Map.of());
    }

    public static void scheduleThought(ServerPlayer player, String categoryId, int delayTicks,
                                       Map<String, String> placeholders) {
        PlayerThoughtData data = dataFor(player);
        long fireAt = player.level().getGameTime() + delayTicks;
        // Keyed by category, so rescheduling the same category replaces its earlier fire time and
        // placeholders. A delay of zero or less fires on the next tick.
        data.scheduledThoughts.put(categoryId, new PlayerThoughtData.ScheduledThought(fireAt, placeholders));
    }

    public static PlayerThoughtData dataFor(ServerPlayer player) {
        return PLAYER_DATA.computeIfAbsent(player.getUUID(), id -> new PlayerThoughtData());
    }

    /**
     * Submit a category for this player. May fire immediately (special categories with
     * bypass enabled), or queue as an arbitration candidate to compete with others that
     * surface this window. Returns true if the trigger was accepted.
     */
    public static boolean trigger(ServerPlayer player, String categoryId) {
        return trigger(player, categoryId, Map.of());
    }

    public static boolean trigger(ServerPlayer player, String categoryId,
                                  Map<String, String> placeholders) {
        return triggerInternal(player, categoryId, placeholders, null, null);
    }

    /**
     * Profession-ambient triggers go through the normal arbitration path with a fixed
     * priority of 1 and a 70% speak chance, regardless of the category's own settings.
     */
    public static boolean triggerProfessionAmbient(ServerPlayer player, String categoryId) {
        return triggerInternal(player, categoryId, Map.of(), 1, 70);
    }

    private static boolean triggerInternal(ServerPlayer player, String categoryId,
                                           Map<String, String> placeholders,
                                           Integer priorityOverride, Integer speakChanceOverride) {
        if (!isCategoryEnabled(categoryId)) return false;

        ThoughtCategory category = ThoughtLibrary.get(categoryId);
        if (category == null) return false;

        PlayerThoughtData data = dataFor(player);
        long now = player.level().getGameTime();

        Long lastForCategory = data.lastCategoryFire.get(categoryId);
        if (lastForCategory != null
                && (now - lastForCategory) < ThoughtsConfig.effectiveCategoryCooldownTicks(category.cooldownTicks())) {
            debugLog(player, categoryId, "rejected: category cooldown");
            return false;
        }

        // Special categories with bypass skip both the global cooldown and arbitration. Cooldowns
        // are stamped only when fireNow returns true, which it does not when the category has no
        // phrase.
        boolean bypassGlobal = category.special() && ThoughtsConfig.SPECIAL_BYPASS.get();
        if (bypassGlobal) {
            boolean fired = fireNow(player, data, categoryId, placeholders, now);
            if (fired) {
                data.lastCategoryFire.put(categoryId, now);
                data.lastThoughtGameTime = now;
                data.ambientUnlockTick = -1;
            }
            return fired;
        }

        int priority = priorityOverride != null ? priorityOverride : category.priority();
        // Only negative priorities take the ambient path. The profession-ambient override of 1
        // keeps those triggers in arbitration.
        boolean isTrueAmbient = priority < 0;

        long globalCooldownTicks = ThoughtsConfig.effectiveGlobalCooldownTicks();
        long remaining = globalCooldownTicks - (now - data.lastThoughtGameTime);

        if (isTrueAmbient) {
            // Bypasses arbitration entirely. Eligibility is supported by the grace tracker;
            // it doesn't compete with normal/special/memory candidates for the next thought.
            if (data.ambientUnlockTick >= 0 && now >= data.ambientUnlockTick) {
                int speakChance = speakChanceOverride != null
                        ? speakChanceOverride : ThoughtsConfig.effectiveAmbientSpeakChancePercent();
                // The category cooldown is stamped before the roll, so a quiet roll still locks
                // this category for its cooldown, while the grace window stays open for other
                // ambient categories.
                data.lastCategoryFire.put(categoryId, now);
                // nextInt(100) yields 0..99, so a chance of 70 speaks on 70 of 100 values, 0 never
                // speaks and 100 always does.
                boolean speaks = ThreadLocalRandom.current().nextInt(100) < speakChance;
                if (!speaks) {
                    // Roll resolved but player won't see text — keep grace window open so
                    // they get another shot at a thought next cycle.
                    debugLog(player, categoryId, "ambient eligible but rolled quiet — grace stays open");
                    return true;
                }
                data.ambientUnlockTick = -1;
                data.lastThoughtGameTime = now;
                scheduleJitteredDisplay(player, data, categoryId, placeholders, now);
                return true;
            }
            debugLog(player, categoryId, "rejected: ambient not yet eligible this cycle");
            return false;
        }

        // Non-ambient categories run through the arbitration window. While more than the
        // arbitration window of global cooldown remains, triggers are rejected; after that,
        // candidates queue and compete once the cooldown has cleared.
        long arbitrationWindowTicks = ThoughtsConfig.effectiveArbitrationWindowTicks();
        // remaining can be negative once the cooldown has passed. For example, with a 600-tick
        // cooldown, a 100-tick window and 550 ticks elapsed, remaining is 50 and the trigger is
        // queued; at 400 elapsed, remaining is 200 and it is rejected.
        if (remaining > arbitrationWindowTicks) {
            debugLog(player, categoryId, "rejected: global cooldown still has " + remaining + " ticks left");
            return false;
        }

        // Only the first trigger's placeholders are kept for a category. The duplicate still
        // returns true because the category is already represented.
        boolean alreadyQueued = data.arbitrationCandidates.stream()
                .anyMatch(c -> c.categoryId().equals(categoryId));
        if (alreadyQueued) {
            debugLog(player, categoryId, "already queued this window, skipping duplicate");
            return true;
        }
        debugLog(player, categoryId, "accepted as arbitration candidate");
        int speakChance = speakChanceOverride != null
                ? speakChanceOverride : ThoughtsConfig.effectiveNormalSpeakChancePercent();
        data.arbitrationCandidates.add(new PlayerThoughtData.ArbitrationCandidate(
                categoryId, placeholders, priority, speakChance));
        return true;
    }

    /**
     * After a thought wins arbitration/grace, fire it immediately (zero jitter) or stage it
     * for a delay tick. Either way the cooldown anchors at winner-pick time (i.e. now), so
     * jitter can never push the next thought any closer than the configured global cooldown.
     */
    private static void scheduleJitteredDisplay(ServerPlayer player, PlayerThoughtData data,
                                                 String categoryId, Map<String, String> placeholders,
                                                 long now) {
        data.jitterCategoryId = categoryId;
        data.jitterPlaceholders = placeholders;
        // Seconds are converted at 20 ticks per second, and nextInt(max + 1) makes the range
        // inclusive. For example, 3 s gives 60 ticks and a delay of 0..60.
        int maxJitterTicks = ThoughtsConfig.MAX_JITTER_SECONDS.get() * 20;
        data.postDecisionJitterTicks = maxJitterTicks > 0
                ? ThreadLocalRandom.current().nextInt(maxJitterTicks + 1)
                : 0;
        if (data.postDecisionJitterTicks == 0) {
            fireNow(player, data, data.jitterCategoryId, data.jitterPlaceholders, now);
            data.jitterCategoryId = null;
            data.jitterPlaceholders = null;
        }
    }

    public static void tickPlayer(ServerPlayer player) {
        PlayerThoughtData data = dataFor(player);
        long now = player.level().getGameTime();

        // 1) Drain scheduled thoughts. These fire on time and aren't part of the
        //    global cooldown — they happen regardless of state.
        if (!data.scheduledThoughts.isEmpty()) {
            // Due keys are collected into a list first, so removal does not modify the map while
            // it is being streamed.
            List<String> due = data.scheduledThoughts.entrySet().stream()
                    .filter(e -> now >= e.getValue().fireAtTick())
                    .map(Map.Entry::getKey)
                    .toList();
            for (String categoryId : due) {
                PlayerThoughtData.ScheduledThought scheduled = data.scheduledThoughts.remove(categoryId);
                // Scheduled thoughts never stamp lastThoughtGameTime or lastCategoryFire, so they
                // do not delay arbitration or ambient thoughts.
                fireNow(player, data, categoryId, scheduled.placeholders(), now);
            }
        }

        // 2) Drain the post-decision jitter — once it elapses, fire whatever the arbitrator
        //    staged. Cooldown already started at decision time, so this is pure UX delay.
        if (data.postDecisionJitterTicks > 0) {
            // Decrementing before the zero check means a jitter of N shows the text on the Nth
            // tick after the decision.
            data.postDecisionJitterTicks--;
            if (data.postDecisionJitterTicks == 0 && data.jitterCategoryId != null) {
                fireNow(player, data, data.jitterCategoryId, data.jitterPlaceholders, now);
                data.jitterCategoryId = null;
                data.jitterPlaceholders = null;
            }
        }

        // 3) Only adjudicate arbitration once the global cooldown has fully elapsed.
        //    Special bypass already fired in trigger().
        long globalCooldownTicks = ThoughtsConfig.effectiveGlobalCooldownTicks();
        long remaining = globalCooldownTicks - (now - data.lastThoughtGameTime);
        // Candidates keep accumulating until the full global cooldown has elapsed, and only then
        // is a winner chosen.
        if (remaining > 0) return;

        // No one queued this window: open the ambient grace so this cycle's true-ambient
        // categories get a chance to fire. If the window is already open we leave the unlock
        // tick alone so the original "available since" anchor is preserved.
        if (data.arbitrationCandidates.isEmpty()) {
            if (data.ambientUnlockTick < 0) {
                // Ambient categories become eligible from this tick onward, for example grace 100
                // at tick 5000 unlocks at 5100.
                data.ambientUnlockTick = now + ThoughtsConfig.effectiveAmbientGraceTicks();
            }
            return;
        }

        // 4) Highest priority wins; ties broken randomly. Losers are silently dropped.
        int maxPriority = Integer.MIN_VALUE;
        for (PlayerThoughtData.ArbitrationCandidate c : data.arbitrationCandidates) {
            if (c.priority() > maxPriority) maxPriority = c.priority();
        }
        List<PlayerThoughtData.ArbitrationCandidate> best = new ArrayList<>();
        for (PlayerThoughtData.ArbitrationCandidate c : data.arbitrationCandidates) {
            if (c.priority() == maxPriority) best.add(c);
        }
        PlayerThoughtData.ArbitrationCandidate winner = best.get(ThreadLocalRandom.current().nextInt(best.size()));
        // Losers are not carried over, so each window starts with an empty candidate list.
        data.arbitrationCandidates.clear();

        // 5) Commit the global cooldown at decision time so display jitter doesn't extend
        //    the gap between thoughts. Closing the ambient window likewise — a real thought
        //    fired this cycle, so a true ambient shouldn't follow immediately after.
        data.lastCategoryFire.put(winner.categoryId(), now);
        data.lastThoughtGameTime = now;
        data.ambientUnlockTick = -1;

        // 6) Roll the per-category speak chance. A "quiet" roll still consumes the global
        //    cooldown tick — the player just doesn't see the text this cycle.
        boolean shouldSpeak = ThreadLocalRandom.current().nextInt(100) < winner.speakChancePercent();
        if (!shouldSpeak) {
            debugLog(player, winner.categoryId(), "won arbitration but rolled quiet");
            return;
        }

        scheduleJitteredDisplay(player, data, winner.categoryId(), winner.placeholders(), now);
    }

    /**
     * On a non-client distribution this always returns the default. The config is parsed as bare
     * base-16 digits, and any parse failure also falls back to the default.
     */
    private static int readFavoriteColorHex() {
        if (FMLEnvironment.dist != Dist.CLIENT) return 0x2255AA;
        try {
            return Integer.parseInt(ThoughtsConfig.NOTE_COLOR_HEX.get(), 16);
        } catch (Exception e) {
            return 0x2255AA;
        }
    }

    private static void debugLog(ServerPlayer player, String categoryId, String message) {
        if (!ThoughtsConfig.DEBUG_LOGGING.get()) return;
        LoggerFactory.getLogger("obvifen").info(
                "[ObviFen] {} — '{}' for {}", message, categoryId, player.getName().getString());
    }

    /**
     * Greedy word wrap. A word longer than the width stays whole on its own line, and a width of
     * zero or less disables wrapping. For example, at width 10, "aaa bbb ccc" breaks after "bbb"
     * because 7 + 1 + 3 exceeds 10.
     */
    private static String wrapForChat(String text) {
        int width = ThoughtsConfig.THOUGHT_WRAP_WIDTH.get();
        if (width <= 0) return text;
        StringBuilder result = new StringBuilder();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                result.append(line).append('\n');
                line = new StringBuilder(word);
            } else {
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
        }
        if (line.length() > 0) result.append(line);
        return result.toString();
    }

    private static boolean fireNow(ServerPlayer player, PlayerThoughtData data,
                                    String categoryId, Map<String, String> placeholders, long now) {
        ThoughtCategory category = ThoughtLibrary.get(categoryId);
        if (category == null) return false;
        String phrase = category.pickPhrase();
        if (phrase == null) return false;

        // This is a literal substring replacement, not a regex, applied once per map entry.
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            phrase = phrase.replace(placeholder.getKey(), placeholder.getValue());
        }

        // The phrase is recorded before the debug category tag is appended, so the tag never
        // enters the recent list.
        data.recentThoughts.addFirst(phrase);
        while (data.recentThoughts.size() > PlayerThoughtData.RECENT_THOUGHTS_MAX) data.recentThoughts.removeLast();

        if (ThoughtsConfig.DEBUG_SHOW_CATEGORY_ID.get()) phrase += " [" + categoryId + "]";

        if (ThoughtsConfig.DEBUG_LOGGING.get()) {
            LoggerFactory.getLogger("obvifen").info("[ObviFen] Firing '{}' for {}: \"{}\"",
                    categoryId, player.getName().getString(), phrase);
        }

        Style baseStyle;
        // Only "player" uses a custom RGB and is always bold. Unknown color names fall back to
        // gray.
        if (category.color().equals("player")) {
            int hex = readFavoriteColorHex();
            baseStyle = Style.EMPTY.withColor(TextColor.fromRgb(hex)).withItalic(true).withBold(true);
        } else {
            ChatFormatting tint = switch (category.color()) {
                case "gold" -> ChatFormatting.GOLD;
                case "teal" -> ChatFormatting.DARK_AQUA;
                default -> ChatFormatting.GRAY;
            };
            boolean colorblind = ThoughtsConfig.COLORBLIND_SAFE_STYLING.get();
            baseStyle = Style.EMPTY.withColor(tint).withItalic(true);
            // With colorblind styling, a non-color cue is added: bold for gold and underline for
            // teal. Gray is left unchanged.
            if (colorblind && category.color().equals("gold")) baseStyle = baseStyle.withBold(true);
            if (colorblind && category.color().equals("teal")) baseStyle = baseStyle.withUnderlined(true);
        }

        Component message = Component.literal(wrapForChat(phrase)).setStyle(baseStyle);
        // A silent setting still records the phrase in recentThoughts and returns true, so callers
        // stamp cooldowns exactly as if the text had been shown.
        boolean silent = ThoughtsConfig.TALKATIVENESS.get() == ThoughtsConfig.Talkativeness.SILENT;
        if (!silent) {
            if (ThoughtsConfig.SHOW_IN_CHAT.get()) {
                player.sendSystemMessage(message);
            } else {
                // Action bar = hotbar area. Long text needs wrapping (~50 chars per page).
                // Multi-page messages get a compact continuation indicator so the player can
                // tell at a glance that there's more text — first page has no leading mark.
                final int PAGE_WIDTH = 50;
                List<String> parts = new ArrayList<>();
                StringBuilder current = new StringBuilder();
                // Pages are cut from the unwrapped phrase, including any debug tag, and the
                // ellipsis marks do not count toward the 50. For example, three pages read "a…",
                // "…b…", "…c".
                for (String word : phrase.split(" ")) {
                    if (current.length() > 0 && current.length() + 1 + word.length() > PAGE_WIDTH) {
                        parts.add(current.toString());
                        current = new StringBuilder(word);
                    } else {
                        if (current.length() > 0) current.append(' ');
                        current.append(word);
                    }
                }
                if (current.length() > 0) parts.add(current.toString());

                List<Component> pages = new ArrayList<>();
                for (int i = 0; i < parts.size(); i++) {
                    String text = (i > 0 ? "…" : "") + parts.get(i) + (i < parts.size() - 1 ? "…" : "");
                    pages.add(Component.literal(text).setStyle(baseStyle));
                }
                data.actionBarPages = pages;
                data.actionBarPageIndex = 0;
                data.actionBarLingerTicks = (pages.size() > 1
                        ? ThoughtsConfig.MULTI_PAGE_SECONDS.get()
                        : ThoughtsConfig.SINGLE_PAGE_SECONDS.get()) * 20;
                // Only the first page is sent here. The rest remain in actionBarPages with the
                // index set to 0.
                player.displayClientMessage(pages.get(0), true);
            }
            if (ThoughtsConfig.SOUND_ENABLED.get()) {
                float pitch = (float) (ThoughtsConfig.VOICE_PITCH.get()
                        + (ThreadLocalRandom.current().nextDouble() - 0.5) * 0.15);
                player.playNotifySound(ModSounds.THOUGHT.get(), SoundSource.PLAYERS,
                        ThoughtsConfig.SOUND_VOLUME.get().floatValue(), pitch);
            }
        }
        return true;
    }

    /**
     * "idle" and "non_idle" must match exactly, while biome and memory categories match by prefix.
     * Any other id is always enabled.
     */
    private static boolean isCategoryEnabled(String categoryId) {
        if (categoryId.equals("idle")) return ThoughtsConfig.effectiveEnableIdle();
        if (categoryId.equals("non_idle")) return ThoughtsConfig.effectiveEnableNonIdle();
        if (categoryId.startsWith("biome_")) return ThoughtsConfig.effectiveEnableBiomes();
        if (categoryId.startsWith("memory_")) return ThoughtsConfig.effectiveEnableMemory();
        return true;
    }
}
