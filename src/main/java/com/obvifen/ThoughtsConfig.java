/*
 * Declares the mod's settings as two NeoForge ModConfigSpec trees, both built once in the static
 * initializer. The common SPEC holds timing, sound, display, category, feature, arbitration,
 * progression and preset options, and the client-only CLIENT_SPEC holds the journal name and note
 * colour. Callers read the public handles with get(). The effective* helpers combine a raw value
 * with the current Talkativeness preset: timing and chance values are shifted by fixed offsets,
 * and some enable toggles are forced on or off. Timing results are converted from seconds to game
 * ticks at 20 per second and clamped to fixed floors.
 */
package com.obvifen;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Every member is static, and the private constructor at the end keeps the class from being
 * instantiated.
 */
public final class ThoughtsConfig {

    /**
     * Assigned only by b.build() at the end of the static block, after every define call on b, so
     * it contains all options pushed onto that builder.
     */
    public static final ModConfigSpec SPEC;
    /**
     * Built from a separate builder, so its keys form their own tree and share no section paths
     * with SPEC.
     */
    public static final ModConfigSpec CLIENT_SPEC;

    /**
     * Holds the name that possessive() is meant to format. Its default "My" is the one value that
     * possessive() leaves without an appended 's.
     */
    public static final ModConfigSpec.ConfigValue<String> CUSTOM_STEVE_NAME;
    public static final ModConfigSpec.ConfigValue<String> NOTE_COLOR_HEX;

    /**
     * This is the raw value in seconds. The preset-adjusted tick count comes from
     * effectiveGlobalCooldownTicks().
     */
    public static final ModConfigSpec.IntValue GLOBAL_COOLDOWN_SECONDS;
    public static final ModConfigSpec.BooleanValue SPECIAL_BYPASS;

    public static final ModConfigSpec.BooleanValue SOUND_ENABLED;
    public static final ModConfigSpec.BooleanValue JOURNAL_SOUND_ENABLED;
    public static final ModConfigSpec.DoubleValue SOUND_VOLUME;
    public static final ModConfigSpec.DoubleValue VOICE_PITCH;

    public static final ModConfigSpec.BooleanValue SHOW_IN_CHAT;
    public static final ModConfigSpec.IntValue SINGLE_PAGE_SECONDS;
    public static final ModConfigSpec.IntValue MULTI_PAGE_SECONDS;

    /**
     * These raw category toggles are also read through the effective* helpers below, which may
     * override them depending on the preset.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_IDLE;
    public static final ModConfigSpec.BooleanValue ENABLE_NON_IDLE;
    public static final ModConfigSpec.BooleanValue ENABLE_BIOMES;
    public static final ModConfigSpec.BooleanValue ENABLE_MEMORY;

    public static final ModConfigSpec.DoubleValue JOURNAL_FONT_SCALE;
    public static final ModConfigSpec.BooleanValue JOURNAL_RESPAWN_WITH_PLAYER;
    public static final ModConfigSpec.BooleanValue GIVE_JOURNAL_ON_DEATH_IF_HAD_ONE;

    public static final ModConfigSpec.BooleanValue ENABLE_PROFESSIONS_HOBBIES;
    public static final ModConfigSpec.BooleanValue ENABLE_SKILLS;
    public static final ModConfigSpec.BooleanValue ENABLE_HABITS;
    public static final ModConfigSpec.BooleanValue ENABLE_FAVORITES;
    public static final ModConfigSpec.BooleanValue ENABLE_JOURNAL;
    public static final ModConfigSpec.BooleanValue ENABLE_BEES_AND_TREES;

    public static final ModConfigSpec.BooleanValue COLORBLIND_SAFE_STYLING;
    public static final ModConfigSpec.IntValue MAX_JITTER_SECONDS;
    public static final ModConfigSpec.DoubleValue JOURNAL_SOUND_VOLUME;

    public static final ModConfigSpec.BooleanValue DEBUG_LOGGING;
    public static final ModConfigSpec.BooleanValue DEBUG_SHOW_CATEGORY_ID;

    /**
     * The raw arbitration and chance values here are shifted by QUIET and CHATTY in their
     * effective* helpers. The wrap width has no helper in this class.
     */
    public static final ModConfigSpec.IntValue ARBITRATION_WINDOW_SECONDS;
    public static final ModConfigSpec.IntValue AMBIENT_GRACE_SECONDS;
    public static final ModConfigSpec.IntValue AMBIENT_SPEAK_CHANCE_PERCENT;
    public static final ModConfigSpec.IntValue NORMAL_SPEAK_CHANCE_PERCENT;
    public static final ModConfigSpec.IntValue THOUGHT_WRAP_WIDTH;

