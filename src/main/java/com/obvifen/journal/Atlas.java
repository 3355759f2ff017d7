package com.obvifen.journal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvifen.ModAttachments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

/**
 * Persistent categorized memory of significant places: structures found, home beds set,
 * lodestones, last vehicle positions and player-built structures.
 * Saved as JSON in a single STRING_MEMORY entry (key "atlas").
 */
public final class Atlas {

    /**
     * All atlas entries share this one key inside the player's STRING_MEMORY map, as one JSON
     * array; every change rewrites the whole array.
     */
    private static final String MEMORY_KEY = "atlas";

    // ── Entry record ─────────────────────────────────────────────────────────
    public record Entry(String kind, String type, long day, int x, int y, int z) {}

    private static final Gson GSON = new Gson();

    private Atlas() {}

    // ── Record ────────────────────────────────────────────────────────────────

    /**
     * Records a discovered structure. Skips if the same type is already recorded at the same x and z.
     */
    public static boolean recordStructure(ServerPlayer player, String typeName,
                                          int bbMinX, int bbMinY, int bbMinZ, long day) {
        // Each record or remove call reads the full list, edits it and saves it back, so a change
        // is one read-modify-write of the whole atlas.
        List<Entry> entries = load(player);
        // duplicate guard: same type at the same bounding-box corner (x, z)
        for (Entry e : entries) {
            // Height is not compared: the same structure type at the same x and z corner counts as
            // a duplicate at any y.
            if (e.kind().equals("structure") && e.type().equals(typeName)
                    && e.x() == bbMinX && e.z() == bbMinZ) return false;
        }
        entries.add(new Entry("structure", typeName, day, bbMinX, bbMinY, bbMinZ));
        save(player, entries);
        return true;
    }

    /** Records a home bed. Skips only if a home entry at the same x and z exists. */
    public static boolean recordHome(ServerPlayer player, int x, int y, int z, long day) {
        List<Entry> entries = load(player);
        for (Entry e : entries) {
            // Any existing home at this x and z blocks a new one, whatever its y.
            if (e.kind().equals("home")
                    && e.x() == x && e.z() == z) return false;
        }
        entries.add(new Entry("home", "home", day, x, y, z));
        save(player, entries);
        return true;
    }

    /** Removes the home entry at exactly (x, z), if any. */
    public static boolean removeHome(ServerPlayer player, int x, int z) {
        List<Entry> entries = load(player);
        // removeIf drops every matching home, not only the first one. The list is saved only when
        // something was removed.
        boolean removed = entries.removeIf(e -> e.kind().equals("home") && e.x() == x && e.z() == z);
        if (removed) save(player, entries);
        return removed;
    }

    /** Records a lodestone. Skips if same exact position exists. */
    public static boolean recordLodestone(ServerPlayer player, int x, int y, int z, long day) {
        List<Entry> entries = load(player);
        for (Entry e : entries) {
            // Lodestones compare all three coordinates, so two at the same x and z but different y
            // are both kept.
            if (e.kind().equals("lodestone") && e.x() == x && e.y() == y && e.z() == z) return false;
        }
        entries.add(new Entry("lodestone", "lodestone", day, x, y, z));
        save(player, entries);
        return true;
    }

    /** Removes the lodestone entry at exactly (x, y, z), if any. */
    public static boolean removeLodestone(ServerPlayer player, int x, int y, int z) {
        List<Entry> entries = load(player);
        boolean removed = entries.removeIf(e ->
                e.kind().equals("lodestone") && e.x() == x && e.y() == y && e.z() == z);
        if (removed) save(player, entries);
        return removed;
    }

    /** Replaces the "vehicle/<type>" entry with the most recent position. */
    public static void recordLastVehicle(ServerPlayer player, String type,
                                          int x, int y, int z, long day) {
        List<Entry> entries = load(player);
        // Removing before adding keeps at most one vehicle entry per type. The new entry goes to
        // the end of the list, so that type moves to the back of the grouped() order.
        entries.removeIf(e -> e.kind().equals("vehicle") && e.type().equals(type));
        entries.add(new Entry("vehicle", type, day, x, y, z));
        save(player, entries);
    }

    /** Removes the vehicle entry for a given type, if any. */
    public static boolean removeVehicle(ServerPlayer player, String type) {
        List<Entry> entries = load(player);
        boolean removed = entries.removeIf(e -> e.kind().equals("vehicle") && e.type().equals(type));
        if (removed) save(player, entries);
        return removed;
    }

