package com.obvifen.journal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvifen.ModAttachments;
import com.obvifen.ModSounds;
import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.ThoughtsConfig;
import com.obvifen.tracker.DogTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Wolf;

public final class Journal {

    public static final String MEMORY_KEY    = "journal:entries";          // List<String> JSON lines
    public static final String LAST_DAY_KEY  = "journal:last_written_day"; // Long
    public static final String VISITED_KEY_PREFIX = "journal:visited:";    // prefix + event key → Long

    private static final Gson GSON = new Gson();
    /**
     * TypeToken keeps the List<String> element type that Gson needs to deserialize the array.
     */
    private static final Type LIST_TYPE = new TypeToken<List<String>>() {}.getType();

    /** Max characters per written-book page. */
    private static final int CHARS_PER_PAGE = 256;

    /** Marker prefix for lines written by a player. */
    public static final String PLAYER_NOTE_MARKER = "\u00bb ";

    /** Special prefix markers — stripped when an entry is recalled. */
    public static final String RANK_UP_MARKER    = "\ue001";
    public static final String PIRATE_MARKER     = "\ue002";
    public static final String END_FIRST_MARKER  = "\ue003";
    public static final String NETHER_FIRST_MARKER = "\ue004";

    /**
     * Delimiter around the line key of a daily-mutable line: marker + lineKey + marker + body.
     */
    public static final String DAILY_MUTABLE_MARKER = "\ue010";

    private Journal() {}

    // ── Public write API ─────────────────────────────────────────────────────

    public static void write(ServerPlayer player, String template, Map<String, String> placeholders) {
        // With the journal disabled nothing is stored: no line, no day header and no sound.
        if (!ThoughtsConfig.effectiveEnableJournal()) return;

        long day = currentDay(player);

        List<String> entries = load(player);

        // Caller placeholders are applied first, so a caller value for "{day}" or "{coords}" wins.
        // Any "{day}" inside a substituted value is still replaced afterwards.
        String line = template;
        for (var e : placeholders.entrySet()) {
            line = line.replace(e.getKey(), e.getValue());
        }
        // Auto-substitute day and coords in all lines.
        line = line.replace("{day}",    String.valueOf(day));
        line = line.replace("{coords}", coords(player));

        // Dog substitution: if a dog is following, use its name and include it casually.
        String followingDog = followingDogName(player);
        if (followingDog != null) {
            line = line.replace("{dog}", followingDog);
            // Casual inclusion: weave dog in if the line mentions the player alone.
            line = line.replace(" I ", " " + followingDog + " and I ");
            line = line.replace(" I'", " " + followingDog + " and I'");
            // Ensure grammatical start: if line begins with "I ", inject dog before.
            if (line.startsWith("I ")) {
                // A marked line starts with its marker, so this start-of-line injection never
                // fires for it.
                line = followingDog + " and " + line;
            } else if (line.startsWith("I'")) {
                line = followingDog + " and " + line;
            }
        } else {
            // Replace {dog} with "I" so templates still read correctly without a dog.
            line = line.replace("{dog}", "I");
        }
        // A player's note keeps the text as typed: the book removes it by that text.
        if (template.startsWith(PLAYER_NOTE_MARKER)) line = template;

        // Day header if new day.
        long lastWrittenDay = loadLong(player, LAST_DAY_KEY);
        // A header is added only when the day moves past the last header's day. If world time goes
        // backwards, lines join the older header.
        if (lastWrittenDay < day) {
            // The blank separator goes only between days, never before the first header.
            if (!entries.isEmpty()) entries.add(""); // blank separator
            // randomPastEntry parses this exact "Day <n> —" form, so both places must change
            // together.
            entries.add("Day " + day + " \u2014");
            saveLong(player, LAST_DAY_KEY, day);
        }

        entries.add(line);
        save(player, entries);

        // Play writing sound.
        if (ThoughtsConfig.JOURNAL_SOUND_ENABLED.get()) {
            // Passing null as the excluded player means every nearby listener hears the sound,
            // including this player.
            player.level().playSound(null, player.blockPosition(),
                    ModSounds.JOURNAL_WRITE.get(),
                    SoundSource.PLAYERS,
                    ThoughtsConfig.JOURNAL_SOUND_VOLUME.get().floatValue(), 1.0f);
        }
    }

    public static void write(ServerPlayer player, String template) {
        write(player, template, Map.of());
    }

    // ── First-time gate ──────────────────────────────────────────────────────

    /**
     * Returns {@code true} the first time it is called for a given event key.
     * Used to gate milestone journal entries so they only fire once per player.
     */
    public static boolean firstTime(ServerPlayer player, String eventKey) {
        String key = VISITED_KEY_PREFIX + eventKey;
        // A key counts as seen once lastDone reports a non-negative value. Marking it here makes
        // every later call return false.
        if (ModAttachments.lastDone(player, key) >= 0) return false;
        ModAttachments.markDone(player, key);
        return true;
    }