    public static final ModConfigSpec.BooleanValue PIRATE_MODE_ALWAYS_ON;
    public static final ModConfigSpec.BooleanValue ALL_SKILLS_UNLOCKED;
    public static final ModConfigSpec.BooleanValue IGNORE_MODS;
    public static final ModConfigSpec.BooleanValue LEGACY_ALWAYS_ON;

    /**
     * Only the enum value is stored here; nothing in this class applies a multiplier to it.
     */
    public static final ModConfigSpec.EnumValue<LevelDifficulty> LEVEL_DIFFICULTY;

    /**
     * Each effective* helper re-reads this value on every call, so a changed preset takes effect
     * at the next call without any cached state.
     */
    public static final ModConfigSpec.EnumValue<Talkativeness> TALKATIVENESS;
    public static final ModConfigSpec.IntValue CUSTOM_LINES_COOLDOWN_SECONDS;

    public enum LevelDifficulty { EASY, MEDIUM, HARD }

    /** See TALKATIVENESS's config comment for the full breakdown of each preset. */
    public enum Talkativeness { NORMAL, QUIET, CHATTY, PROFESSIONAL, ROLEPLAY, SILENT }

    static {
        // Each push opens a nested section, and the following define calls get keys under that
        // path, such as timing.globalCooldownSeconds. Every push is paired with a pop before the
        // next section or build().
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("timing");
        // The range 0 to 600 lets the raw value be 0. effectiveGlobalCooldownTicks still never
        // returns less than 100 ticks.
        GLOBAL_COOLDOWN_SECONDS = b.comment("Minimum seconds between any two thoughts.")
                .defineInRange("globalCooldownSeconds", 55, 0, 600);
        SPECIAL_BYPASS = b.comment("Whether 'special' categories (bosses, diamonds, etc.) ignore the global cooldown.")
                .define("specialCategoriesBypassCooldown", true);
        b.pop();

        b.push("sound");
        SOUND_ENABLED = b.comment("Play a subtle sound when a thought appears.")
                .define("soundEnabled", true);
        JOURNAL_SOUND_ENABLED = b.comment("Play a sound when a journal entry is written (separate from the thought sound).")
                .define("journalSoundEnabled", true);
        SOUND_VOLUME = b.comment("Volume of the thought sound.")
                .defineInRange("soundVolume", 0.3, 0.0, 1.0);
        VOICE_PITCH = b.comment("Voice pitch: 1.0 = as recorded, higher = higher voice (e.g. 1.35), lower = deeper.")
                .defineInRange("voicePitch", 1.0, 0.5, 2.0);
        b.pop();

        b.push("display");
        SHOW_IN_CHAT = b.comment("true = thoughts go to the chat log; false = above the hotbar (action bar).")
                .define("showInChat", false);
        SINGLE_PAGE_SECONDS = b.comment("Seconds a one-page thought stays on the action bar.")
                .defineInRange("singlePageSeconds", 3, 1, 15);
        MULTI_PAGE_SECONDS = b.comment("Seconds EACH page of a multi-page thought stays up.")
                .defineInRange("multiPageSeconds", 2, 1, 15);
        b.pop();

        b.push("categories");
        ENABLE_IDLE = b.comment("Comments when standing still for 30+ seconds.").define("enableIdleComments", true);
        ENABLE_NON_IDLE = b.comment("Rare ambient musings while actively playing.").define("enableAmbientComments", true);
        ENABLE_BIOMES = b.comment("Comments about the current biome.").define("enableBiomeComments", true);
        ENABLE_MEMORY = b.comment("'I haven't done X in a while' remarks (uses saved memory).").define("enableMemoryRemarks", true);
        b.pop();

        b.push("journal");
        JOURNAL_FONT_SCALE = b.comment("Scale of text inside the journal screen. 0.75 = smaller, 1.0 = normal.")
                .defineInRange("journalFontScale", 0.75, 0.5, 1.0);
        JOURNAL_RESPAWN_WITH_PLAYER = b.comment("Give a replacement journal on respawn if you never had one (general safety net — unrelated to losing one specifically to death).")
                .define("journalRespawnWithPlayer", true);
        GIVE_JOURNAL_ON_DEATH_IF_HAD_ONE = b.comment("If you HAD your journal when you died (so it's presumably lost with the death), give you a fresh replacement anyway. Off by default — losing it is meant to have real stakes — but handy to turn on since the replacement's content still shows your real death coordinates, making it useful for finding your way back.")
                .define("giveJournalOnDeathIfHadOne", false);
        b.pop();

        b.push("features");
        ENABLE_PROFESSIONS_HOBBIES = b.comment("Master switch for the whole professions/hobbies system (scoring, ranks, identity ambient lines, tier quotes).")
                .define("enableProfessionsAndHobbies", true);
        ENABLE_SKILLS = b.comment("Passive awareness abilities unlocked at Master rank. Only relevant if professions/hobbies are enabled above.")
                .define("enableSkills", true);
        ENABLE_HABITS = b.comment("Behaviour-window habits (running, sneaking, chest-searching, etc).").define("enableHabits", true);
        ENABLE_FAVORITES = b.comment("Favorite food/wood/building-block tracking and 'new favorite' quotes.").define("enableFavorites", true);
        ENABLE_JOURNAL = b.comment("The Steve's Journal item, writing, and the Atlas.").define("enableJournal", true);
        b.pop();

        b.push("packs");
        ENABLE_BEES_AND_TREES = b.comment("The 'Bees and Trees' content pack: beehive/nest harvesting and relocation reactions, sting-after-harvest reactions, flowering-tree comments near bees, and the honeycomb/candle quote line. Turning this off cleanly disables all of it without touching anything else.")
                .define("enableBeesAndTrees", true);
        b.pop();

        b.push("accessibility");
        COLORBLIND_SAFE_STYLING = b.comment("Adds bold/underline alongside gold and teal thought colors so meaning doesn't rely on hue alone.")
                .define("colorblindSafeStyling", false);
        // A value of 0 here is the documented way to switch jitter off, and the upper bound of 4
        // matches the 0-4s wording in the comment.
        MAX_JITTER_SECONDS = b.comment("Maximum random delay (0-4s) before a decided thought is shown. Set to 0 to disable jitter entirely for fully predictable timing.")
                .defineInRange("maxJitterSeconds", 3, 0, 4);
        JOURNAL_SOUND_VOLUME = b.comment("Volume of the journal 'writing' sound, separate from the thought sound.")
                .defineInRange("journalSoundVolume", 0.5, 0.0, 1.0);
        b.pop();

        b.push("debug");
        DEBUG_LOGGING = b.comment("Logs every thought accept/reject decision to the server console. Useful when tuning cooldowns and tiers, noisy otherwise.")
                .define("debugLogging", false);
        DEBUG_SHOW_CATEGORY_ID = b.comment("Appends the firing category's id in brackets to displayed thoughts — e.g. '...[prof_woodcutter_t2]'. Handy while writing quotes.")
                .define("debugShowCategoryId", false);
        b.pop();

        b.push("arbitration");
        ARBITRATION_WINDOW_SECONDS = b.comment("How many seconds before a cooldown expires that real events start being collected and remembered, competing for the next thing said.")
                .defineInRange("arbitrationWindowSeconds", 6, 1, 30);
        // The minimum of 0 here matches the floor of 0 in effectiveAmbientGraceTicks.
        AMBIENT_GRACE_SECONDS = b.comment("How many extra seconds after a cooldown expires with nothing real to say before idle/ambient chatter is even allowed to try.")
                .defineInRange("ambientGraceSeconds", 15, 0, 60);
        AMBIENT_SPEAK_CHANCE_PERCENT = b.comment("Chance ambient (idle/non_idle) actually speaks once it's eligible. The rest of the time it stays quiet.")
                .defineInRange("ambientSpeakChancePercent", 60, 0, 100);
        // The minimum is 1, unlike the ambient chance's 0, and effectiveNormalSpeakChancePercent
        // keeps that same floor of 1 after applying preset offsets.
        NORMAL_SPEAK_CHANCE_PERCENT = b.comment("Chance a normal (non-ambient, non-special) thought actually speaks after winning arbitration. Lower this for more natural silence even when something noteworthy just happened.")
                .defineInRange("normalSpeakChancePercent", 85, 1, 100);
        b.pop();

        // Pushing "display" a second time gives the key path display.thoughtWrapWidth, which sits
        // in the same section as showInChat and the page timings defined earlier.
        b.push("display");
        THOUGHT_WRAP_WIDTH = b.comment("How many characters wide a thought line can get before wrapping onto a new line in chat. 0 = don't override anything, just let vanilla's own Chat Width option handle it (the old behavior). Any other value forces thoughts specifically to wrap at that width, regardless of your general chat width setting.")
                .defineInRange("thoughtWrapWidth", 0, 0, 100);
        b.pop();

        b.push("fun");
        PIRATE_MODE_ALWAYS_ON = b.comment("Force the pirate secret on regardless of actual hobby scores.")
                .define("pirateModeAlwaysOn", false);
        ALL_SKILLS_UNLOCKED = b.comment("Unlock every profession/hobby skill immediately, ignoring rank.")
                .define("allSkillsUnlocked", false);
        IGNORE_MODS = b.comment("Disable all modded content (Create/Farmer's Delight/Aeronautics/etc) even if those mods are installed.")
                .define("ignoreMods", false);
        LEGACY_ALWAYS_ON = b.comment("Force the 'Legacy' hobby active immediately, skipping the normal requirement of having entered the End first. Deliberately NOT exposed in the in-game settings screen — this is a config-file-only option, since the normal reveal (tied to entering the End) is part of the intended experience.")
                .define("legacyAlwaysOn", false);
        b.pop();

        b.push("progression");
        // The config stores the enum constant's name. Medium is the default, not Easy.
        LEVEL_DIFFICULTY = b.comment("How much score it takes to rank up professions/hobbies. Easy = original values. Medium (default) = 5x. Hard = 10x, making Master a genuine long-term achievement.")
                .defineEnum("levelDifficulty", LevelDifficulty.MEDIUM);
        b.pop();

        b.push("talkativeness");
        TALKATIVENESS = b.comment("How often Steve talks overall, as one preset instead of tuning a dozen knobs individually. Applies math on top of whatever your own cooldown/arbitration/category values already are — it doesn't overwrite them. NORMAL = no change. QUIET = longer cooldowns, more reluctant to speak. CHATTY = shorter cooldowns, every category and feature forced on. PROFESSIONAL = focuses on professions/hobbies/skills, drops idle/biome/habit/favorite chatter. ROLEPLAY = leans into journal/favorites/personality, calmer pace. SILENT = no spoken thoughts at all — the journal keeps writing normally, this only mutes chat/actionbar/sound.")
                .defineEnum("talkativeness", Talkativeness.NORMAL);
        b.pop();

        b.push("customLines");
        CUSTOM_LINES_COOLDOWN_SECONDS = b.comment("Minimum seconds between your own custom lines (from config/obvifen/custom_lines.txt) speaking. These have an elevated priority so they get a fair chance to actually be heard.")
                .defineInRange("customLinesCooldownSeconds", 300, 30, 3600);
        b.pop();

        // Must come after the last pop, because it freezes everything defined on b so far.
        SPEC = b.build();

        // A separate, client-only config spec, kept apart from the common SPEC so these
        // per-player preferences live in their own file.
        ModConfigSpec.Builder clientBuilder = new ModConfigSpec.Builder();
        // A fresh builder is used so these two keys live under journalAppearance in the client
        // tree only.
        clientBuilder.push("journalAppearance");
        CUSTOM_STEVE_NAME = clientBuilder.comment("Replaces 'My' in the journal's UI text (title, profile header, item name) with a name of your choosing. Doesn't rewrite existing quote content. Client-only by design — see the CLIENT_SPEC comment above for why.")
                .define("customName", "My");
        NOTE_COLOR_HEX = clientBuilder.comment("Your 'favorite color' (hex, RRGGBB, no #) — used for both your own journal notes AND your custom lines from custom_lines.txt. Client-only by design, same reasoning as customName above: a per-player color needs a per-player-safe config, not a shared/common one a dedicated server can't see correctly.")
                .define("favoriteColorHex", "2255AA");
        clientBuilder.pop();
        // CLIENT_SPEC holds only the two journalAppearance values defined just above.
        CLIENT_SPEC = clientBuilder.build();
    }