    /**
     * Records a Steve-built structure. No dedup — each build produces a new entry.
     */
    public static void recordPlayerStructure(ServerPlayer player, String name,
                                              int x, int y, int z, long day) {
        List<Entry> entries = load(player);
        // The same position may hold several entries; removePlayerStructure drops them all, while
        // renamePlayerStructure changes only the first.
        entries.add(new Entry("player_structure", name, day, x, y, z));
        save(player, entries);
    }

    /**
     * Removes all player_structure entries at exactly (x, y, z), if any.
     */
    public static boolean removePlayerStructure(ServerPlayer player, int x, int y, int z) {
        List<Entry> entries = load(player);
        boolean removed = entries.removeIf(e ->
                e.kind().equals("player_structure") && e.x() == x && e.y() == y && e.z() == z);
        if (removed) save(player, entries);
        return removed;
    }

    /**
     * Renames the first player_structure entry at exactly (x, y, z). Returns true if found.
     */
    public static boolean renamePlayerStructure(ServerPlayer player, int x, int y, int z, String newName) {
        List<Entry> entries = load(player);
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (e.kind().equals("player_structure") && e.x() == x && e.y() == y && e.z() == z) {
                // Records are immutable, so the entry is replaced at the same index and keeps its
                // day and list position.
                entries.set(i, new Entry(e.kind(), newName, e.day(), e.x(), e.y(), e.z()));
                save(player, entries);
                return true;
            }
        }
        return false;
    }

    // ── Query ─────────────────────────────────────────────────────────────────

    public static Entry find(ServerPlayer player, String kind, String type) {
        // Returns the first match in stored order, or null if none.
        for (Entry e : load(player)) {
            if (e.kind().equals(kind) && e.type().equals(type)) return e;
        }
        return null;
    }

    /**
     * Returns a fresh mutable list on every call. Callers edit it and pass it to save.
     */
    public static List<Entry> load(ServerPlayer player) {
        Map<String, String> mem = player.getData(ModAttachments.STRING_MEMORY);
        String raw = mem.get(MEMORY_KEY);
        if (raw != null && !raw.isBlank()) {
            try {
                List<Entry> result = new ArrayList<>();
                JsonArray arr = GSON.fromJson(raw, JsonArray.class);
                for (JsonElement el : arr) {
                    JsonObject o = el.getAsJsonObject();
                    result.add(new Entry(
                            o.get("kind").getAsString(),
                            o.get("type").getAsString(),
                            o.get("day").getAsLong(),
                            o.get("x").getAsInt(),
                            o.get("y").getAsInt(),
                            o.get("z").getAsInt()));
                }
                // Any failure, including one object lacking a field, makes the whole atlas read as
                // empty. A following record call then saves only its own entry under this key.
                return result;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    /** Returns entries grouped by kind, then by type, as an ordered map. */
    public static Map<String, Map<String, List<Entry>>> grouped(ServerPlayer player) {
        // LinkedHashMap keeps kinds and types in the order they first appear in the stored list.
        Map<String, Map<String, List<Entry>>> result = new LinkedHashMap<>();
        for (Entry e : load(player)) {
            result.computeIfAbsent(e.kind(), k -> new LinkedHashMap<>())
                  .computeIfAbsent(e.type(), k -> new ArrayList<>())
                  .add(e);
        }
        return result;
    }

    // ── Persistence ───────────────────────────────────────────────────────────

    private static void save(ServerPlayer player, List<Entry> entries) {
        // Property names must match the ones load reads back.
        JsonArray arr = new JsonArray();
        for (Entry e : entries) {
            JsonObject o = new JsonObject();
            o.addProperty("kind", e.kind());
            o.addProperty("type", e.type());
            o.addProperty("day",  e.day());
            o.addProperty("x",    e.x());
            o.addProperty("y",    e.y());
            o.addProperty("z",    e.z());
            arr.add(o);
        }
        // Works on a copy of the attachment map and sets it back, so every other key in
        // STRING_MEMORY is carried over unchanged.
        HashMap<String, String> map =
                new HashMap<>(player.getData(ModAttachments.STRING_MEMORY));
        map.put(MEMORY_KEY, GSON.toJson(arr));
        player.setData(ModAttachments.STRING_MEMORY, map);
    }
}