    // ── Player-authored notes ────────────────────────────────────────────────

    /**
     * Writes a player-authored note, prefixed with {@link #PLAYER_NOTE_MARKER}.
     */
    public static void writePlayerNote(ServerPlayer player, String noteText) {
        // Goes through write, so the note can open a new day header and play the sound. Its text
        // is still stored exactly as typed.
        write(player, PLAYER_NOTE_MARKER + noteText);
    }

    /**
     * Removes the last journal entry that exactly equals {@code rawLine}.
     * Returns {@code true} if an entry was found and removed.
     */
    public static boolean removeNote(ServerPlayer player, String rawLine) {
        List<String> entries = load(player);
        // Searches from the end, so with duplicates only the most recent copy is removed.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).equals(rawLine)) {
                entries.remove(i);
                save(player, entries);
                return true;
            }
        }
        return false;
    }

    // ── Marked entries (rank-ups, first-ever moments) ───────────────────────

    /** Writes a journal line prefixed with a special marker to highlight it in the book. */
    public static void writeMarked(ServerPlayer player, String marker, String template) {
        write(player, marker + template);
    }

    /**
     * Writes (or overwrites) a daily-mutable line identified by {@code lineKey}.
     * If called again on the same in-game day, the previous entry for this lineKey is removed
     * and replaced with the new content. On a new day the old line becomes permanent and a
     * fresh line is written. Values rendered into {@code content} should be bucketed/descriptive
     * rather than exact so the journal doesn't update on every minor state change.
     */
    public static void writeDailyMutable(ServerPlayer player, String lineKey, String content) {
        if (!ThoughtsConfig.effectiveEnableJournal()) return;
        long day = currentDay(player);
        String dayMemoryKey = "dailyline_day:" + lineKey;
        // -1 means this line was never written. currentDay starts at 1, so the first call always
        // takes the new-day branch.
        long lastWrittenDay = player.getData(ModAttachments.MEMORY).getOrDefault(dayMemoryKey, -1L);

        List<String> entries = load(player);
        String marker = DAILY_MUTABLE_MARKER + lineKey + DAILY_MUTABLE_MARKER;

        // The same-day path skips write(): content is stored as given, with no placeholder or dog
        // substitution, no day header and no sound.
        if (lastWrittenDay == day) {
            // Same day — remove the existing entry for this lineKey before writing the update.
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (entries.get(i).startsWith(marker)) {
                    entries.remove(i);
                    break;
                }
            }
            // The update is appended at the end, so it moves after any lines written earlier
            // today.
            entries.add(marker + content);
            save(player, entries);
        } else {
            // New day — mark the day and write the line (old line is permanent now).
            HashMap<String, Long> map =
                    new HashMap<>(player.getData(ModAttachments.MEMORY));
            // The day is recorded before write() runs. If the journal were disabled at this point,
            // the key would still be marked for today.
            map.put(dayMemoryKey, day);
            player.setData(ModAttachments.MEMORY, map);
            write(player, marker + content);
        }
    }

    // ── Book assembly ─────────────────────────────────────────────────────────

    /**
     * Assembles the profile (cover) summary page from the current player state.
     */
    public static String assembleProfile(ServerPlayer player) {
        StringBuilder sb = new StringBuilder();
        sb.append("=== Steve's Profile ===\n");

        // Profession row
        boolean pirate = ProfessionsAndHobbies.isPirate(player);
        List<String> profs = ProfessionsAndHobbies.topN(player, "prof", 1);
        // The pirate check overrides any ranked profession.
        if (pirate) {
            sb.append("Profession: Pirate\n");
        } else if (profs.isEmpty()) {
            sb.append("Profession: undecided\n");
        } else {
            String p = profs.get(0);
            String rank = ProfessionsAndHobbies.rankName(player, "prof", p);
            sb.append("Profession: ").append(rank).append(' ')
              .append(p.replace('_', ' ')).append('\n');
        }

        // Legacy sub-title row
        int legacyTier = ProfessionsAndHobbies.tier(player, "hobby", "legacy");
        if (legacyTier >= 1) {
            String legacyRank = ProfessionsAndHobbies.rankName(player, "hobby", "legacy");
            sb.append("Legacy: ").append(legacyRank).append("\n");
        }

        // Top hobbies (excluding legacy, with rank)
        List<String> hobbies = ProfessionsAndHobbies.topN(player, "hobby", 4).stream()
                .filter(h -> !h.equals("legacy"))
                .limit(3).toList();
        if (hobbies.isEmpty()) {
            sb.append("Hobbies: none yet\n");
        } else {
            List<String> hobbyLines = new ArrayList<>();
            for (String h : hobbies) {
                String rank = ProfessionsAndHobbies.rankName(player, "hobby", h);
                hobbyLines.add(rank + " " + h.replace('_', ' '));
            }
            sb.append("Hobbies:\n");
            for (String line : hobbyLines) sb.append("  ").append(line).append("\n");
        }

        // Favorites
        String food = "none yet";
        // Starting at Long.MIN_VALUE lets any score win. Strict > keeps the first entry seen on
        // ties.
        long bestFoodScore = Long.MIN_VALUE;
        for (var e : player.getData(ModAttachments.MEMORY).entrySet()) {
            if (e.getKey().startsWith("food:") && e.getValue() > bestFoodScore) {
                bestFoodScore = e.getValue();
                // Keeps the text after the last colon. For example, "food:minecraft:cooked_beef"
                // becomes "cooked beef".
                food = e.getKey().substring(e.getKey().lastIndexOf(':') + 1).replace('_', ' ');
            }
        }
        sb.append("Favorite food: ").append(food).append("\n");

        String wood = "none yet";
        long bestWoodScore = Long.MIN_VALUE;
        for (var e : player.getData(ModAttachments.MEMORY).entrySet()) {
            // Only woods in the minecraft namespace are counted here.
            if (e.getKey().startsWith("wood:minecraft:") && e.getValue() > bestWoodScore) {
                bestWoodScore = e.getValue();
                wood = e.getKey().substring(e.getKey().lastIndexOf(':') + 1).replace('_', ' ');
            }
        }
        sb.append("Favorite wood: ").append(wood).append("\n");

        String block = "none yet";
        long bestBlockScore = Long.MIN_VALUE;
        for (var e : player.getData(ModAttachments.MEMORY).entrySet()) {
            if (e.getKey().startsWith("block:") && e.getValue() > bestBlockScore) {
                bestBlockScore = e.getValue();
                block = e.getKey().substring(e.getKey().lastIndexOf(':') + 1).replace('_', ' ');
            }
        }
        sb.append("Favorite block: ").append(block).append("\n");

        String worstMob = ProfessionsAndHobbies.leastFavoriteMob(player);
        if (worstMob != null) {
            sb.append("Least favorite mob: ").append(worstMob).append("\n");
        }

        // Dogs owned: the part of each "dog:" memory key after the prefix
        List<String> dogs = new ArrayList<>();
        for (String key : player.getData(ModAttachments.MEMORY).keySet()) {
            if (key.startsWith("dog:")) {
                // 4 is the length of "dog:".
                dogs.add(key.substring(4));
            }
        }
        if (!dogs.isEmpty()) {
            sb.append("Dogs: ").append(String.join(", ", dogs)).append("\n");
        }

        sb.append("Day: ").append(currentDay(player));
        return sb.toString();
    }

    /**
     * Splits journal text into pages no larger than {@link #CHARS_PER_PAGE} characters,
     * breaking at line boundaries where possible. The very first page is always the profile.
     */
    public static List<String> assemblePages(ServerPlayer player) {
        List<String> entries = load(player);
        StringBuilder full = new StringBuilder();
        for (String line : entries) full.append(line).append('\n');
        List<String> pages = new ArrayList<>();
        pages.add(assembleProfile(player));
        String text = full.toString();
        // Cuts at the last newline at or before index 256. If there is none, or it is at index 0,
        // the cut is a hard one at 256 characters. stripLeading then drops the newline, any blank
        // separator lines and the leading spaces of the next line.
        while (text.length() > CHARS_PER_PAGE) {
            int cut = text.lastIndexOf('\n', CHARS_PER_PAGE);
            if (cut <= 0) cut = CHARS_PER_PAGE;
            pages.add(text.substring(0, cut));
            text = text.substring(cut).stripLeading();
        }
        // A trailing blank remainder is dropped, so an empty journal yields only the profile page.
        if (!text.isBlank()) pages.add(text);
        return pages;
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    public static long currentDay(ServerPlayer player) {
        // Days are 1-based, 24000 ticks each. For example, day time 0 to 23999 is day 1, and 48000
        // is day 3.
        return player.level().getDayTime() / 24000L + 1L;
    }

    // ── Recall ────────────────────────────────────────────────────────────────

    /**
     * A recalled past journal entry with the number of in-game days elapsed since it was written.
     * {@code daysAgo == 0} means the entry is from today.
     */
    public record RecalledEntry(String text, long daysAgo) {}

    /**
     * Returns a random journal entry, paired with the number of days ago it was written.
     * Returns {@code null} if the journal is empty or contains no eligible lines.
     */
    public static RecalledEntry randomPastEntry(ServerPlayer player) {
        List<String> entries = load(player);
        if (entries.isEmpty()) return null;

        long currentDay = currentDay(player);

        // Walk the flat list. Day headers look like "Day <n> —". The em-dash delimiter makes
        // parsing unambiguous. We collect (lineIndex, dayOfEntry) pairs for non-empty,
        // non-header lines, excluding "— Note:" lines and player notes.
        long dayOfEntry = 1L;
        List<int[]> candidates = new ArrayList<>();

        for (int i = 0; i < entries.size(); i++) {
            String line = entries.get(i);
            if (line.startsWith("Day ") && line.endsWith(" \u2014")) {
                try {
                    // Strips "Day " and the trailing " —" (two characters). For example, "Day 12
                    // —" yields "12". A bad number keeps the previous day.
                    dayOfEntry = Long.parseLong(line.substring(4, line.length() - 2).trim());
                } catch (NumberFormatException ignored) {}
            } else if (!line.isBlank()
                    && !line.startsWith("\u2014 Note:")
                    && !line.startsWith(PLAYER_NOTE_MARKER)) {
                candidates.add(new int[]{i, (int) dayOfEntry});
            }
        }

        if (candidates.isEmpty()) return null;

        int[] chosen = candidates.get(ThreadLocalRandom.current().nextInt(candidates.size()));
        String text = stripAnyMarker(entries.get(chosen[0]));
        // Clamped so a header day later than the current day gives 0 rather than a negative count.
        long daysAgo = Math.max(0L, currentDay - chosen[1]);
        return new RecalledEntry(text, daysAgo);
    }

    /** Strips any leading special marker from a journal line, leaving only the body text. */
    private static String stripAnyMarker(String line) {
        // Try each known prefix marker.
        String[] prefixMarkers = {
            RANK_UP_MARKER, PIRATE_MARKER, END_FIRST_MARKER, NETHER_FIRST_MARKER
        };
        // At most one marker is stripped, checked in this order.
        for (String marker : prefixMarkers) {
            if (line.startsWith(marker)) return line.substring(marker.length());
        }
        // Daily-mutable syntax: "<marker><lineKey><marker><body>" — everything up to and
        // including the second marker is stripped, leaving the body.
        if (line.startsWith(DAILY_MUTABLE_MARKER)) {
            // The search starts after the first marker, so the key between the two markers is
            // removed with them.
            int second = line.indexOf(DAILY_MUTABLE_MARKER, DAILY_MUTABLE_MARKER.length());
            if (second >= 0) return line.substring(second + DAILY_MUTABLE_MARKER.length());
        }
        return line;
    }

    private static List<String> load(ServerPlayer player) {
        String raw = loadString(player, MEMORY_KEY);
        if (raw != null && !raw.isBlank()) {
            try {
                List<String> result = GSON.fromJson(raw, LIST_TYPE);
                // Gson returns null for a JSON "null". A parse failure reads as an empty journal,
                // and the next save replaces the stored text.
                return result != null ? result : new ArrayList<>();
            } catch (Exception e) { return new ArrayList<>(); }
        }
        return new ArrayList<>();
    }

    private static void save(ServerPlayer player, List<String> entries) {
        saveString(player, MEMORY_KEY, GSON.toJson(entries));
    }

    /**
     * Returns the display name of a tamed dog that is currently following {@code player},
     * or {@code null} if no dog is following.
     */
    private static String followingDogName(ServerPlayer player) {
        // Looks within 16 blocks around the player's bounding box. The first owned, tamed wolf
        // that is not sitting in the returned order gives the name.
        List<Wolf> wolves = player.level().getEntitiesOfClass(Wolf.class,
                player.getBoundingBox().inflate(16.0));
        for (Wolf wolf : wolves) {
            if (wolf.isTame()
                    && player.getUUID().equals(wolf.getOwnerUUID())
                    && !wolf.isOrderedToSit()) {
                return DogTracker.displayNameFor(wolf);
            }
        }
        return null;
    }

    private static String coords(ServerPlayer player) {
        return "(" + player.getBlockX() + ", " + player.getBlockY() + ", " + player.getBlockZ() + ")";
    }

    // ── Attachment thin wrappers ──────────────────────────────────────────────

    private static String loadString(ServerPlayer player, String key) {
        return player.getData(ModAttachments.STRING_MEMORY).get(key);
    }

    private static void saveString(ServerPlayer player, String key, String value) {
        // Copies the map so other STRING_MEMORY keys, including the atlas, are carried over when
        // the map is set back.
        var map = new HashMap<>(player.getData(ModAttachments.STRING_MEMORY));
        map.put(key, value);
        player.setData(ModAttachments.STRING_MEMORY, map);
    }

    private static long loadLong(ServerPlayer player, String key) {
        return ModAttachments.lastDone(player, key);
    }

    private static void saveLong(ServerPlayer player, String key, long value) {
        var map = new HashMap<>(player.getData(ModAttachments.MEMORY));
        map.put(key, value);
        player.setData(ModAttachments.MEMORY, map);
    }
}