    /** Cooldown offset (in seconds) applied on top of every category's/timing's base value, for the
     *  cooldown-speed presets. Kept separate so both the global and per-category helpers share it. */
    private static int cooldownOffsetSeconds() {
        // Only QUIET and CHATTY shift cooldowns. NORMAL, PROFESSIONAL, ROLEPLAY and SILENT fall
        // into default and add nothing.
        return switch (TALKATIVENESS.get()) {
            case QUIET -> 45;
            case CHATTY -> -25;
            default -> 0;
        };
    }

    /** See TALKATIVENESS's config comment for which presets change this and why. */
    public static long effectiveGlobalCooldownTicks() {
        // The sum is clamped to at least 5 seconds before converting to ticks, and 20L makes the
        // multiplication long. Example: the default 55 under CHATTY gives 30 seconds, which is 600
        // ticks. A raw 10 under CHATTY gives -15, which is raised to 5, so 100 ticks.
        return Math.max(5, GLOBAL_COOLDOWN_SECONDS.get() + cooldownOffsetSeconds()) * 20L;
    }

    public static long effectiveCategoryCooldownTicks(long rawCooldownTicks) {
        // Integer division drops any partial second, and the 5-second floor applies even under
        // NORMAL. Example: raw 130 ticks becomes 6 s and returns 120 ticks. Raw 40 ticks becomes 2
        // s, is raised to 5, and returns 100 ticks.
        long seconds = rawCooldownTicks / 20;
        return Math.max(5, seconds + cooldownOffsetSeconds()) * 20L;
    }

    public static long effectiveArbitrationWindowTicks() {
        // Both QUIET and CHATTY shrink the window, so events are collected for a shorter time
        // before the cooldown ends.
        int offset = switch (TALKATIVENESS.get()) {
            case QUIET -> -2;
            case CHATTY -> -3;
            default -> 0;
        };
        // Floored at 1 second so the window never vanishes. Example: the default 6 gives 80 ticks
        // under QUIET and 60 under CHATTY. A raw 1 under CHATTY gives -2, which is raised to 1, so
        // 20 ticks.
        return Math.max(1, ARBITRATION_WINDOW_SECONDS.get() + offset) * 20L;
    }

    public static long effectiveAmbientGraceTicks() {
        int offset = switch (TALKATIVENESS.get()) {
            case QUIET -> 10;
            case CHATTY -> -8;
            default -> 0;
        };
        // Floored at 0, so a large CHATTY reduction removes the grace period entirely. Example:
        // the default 15 gives 500 ticks under QUIET and 140 under CHATTY. A raw 5 under CHATTY
        // gives -3, which becomes 0 ticks.
        return Math.max(0, AMBIENT_GRACE_SECONDS.get() + offset) * 20L;
    }

    public static int effectiveAmbientSpeakChancePercent() {
        int offset = switch (TALKATIVENESS.get()) {
            case QUIET -> -15;
            case CHATTY -> 15;
            default -> 0;
        };
        // Clamped to 0..100 so the result stays a valid percentage. Example: the default 60 gives
        // 45 under QUIET and 75 under CHATTY. A raw 95 under CHATTY gives 110, which is capped at
        // 100.
        return Math.max(0, Math.min(100, AMBIENT_SPEAK_CHANCE_PERCENT.get() + offset));
    }

    public static int effectiveNormalSpeakChancePercent() {
        int offset = switch (TALKATIVENESS.get()) {
            case QUIET -> -15;
            case CHATTY -> 10;
            default -> 0;
        };
        // Clamped to 1..100, matching the config range's minimum of 1. Example: the default 85
        // gives 70 under QUIET and 95 under CHATTY. A raw 10 under QUIET gives -5, which is raised
        // to 1.
        return Math.max(1, Math.min(100, NORMAL_SPEAK_CHANCE_PERCENT.get() + offset));
    }

    // Category-enable helpers: effective* versions fold in the CHATTY/PROFESSIONAL/ROLEPLAY/SILENT presets'
    // forcing/suppressing behavior — a CHATTY category always fires, a PROFESSIONAL one that
    // the preset deliberately suppresses never does regardless of its individual toggle. Everything
    // else just reads its own raw toggle, unchanged.

    public static boolean effectiveEnableIdle() {
        // Idle, ambient, biome and habit toggles share this shape: CHATTY forces true,
        // PROFESSIONAL forces false, and every other preset returns the raw toggle.
        Talkativeness t = TALKATIVENESS.get();
        if (t == Talkativeness.CHATTY) return true;
        if (t == Talkativeness.PROFESSIONAL) return false;
        return ENABLE_IDLE.get();
    }

    public static boolean effectiveEnableNonIdle() {
        Talkativeness t = TALKATIVENESS.get();
        if (t == Talkativeness.CHATTY) return true;
        if (t == Talkativeness.PROFESSIONAL) return false;
        return ENABLE_NON_IDLE.get();
    }

    public static boolean effectiveEnableBiomes() {
        Talkativeness t = TALKATIVENESS.get();
        if (t == Talkativeness.CHATTY) return true;
        if (t == Talkativeness.PROFESSIONAL) return false;
        return ENABLE_BIOMES.get();
    }

    /**
     * Unlike idle or biomes, PROFESSIONAL does not suppress memory remarks, so under that preset
     * the raw toggle decides.
     */
    public static boolean effectiveEnableMemory() {
        Talkativeness t = TALKATIVENESS.get();
        if (t == Talkativeness.CHATTY) return true;
        return ENABLE_MEMORY.get();
    }

    /**
     * Only CHATTY overrides this, so PROFESSIONAL still honours a disabled raw toggle here.
     */
    public static boolean effectiveEnableProfessionsHobbies() {
        if (TALKATIVENESS.get() == Talkativeness.CHATTY) return true;
        return ENABLE_PROFESSIONS_HOBBIES.get();
    }

    /**
     * Returns the skills toggle on its own, without consulting the professions/hobbies toggle,
     * even though the config comment ties the two together.
     */
    public static boolean effectiveEnableSkills() {
        if (TALKATIVENESS.get() == Talkativeness.CHATTY) return true;
        return ENABLE_SKILLS.get();
    }

    public static boolean effectiveEnableHabits() {
        Talkativeness t = TALKATIVENESS.get();
        if (t == Talkativeness.CHATTY) return true;
        if (t == Talkativeness.PROFESSIONAL) return false;
        return ENABLE_HABITS.get();
    }

    /**
     * The three preset values are distinct, so the check order does not matter. Under CHATTY or
     * ROLEPLAY the result is true, under PROFESSIONAL false, and otherwise the raw toggle.
     */
    public static boolean effectiveEnableFavorites() {
        Talkativeness t = TALKATIVENESS.get();
        if (t == Talkativeness.CHATTY) return true;
        if (t == Talkativeness.PROFESSIONAL) return false;
        if (t == Talkativeness.ROLEPLAY) return true;
        return ENABLE_FAVORITES.get();
    }

    /**
     * CHATTY, ROLEPLAY and SILENT all force the journal on, while NORMAL, QUIET and PROFESSIONAL
     * defer to the raw toggle.
     */
    public static boolean effectiveEnableJournal() {
        Talkativeness t = TALKATIVENESS.get();
        if (t == Talkativeness.CHATTY) return true;
        if (t == Talkativeness.ROLEPLAY) return true;
        if (t == Talkativeness.SILENT) return true;  // SILENT only mutes voiced output, the journal always keeps running
        return ENABLE_JOURNAL.get();
    }

    /**
     * Only CHATTY overrides this. Every other preset reads the raw pack toggle.
     */
    public static boolean effectiveEnableBeesAndTrees() {
        if (TALKATIVENESS.get() == Talkativeness.CHATTY) return true;
        return ENABLE_BEES_AND_TREES.get();
    }

    /** 'possessive("My","score")' → "My score", 'possessive("Alex","score")' → "Alex's score".
     *  "My" is left as-is; any other name gets an 's appended. */
    public static String possessive(String name, String noun) {
        // The match is exact and case-sensitive, so "my" becomes "my's". Names ending in s still
        // get 's appended, so "James" gives "James's score". A null name throws at equals.
        String possessiveName = name.equals("My") ? name : name + "'s";
        return possessiveName + " " + noun;
    }

    /**
     * Has no body and is never called inside the class, which leaves only static access.
     */
    private ThoughtsConfig() {}
}
