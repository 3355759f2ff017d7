package com.obvifen.client;

import com.obvifen.ThoughtsConfig;
import com.obvifen.journal.Atlas;
import com.obvifen.journal.Journal;
import com.obvifen.network.RemoveNotePacket;
import com.obvifen.network.RemoveStructurePacket;
import com.obvifen.network.RenameStructurePacket;
import com.obvifen.network.SaveNotesPacket;
import com.obvifen.network.SaveStructurePacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringUtil;
import org.lwjgl.glfw.GLFW;

/**
 * The Journal: a scrollable parchment book.
 * Four tabs: Journal (read + note remove), Atlas (read + per-entry rename/remove), Notes (write), Recent (read).
 */
public class JournalScreen extends Screen {

    private static final ResourceLocation BG_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("obvifen", "textures/gui/journal_bg.png");

    // --- Layout ---
    private static final int PANEL_W   = 220;
    private static final int PANEL_H   = 210;
    private static final int PADDING   = 10;
    private static final int TAB_H     = 13;

    // --- Colours ---
    private static final int TEXT_COL    = 0x3B2800;
    private static final int TITLE_COL   = 0x5C3A00;
    private static final int BORDER_COL  = 0xAA8855;
    /**
     * ARGB with 0x33 alpha, a translucent tint over the parchment.
     */
    private static final int PROFILE_BG  = 0x33AA8855;
    private static final int ENTRY_COL   = 0x2B1800;
    private static final int PENDING_COL = 0x557755;

    /**
     * Tab fills are ARGB. The text colours above are plain RGB for drawString.
     */
    private static final int TAB_ACTIVE  = 0xCCF5E6CC;
    private static final int TAB_IDLE    = 0x88AA8855;
    private static final int TAB_HOVER   = 0xBBE0D0AA;

    // Gear button
    private static final int GEAR_COL       = 0x5C3A00;
    private static final int GEAR_HOVER_COL = 0xFFFFFF;
    private static final int GEAR_SIZE      = 9;

    private static final int SECTION_COL = 0x8B5E00;
    private static final int BOX_BG_COL       = 0xFFF5E6CC;  // input box — very light parchment
    private static final int BOX_BG_FOCUS_COL = 0xFFFFF3DD;  // input box focused — near white
    private static final int BTN_BG_COL       = 0xFFE8D8B0;  // button normal — parchment
    private static final int BTN_HOVER_COL    = 0xFFF0E2C0;  // button hover — lighter

    // --- Layout (computed in init) ---
    private float fontScale;
    private int lineH, px, py;
    private int contentTop, contentBottom;

    // Gear button hit bounds (top-right corner, computed in init)
    private int gearX, gearY;

    // --- Tab 0: Journal ---
    private final List<FormattedCharSequence> journalLines = new ArrayList<>();
    private int profileEndLine = 0;  // line index where profile ends (separator goes here)
    private int journalScroll = 0, journalVisible;

    // --- Tab 1: Atlas ---
    private final List<FormattedCharSequence> atlasLines = new ArrayList<>();
    private int atlasScroll  = 0, atlasVisible;
    private List<Atlas.Entry> atlasEntries = new ArrayList<>();
    private boolean atlasReady = false;

    // --- Atlas: mark-mode (new structure) ---
    private boolean markingStructure  = false;  // true = showing name input
    private boolean renamingExisting  = false;  // true = editing existing entry name
    private String  structureNameText = "";
    private boolean structureNameFocused = false;
    private int pendingStructX, pendingStructY, pendingStructZ;

    // atlas layout rects (computed in calcAtlasMarkLayout)
    private int markBtnX, markBtnY, markBtnW, markBtnH;
    private int structSaveBtnX, structSaveBtnY, structSaveBtnW, structSaveBtnH;
    private int structCancelBtnX, structCancelBtnY, structCancelBtnW, structCancelBtnH;
    private int structInputX, structInputY, structInputW, structInputH;

    // --- Tab 2: Notes ---
    // Lines added in this visit to the Notes tab (cleared on commit/clear)
    private final List<String> stagedLines = new ArrayList<>();

    // Notes tab scroll — scrolls today's journal section
    private int notesScroll = 0, notesVisible;
    // Pre-wrapped lines for today's journal in notes view (rebuilt on tab switch + after staging)
    private final List<FormattedCharSequence> notesPreviewLines = new ArrayList<>();
    // Parallel colour array — matches origin colour of each notesPreviewLine
    private final List<Integer> notesPreviewColors = new ArrayList<>();

    // Input box state
    private String  noteInputText   = "";
    private boolean noteInputFocused = false;
    private int inputX, inputY, inputW, inputH;

    // Button hit bounds
    private int addBtnX, addBtnY, addBtnW, addBtnH;
    private int clearBtnX, clearBtnY, clearBtnW, clearBtnH;

    // --- Tab 3: Recent ---
    // Scrollable view of the current recentThoughts list.
    private final List<FormattedCharSequence> recentLines = new ArrayList<>();
    private int recentScroll = 0, recentVisible;
    private final List<String> recentThoughts = new ArrayList<>();

    // --- Tab state ---
    private int activeTab = 0;
    /**
     * pages[0] is the profile snapshot. Later pages hold journal rows and notes staged in this
     * screen.
     */
    private final List<String> pages = new ArrayList<>();

    // -----------------------------------------------------------------------

    public JournalScreen(List<String> pages, List<String> recentThoughts) {
        super(Component.literal(ThoughtsConfig.possessive(ThoughtsConfig.CUSTOM_STEVE_NAME.get(), "Journal")));
        this.pages.addAll(pages);
        this.recentThoughts.addAll(recentThoughts);
    }

    /** Called when the server sends atlas entries back. */
    public void receiveAtlas(List<Atlas.Entry> entries) {
        // The list is kept as given and later changed in place by removeIf, add and set. It must
        // therefore be mutable, or those calls throw UnsupportedOperationException.
        this.atlasEntries = entries;
        this.atlasReady   = true;
        // On other tabs the rebuild is deferred until switchTab or init.
        if (activeTab == 1) buildAtlasLines();
    }

    // -----------------------------------------------------------------------

    @Override
    protected void init() {
        super.init();
        // Re-read on every init, so a changed scale takes effect when this screen is shown again.
        fontScale = ThoughtsConfig.JOURNAL_FONT_SCALE.get().floatValue();
        // The extra pixel is row spacing. With a 9 px font at scale 0.75: (int) 6.75 + 1 = 7.
        lineH  = (int)(font.lineHeight * fontScale) + 1;

        px = (width  - PANEL_W) / 2;
        py = (height - PANEL_H) / 2;

        // Gear button: top-right corner of the panel, on the title row
        gearX = px + PANEL_W - PADDING - GEAR_SIZE;
        gearY = py + PADDING;

        int titleH = lineH + 4;
        // Content sits below the tab row
        contentTop    = py + PADDING + titleH + TAB_H + 4;
        contentBottom = py + PANEL_H - PADDING;

        journalVisible = Math.max(1, (contentBottom - contentTop) / lineH);
        // The recent tab has no bottom controls, so it shares the journal's row count.
        recentVisible  = journalVisible;

        // The layout fields above must be set first. The builders and layout methods read
        // fontScale, lineH, px and contentTop/contentBottom.
        buildJournalLines();
        calcAtlasMarkLayout();
        if (atlasReady) buildAtlasLines();
        buildRecentLines();
        calcNotesLayout();
        rebuildNotesPreview();
    }

    private void calcAtlasMarkLayout() {
        int btnH = 12;

        // Button — always anchored to the bottom of the content area
        markBtnH = btnH;
        markBtnW = PANEL_W - PADDING * 2;
        markBtnX = px + PADDING;
        markBtnY = contentBottom - btnH;

        if (markingStructure) {
            // Save+cancel buttons sit just above the mark button; input box just above those
            int actionBtnW = (PANEL_W - PADDING * 2 - 4) / 2;

            structSaveBtnH = btnH;
            structSaveBtnW = actionBtnW;
            structSaveBtnX = px + PADDING;
            structSaveBtnY = markBtnY - 2 - btnH;

            structCancelBtnH = btnH;
            structCancelBtnW = actionBtnW;
            structCancelBtnX = px + PADDING + actionBtnW + 4;
            structCancelBtnY = structSaveBtnY;

            structInputH = 14;
            structInputW = PANEL_W - PADDING * 2;
            structInputX = px + PADDING;
            structInputY = structSaveBtnY - 2 - structInputH;

            // Visible lines cover from contentTop down to just above the input box
            atlasVisible = Math.max(1, (structInputY - 4 - contentTop) / lineH);
        } else {
            atlasVisible = Math.max(1, (markBtnY - 2 - contentTop) / lineH);
        }
    }

    private void calcNotesLayout() {
        int actionBtnW = (PANEL_W - PADDING * 2 - 4) / 2;

        // Buttons at the very bottom
        addBtnH  = 12; addBtnW  = actionBtnW; addBtnX  = px + PADDING;                   addBtnY  = contentBottom - addBtnH;
        clearBtnH = 12; clearBtnW = actionBtnW; clearBtnX = px + PADDING + actionBtnW + 4; clearBtnY = addBtnY;

        // Input box just above buttons
        inputH = 14; inputW = PANEL_W - PADDING * 2;
        inputX = px + PADDING;
        inputY = addBtnY - 2 - inputH;

        // Notes tab scroll area: contentTop → just above the input box
        notesVisible = Math.max(1, (inputY - 4 - contentTop) / lineH);
    }

    // -----------------------------------------------------------------------
    // Journal tab — build lines
    // -----------------------------------------------------------------------

    // Pre-measured wrapped line colours (parallel to journalLines)
    private final List<Integer> journalLineColors = new ArrayList<>();

    // Parallel list: raw note text for lines that belong to a player note (» prefix).
    // Non-null = this line is removable; null = non-removable.
    // Only the first wrapped line of a note carries the raw text (avoids duplicates on wrap).
    private final List<String> journalLineRemovable = new ArrayList<>();

    // Colours for special line prefixes — packed RGB ints
    private static final int GOLD_COL   = 0xFFAA00;
    private static final int TEAL_COL   = 0x1A8080;
    private static final int PURPLE_COL = 0x8E44AD;
    private static final int RED_COL    = 0xAA3333;
    private static final int DAY_COL    = 0x886600;

    // Configurable note colour (NOTE_COLOR_HEX config key) — defaults to 0x2255AA
    private static int noteColor() {
        // Any parse failure gives the default. This covers a leading "#" or "0x", non-hex text, or
        // a value above 7FFFFFFF.
        try {
            return Integer.parseInt(
                ThoughtsConfig.NOTE_COLOR_HEX.get(), 16);
        } catch (Exception e) {
            return 0x2255AA;
        }
    }

    /**
     * Checks if a raw line starts with a special marker and strips it.
     * Returns: the clean display text and the colour to use for that row.
     *
     * Markers (private-use Unicode chars):
     *   \uE001 = gold
     *   \uE002 = teal
     *   \uE003 = purple
     *   \uE004 = red
     *   \uE010...\uE010 = day separator (strip both markers, render in the default colour)
     *
     * Player notes (» prefix) keep their text and get the note colour.
     */
    private record MarkerResult(String text, int color) {}

    private MarkerResult stripMarker(String row, int defaultColor) {
        // Player notes
        if (row.startsWith(Journal.PLAYER_NOTE_MARKER)) {
            // The note marker is deliberately not stripped. buildJournalLines checks the stripped
            // text for this prefix to decide which lines are removable, so stripping it here would
            // make every note unremovable.
            return new MarkerResult(row, noteColor());
        }
        // Colour markers
        if (row.startsWith(Journal.RANK_UP_MARKER)) return new MarkerResult(row.substring(1), GOLD_COL);
        if (row.startsWith(Journal.PIRATE_MARKER)) return new MarkerResult(row.substring(1), TEAL_COL);
        if (row.startsWith(Journal.END_FIRST_MARKER)) return new MarkerResult(row.substring(1), PURPLE_COL);
        if (row.startsWith(Journal.NETHER_FIRST_MARKER)) return new MarkerResult(row.substring(1), RED_COL);
        // Day separator — strip both markers, keep text, render normally
        if (row.startsWith(Journal.DAILY_MUTABLE_MARKER)) {
            // Find the second marker and strip from there
            String m = Journal.DAILY_MUTABLE_MARKER;
            // Searches for the second marker only after the first one. If there is no closing
            // marker, the whole row is kept, leading marker included.
            int secondMarker = row.indexOf(m, m.length());
            String stripped = secondMarker >= 0 ? row.substring(secondMarker + m.length()) : row;
            return new MarkerResult(stripped, defaultColor);
        }
        return new MarkerResult(row, defaultColor);
    }

    private void buildJournalLines() {
        // font.split measures in unscaled font units, but the text is drawn scaled by fontScale,
        // so the pixel width is divided by the scale. At 0.75: (220 - 20) / 0.75 = 266 units.
        int innerW = (int)((PANEL_W - PADDING * 2) / fontScale);
        // Profile rows are drawn beside the doll (see renderJournalTab): wrap them short of its indent
        int profileW = minecraft != null && minecraft.player != null
                ? innerW - (int)((Math.round((36f * fontScale) / 0.75f) + 10) / fontScale) : innerW;
        journalLines.clear();
        journalLineColors.clear();
        journalLineRemovable.clear();
        profileEndLine = 0;

        // Pages[0] = profile snapshot, pages[1+] = journal pages
        if (!pages.isEmpty()) {
            // The limit of -1 keeps trailing empty rows, so blank lines at the end of the page
            // still produce display lines.
            for (String rawRow : pages.get(0).split("\n", -1)) {
                // Substitute "Steve's Profile" label with configured name
                String row;
                if (rawRow.startsWith("=== Steve's Profile ===")) {
                    row = "=== " + ThoughtsConfig.possessive(ThoughtsConfig.CUSTOM_STEVE_NAME.get(), "Profile") + " ===";
                } else {
                    row = rawRow;
                }
                int rowColor = -1;
                // Pirate is tested before the generic Profession rule so it gets teal instead of
                // gold. An "undecided" profession keeps the default colour.
                if (row.startsWith("Profession: Pirate")) rowColor = TEAL_COL;
                else if (row.startsWith("Profession:") && !row.contains("undecided")) rowColor = GOLD_COL;
                else if (row.startsWith("Day:")) rowColor = DAY_COL;
                else if (row.startsWith("Legacy:")) rowColor = GOLD_COL;
                if (row.isBlank()) {
                    journalLines.add(FormattedCharSequence.EMPTY);
                    journalLineColors.add(-1);
                    journalLineRemovable.add(null);
                } else {
                    for (FormattedCharSequence wrapped : font.split(Component.literal(row), profileW)) {
                        journalLines.add(wrapped);
                        journalLineColors.add(rowColor);
                        journalLineRemovable.add(null);
                    }
                }
            }
            // Track where the profile ends; the separator is drawn on the blank line added here.
            profileEndLine = journalLines.size();
            journalLines.add(FormattedCharSequence.EMPTY);
            journalLineColors.add(-1);
            journalLineRemovable.add(null);
        }
        for (int i = 1; i < pages.size(); i++) {
            for (String rawRow : pages.get(i).split("\n", -1)) {
                var stripped = stripMarker(rawRow, -1);
                String row = stripped.text();
                int rowColor = stripped.color();
                // Tested on the stripped text, which stripMarker leaves unchanged for notes.
                boolean isNote = row.startsWith(Journal.PLAYER_NOTE_MARKER);
                if (row.isBlank()) {
                    journalLines.add(FormattedCharSequence.EMPTY);
                    journalLineColors.add(-1);
                    journalLineRemovable.add(null);
                } else {
                    boolean first = true;
                    for (FormattedCharSequence wrapped : font.split(Component.literal(row), innerW)) {
                        journalLines.add(wrapped);
                        journalLineColors.add(rowColor);
                        // Only mark the first sub-line of a wrapped note so we don't duplicate
                        journalLineRemovable.add((isNote && first) ? rawRow : null);
                        first = false;
                    }
                }
            }
        }
    }

    /**
     * Called from mouseClicked for the journal tab.
     * If the click lands on a removable (player note) line, remove it and rebuild.
     * Returns true if something was removed.
     */
    private boolean tryClickJournalRemove(double mx, double my) {
        int removeX = px + PANEL_W - PADDING - 10; // 10px wide x zone at right edge
        if (mx < removeX || mx > px + PANEL_W - PADDING) return false;
        if (my < contentTop || my > contentTop + journalVisible * lineH) return false;

        int clickedLine = journalScroll + (int)((my - contentTop) / lineH);
        if (clickedLine < 0 || clickedLine >= journalLineRemovable.size()) return false;
        String rawLine = journalLineRemovable.get(clickedLine);
        if (rawLine == null) return false;

        // 1. Tell the server
        RemoveNotePacket.sendToServer(rawLine);

        // 2. Remove the first matching raw row from the local pages so the UI rebuilds immediately.
        for (int i = 1; i < pages.size(); i++) {
            String page = pages.get(i);
            // The limit of -1 keeps trailing empty strings, so joining the rows back together
            // reproduces the page apart from the removed row. The ArrayList copy is needed because
            // List.of is immutable.
            List<String> rows = new ArrayList<>(List.of(page.split("\n", -1)));
            if (rows.remove(rawLine)) {
                pages.set(i, String.join("\n", rows));
                break;
            }
        }

        // 3. Rebuild wrapped display lines from the updated pages
        buildJournalLines();
        return true;
    }

    // -----------------------------------------------------------------------
    // Recent tab — build lines
    // -----------------------------------------------------------------------

    private void buildRecentLines() {
        int innerW = (int)((PANEL_W - PADDING * 2) / fontScale);
        recentLines.clear();

        if (recentThoughts.isEmpty()) {
            recentLines.addAll(font.split(Component.literal("Nothing said yet."), innerW));
            return;
        }

        // An ellipsis line heads the list whenever there is at least one thought.
        recentLines.addAll(font.split(Component.literal("..."), innerW));

        // recentThoughts is newest-first, reverse to show oldest at top (reads chronologically)
        List<String> chronological = new ArrayList<>(recentThoughts);
        Collections.reverse(chronological);

        for (String thought : chronological) {
            String line = "• \"" + thought + "\"";
            recentLines.addAll(font.split(Component.literal(line), innerW));
        }
    }

    // -----------------------------------------------------------------------
    // Atlas tab — build lines
    // -----------------------------------------------------------------------

    // Per-line RGB colours, parallel to atlasLines
    private final List<Integer> atlasLineColors = new ArrayList<>();
    // Coordinates for clickable lines, parallel to atlasLines.
    // Non-null  → | mouseClicked fills a /tp command into the chat box.
    // Non-null + length==4 with [3]==1 (first sub-line of a player_structure entry)
    //           → | shows the [e] rename and [x] remove buttons.
    // null      → | no click action.
    private final List<int[]> atlasLineCoords = new ArrayList<>();

    // Fixed-width click zones on the right edge of the content area.
    private static final int REMOVE_GLYPH_W = 10;
    private static final int EDIT_GLYPH_W = 10;

    private void buildAtlasLines() {
        int innerW = (int)((PANEL_W - PADDING * 2 - 8) / fontScale);
        atlasLines.clear();
        atlasLineCoords.clear();
        atlasLineColors.clear();

        if (atlasEntries.isEmpty()) {
            for (FormattedCharSequence wrapped : font.split(Component.literal("Nothing recorded yet. Explore!"), innerW)) {
                atlasLines.add(wrapped);
                atlasLineColors.add(TITLE_COL);
                atlasLineCoords.add(null);
            }
            return;
        }

        // Grouped as kind, then type, then entries. LinkedHashMap keeps server order inside each
        // group. The sections below are emitted in a fixed order, and kinds not named there are
        // never shown.
        Map<String, Map<String, List<Atlas.Entry>>> grouped = new LinkedHashMap<>();
        for (Atlas.Entry e : atlasEntries) {
            grouped.computeIfAbsent(e.kind(), k -> new LinkedHashMap<>())
                   .computeIfAbsent(e.type(), k -> new ArrayList<>())
                   .add(e);
        }

        if (grouped.containsKey("home")) {
            for (FormattedCharSequence wrapped : font.split(Component.literal("=== Homes ==="), innerW)) {
                atlasLines.add(wrapped); atlasLineColors.add(GOLD_COL); atlasLineCoords.add(null);
            }
            // Only entries whose type is "home" are listed. getOrDefault avoids a null when the
            // kind exists but that type does not.
            for (Atlas.Entry e : grouped.get("home").getOrDefault("home", List.of())) {
                String line = "Day " + e.day() + " — (" + e.x() + ", " + e.y() + ", " + e.z() + ")";
                for (FormattedCharSequence wrapped : font.split(Component.literal(line), innerW)) {
                    atlasLines.add(wrapped); atlasLineColors.add(TITLE_COL);
                    atlasLineCoords.add(new int[]{e.x(), e.y(), e.z()});
                }
            }
            atlasLines.add(FormattedCharSequence.EMPTY); atlasLineColors.add(TITLE_COL); atlasLineCoords.add(null);
        }

        if (grouped.containsKey("structure")) {
            for (FormattedCharSequence wrapped : font.split(Component.literal("=== Structures ==="), innerW)) {
                atlasLines.add(wrapped); atlasLineColors.add(GOLD_COL); atlasLineCoords.add(null);
            }
            // TreeMap sorts structure types alphabetically.
            TreeMap<String, List<Atlas.Entry>> byType = new TreeMap<>(grouped.get("structure"));
            for (Map.Entry<String, List<Atlas.Entry>> typeEntry : byType.entrySet()) {
                // Capitalises the first letter. An empty type key would make substring(0, 1)
                // throw, so types must be non-empty.
                String typeName = typeEntry.getKey().substring(0, 1).toUpperCase() + typeEntry.getKey().substring(1);
                for (FormattedCharSequence wrapped : font.split(Component.literal(typeName + ":"), innerW)) {
                    atlasLines.add(wrapped); atlasLineColors.add(TITLE_COL); atlasLineCoords.add(null);
                }
                for (Atlas.Entry e : typeEntry.getValue()) {
                    String line = "  Day " + e.day() + " — (" + e.x() + ", " + e.y() + ", " + e.z() + ")";
                    for (FormattedCharSequence wrapped : font.split(Component.literal(line), innerW)) {
                        atlasLines.add(wrapped); atlasLineColors.add(TITLE_COL);
                        atlasLineCoords.add(new int[]{e.x(), e.y(), e.z()});
                    }
                }
            }
        }

        if (grouped.containsKey("lodestone")) {
            for (FormattedCharSequence wrapped : font.split(Component.literal("=== Lodestones ==="), innerW)) {
                atlasLines.add(wrapped); atlasLineColors.add(GOLD_COL); atlasLineCoords.add(null);
            }
            List<Atlas.Entry> lodestones = grouped.get("lodestone").getOrDefault("lodestone", List.of());
            for (Atlas.Entry e : lodestones) {
                String line = "Day " + e.day() + " — (" + e.x() + ", " + e.y() + ", " + e.z() + ")";
                for (FormattedCharSequence wrapped : font.split(Component.literal(line), innerW)) {
                    atlasLines.add(wrapped); atlasLineColors.add(TITLE_COL);
                    atlasLineCoords.add(new int[]{e.x(), e.y(), e.z()});
                }
            }
            atlasLines.add(FormattedCharSequence.EMPTY); atlasLineColors.add(TITLE_COL); atlasLineCoords.add(null);
        }

        if (grouped.containsKey("vehicle")) {
            for (FormattedCharSequence wrapped : font.split(Component.literal("=== Boats & Mounts ==="), innerW)) {
                atlasLines.add(wrapped); atlasLineColors.add(GOLD_COL); atlasLineCoords.add(null);
            }
            TreeMap<String, List<Atlas.Entry>> vehiclesByType = new TreeMap<>(grouped.get("vehicle"));
            for (Map.Entry<String, List<Atlas.Entry>> typeEntry : vehiclesByType.entrySet()) {
                String typeName = typeEntry.getKey().substring(0, 1).toUpperCase() + typeEntry.getKey().substring(1);
                // Only the first entry of each vehicle type is listed.
                Atlas.Entry e = typeEntry.getValue().get(0);
                String line = typeName + " — Day " + e.day() + " — (" + e.x() + ", " + e.y() + ", " + e.z() + ")";
                for (FormattedCharSequence wrapped : font.split(Component.literal(line), innerW)) {
                    atlasLines.add(wrapped); atlasLineColors.add(TITLE_COL);
                    atlasLineCoords.add(new int[]{e.x(), e.y(), e.z()});
                }
            }
        }

        if (grouped.containsKey("player_structure")) {
            for (FormattedCharSequence wrapped : font.split(Component.literal("=== My Structures ==="), innerW)) {
                atlasLines.add(wrapped); atlasLineColors.add(GOLD_COL); atlasLineCoords.add(null);
            }
            List<Atlas.Entry> mine = new ArrayList<>();
            // Player structures are grouped by name, so they are flattened back into one list. The
            // stable sort keeps server order among entries with the same day.
            for (List<Atlas.Entry> byName : grouped.get("player_structure").values()) mine.addAll(byName);
            mine.sort(Comparator.comparingLong(Atlas.Entry::day));
            for (Atlas.Entry e : mine) {
                String line = e.type() + " — Day " + e.day() + " — (" + e.x() + ", " + e.y() + ", " + e.z() + ")";
                boolean first = true;
                for (FormattedCharSequence wrapped : font.split(Component.literal(line), innerW)) {
                    atlasLines.add(wrapped); atlasLineColors.add(TITLE_COL);
                    // Mark remove [x] and edit [e] (first sub-line of each entry only)
                    atlasLineCoords.add(new int[]{e.x(), e.y(), e.z(), first ? 1 : 0});
                    first = false;
                }
            }
        }

    }

    /**
     * Called from mouseClicked for the atlas tab.
     * If the click lands on a removable player_structure entry, send removal packet and rebuild.
     * Returns true if something was removed.
     */
    private boolean tryClickAtlasRemove(double mx, double my) {
        if (activeTab != 1 || !atlasReady) return false;
        int removeX = px + PANEL_W - PADDING - REMOVE_GLYPH_W;
        if (mx < removeX || mx > px + PANEL_W - PADDING) return false;
        if (my < contentTop || my > contentTop + atlasVisible * lineH) return false;

        int clickedLine = atlasScroll + (int)((my - contentTop) / lineH);
        if (clickedLine < 0 || clickedLine >= atlasLineCoords.size()) return false;
        int[] coord = atlasLineCoords.get(clickedLine);
        // length==4 with [3]==1 means the first line of a player_structure entry
        if (coord == null || coord.length < 4 || coord[3] != 1) return false;

        // Send removal packet to server
        RemoveStructurePacket.sendToServer(coord[0], coord[1], coord[2]);

        // Optimistically remove from local entries and rebuild display
        int rx = coord[0], ry = coord[1], rz = coord[2];
        // Drops every player_structure entry at these coordinates, whatever its name.
        atlasEntries.removeIf(e -> e.kind().equals("player_structure")
            && e.x() == rx && e.y() == ry && e.z() == rz);
        buildAtlasLines();
        return true;
    }

    /**
     * Atlas tab: click the [e] glyph on a player_structure line → inline rename.
     * Zone: EDIT_GLYPH_W wide, sitting immediately left of the [x] remove zone.
     */
    private boolean tryClickAtlasEdit(double mx, double my) {
        if (activeTab != 1 || !atlasReady) return false;
        // The [e] zone spans 10 px left of the [x] zone. Both comparisons are inclusive, so the
        // pixel at editZoneR also lies in the [x] zone, and mouseClicked tries edit first.
        int editZoneR = px + PANEL_W - PADDING - REMOVE_GLYPH_W;                  // right edge of [e]
        int editZoneL = px + PANEL_W - PADDING - REMOVE_GLYPH_W - EDIT_GLYPH_W;   // left edge of [e]
        if (mx < editZoneL || mx > editZoneR) return false;
        if (my < contentTop || my > contentTop + atlasVisible * lineH) return false;

        int clickedLine = atlasScroll + (int)((my - contentTop) / lineH);
        if (clickedLine < 0 || clickedLine >= atlasLineCoords.size()) return false;
        int[] coord = atlasLineCoords.get(clickedLine);
        // Only player_structure entries (length==4, marker at [3])
        if (coord == null || coord.length < 4 || coord[3] != 1) return false;

        // Find the current name for this coord in atlasEntries
        String currentName = "";
        for (Atlas.Entry e : atlasEntries) {
            if (e.kind().equals("player_structure") && e.x() == coord[0]
                    && e.y() == coord[1] && e.z() == coord[2]) {
                currentName = e.type();
                break;
            }
        }
        beginEditStructure(coord[0], coord[1], coord[2], currentName);
        return true;
    }

    /**
     * Atlas tab: click any coordinate line to open Minecraft's chat box with
     * `/tp @s X Y Z` pre-filled. The player still has to press Enter to run it.
     *
     * The [e] and [x] zones are checked before this in mouseClicked.
     */
    private boolean tryClickAtlasCoord(double mx, double my) {
        if (activeTab != 1 || !atlasReady) return false;
        // This covers the [e] and [x] zones too, so mouseClicked must try those before this
        // method.
        if (mx < px + PADDING || mx > px + PANEL_W - PADDING) return false;
        if (my < contentTop || my > contentTop + atlasVisible * lineH) return false;

        int clickedLine = atlasScroll + (int)((my - contentTop) / lineH);
        if (clickedLine < 0 || clickedLine >= atlasLineCoords.size()) return false;
        int[] coord = atlasLineCoords.get(clickedLine);
        if (coord == null) return false;

        // Use only the first three values (x, y, z) — ignore the marker at [3].
        String command = "/tp @s " + coord[0] + " " + coord[1] + " " + coord[2];
        // Replaces this screen, so the journal closes when the chat box opens.
        this.minecraft.setScreen(new ChatScreen(command));
        return true;
    }

    /** Opens the name-input step for marking the player's current position. */
    private void beginMarkStructure() {
        if (minecraft.player == null) return;
        // blockPosition gives the integer block coordinates of the player's position.
        pendingStructX = minecraft.player.blockPosition().getX();
        pendingStructY = minecraft.player.blockPosition().getY();
        pendingStructZ = minecraft.player.blockPosition().getZ();
        markingStructure  = true;
        renamingExisting  = false;
        structureNameText = "";
        structureNameFocused = true;
        calcAtlasMarkLayout();
        // The list area has just shrunk to make room for the input box.
        atlasScroll = 0;
    }

    /** Opens the rename-input step for an existing player_structure entry. */
    private void beginEditStructure(int x, int y, int z, String currentName) {
        pendingStructX    = x;
        pendingStructY    = y;
        pendingStructZ    = z;
        markingStructure  = true;
        renamingExisting  = true;
        structureNameText = currentName;
        structureNameFocused = true;
        calcAtlasMarkLayout();
    }

    /** Called when the player presses Enter or clicks Save in mark/rename mode. */
    private void saveMarkedStructure() {
        String name = structureNameText.trim();
        // A blank name is ignored and the input stays open.
        if (name.isEmpty()) return;

        if (renamingExisting) {
            // Rename existing entry on the server and update local display
            RenameStructurePacket.sendToServer(
                pendingStructX, pendingStructY, pendingStructZ, name
            );
            // Optimistically update local atlasEntries
            for (int i = 0; i < atlasEntries.size(); i++) {
                Atlas.Entry e = atlasEntries.get(i);
                if (e.kind().equals("player_structure")
                        && e.x() == pendingStructX && e.y() == pendingStructY && e.z() == pendingStructZ) {
                    // The entry is rebuilt with only the name changed. Kind, day and coordinates
                    // are kept, and only the first match is updated.
                    atlasEntries.set(i, new Atlas.Entry(e.kind(), name, e.day(), e.x(), e.y(), e.z()));
                    break;
                }
            }
        } else {
            // New mark — save to server and add locally
            SaveStructurePacket.sendToServer(
                name, pendingStructX, pendingStructY, pendingStructZ
            );
            // The local entry takes the profile's day, or 1 if none can be read.
            long guessDay = currentDayGuess();
            atlasEntries.add(new Atlas.Entry("player_structure", name, guessDay,
                pendingStructX, pendingStructY, pendingStructZ));
        }

        markingStructure     = false;
        renamingExisting     = false;
        structureNameFocused = false;
        structureNameText    = "";
        // The layout is restored before rebuilding so atlasVisible covers the full list area
        // again.
        calcAtlasMarkLayout();
        buildAtlasLines();
    }

    private void cancelMarkStructure() {
        markingStructure     = false;
        renamingExisting     = false;
        structureNameFocused = false;
        structureNameText    = "";
        calcAtlasMarkLayout();
    }

    /**
     * Best-effort current day guess — reads the "Day:" line of the profile page, else 1.
     */
    private long currentDayGuess() {
        if (pages.isEmpty()) return 1L;
        // Reads the first "Day:" number on the profile page. A value too large for long fails to
        // parse and falls back to 1.
        Matcher m = Pattern.compile("Day:\\s*(\\d+)").matcher(pages.get(0));
        if (m.find()) {
            try { return Long.parseLong(m.group(1)); } catch (Exception ignored) {}
        }
        return 1L;
    }

    // -----------------------------------------------------------------------
    // Notes tab — preview of today's lines
    // -----------------------------------------------------------------------

    /**
     * Rebuilds the notes preview: everything from today's "Day N —" header onward.
     * Called on init, tab switch, staging and clear.
     */
    private void rebuildNotesPreview() {
        notesPreviewLines.clear();
        notesPreviewColors.clear();
        int innerW = (int)((PANEL_W - PADDING * 2) / fontScale);

        // Read the current day number from pages[0]
        int currentDay = 1;
        if (!pages.isEmpty()) {
            Matcher pm = Pattern.compile("Day:\\s*(\\d+)").matcher(pages.get(0));
            if (pm.find()) {
                // Same lookup parsed as int. An overflowing number leaves currentDay at 1.
                try { currentDay = Integer.parseInt(pm.group(1)); } catch (Exception ignored) {}
            }
        }

        // Collect ALL journal content across every page (oldest page first).
        List<String> allLines = new ArrayList<>();
        for (int i = 1; i < pages.size(); i++) {
            for (String row : pages.get(i).split("\n", -1)) {
                allLines.add(row);
            }
        }

        // Find the last occurrence of "Day N —" for today's day number.
        // All lines from that point to the end are "today's session".
        String todayHeader = "Day " + currentDay + " —";
        int headerIdx = -1;
        // Searches backwards and stops at the first header of any day. If the last header is "Day
        // 4 —" while the profile says Day 5, headerIdx stays -1 and only a bare "Day 5 —" is
        // shown.
        for (int i = allLines.size() - 1; i >= 0; i--) {
            if (allLines.get(i).equals(todayHeader)) { headerIdx = i; break; }
            // Stop searching if we find any other day header first
            if (allLines.get(i).matches("Day \\d+ —")) break;
        }

        // Build lines from headerIdx downward (or just the header if none found)
        List<String> previewRows = new ArrayList<>();
        if (headerIdx >= 0) {
            for (int i = headerIdx; i < allLines.size(); i++) previewRows.add(allLines.get(i));
        } else {
            previewRows.add(todayHeader); // empty day
        }

        for (String rawRow : previewRows) {
            // The default colour is TITLE_COL here, unlike the -1 used in buildJournalLines. Blank
            // rows still store -1, which the renderer also draws as TITLE_COL.
            var stripped = stripMarker(rawRow, TITLE_COL);
            String row = stripped.text();
            int rowColor = stripped.color();
            if (row.isBlank()) {
                notesPreviewLines.add(FormattedCharSequence.EMPTY);
                notesPreviewColors.add(-1);
            } else {
                for (FormattedCharSequence wrapped : font.split(Component.literal(row), innerW)) {
                    notesPreviewLines.add(wrapped);
                    notesPreviewColors.add(rowColor);
                }
            }
        }
    }

    /**
     * Sends the typed line to the server, adds it locally and clears the input box.
     */
    private void stageLine() {
        String t = noteInputText.trim();
        if (t.isEmpty()) return;
        // 1. Save to the server immediately
        SaveNotesPacket.sendToServer(t);
        // 2. Add to local pages so journal display shows the new line
        pages.add(Journal.PLAYER_NOTE_MARKER + t);
        // 3. Track it as staged for this session (resets on commit)
        stagedLines.add(t);
        noteInputText = "";
        rebuildNotesPreview();
        // Scrolls to the bottom so the newly staged line is visible.
        notesScroll = Math.max(0, notesPreviewLines.size() - notesVisible);
    }

    /**
     * Stages any text still in the input box, clears the staging state and shows the journal tab.
     * This is the player's "Add to Journal" action.
     */
    private void commitNotes() {
        // Stages any unsent text first so it is not lost. With an empty box stageLine does
        // nothing.
        stageLine(); // catch any text still in the input box

        // Lines are already saved to the server by stageLine().
        // Just clear local staging state and refresh the journal display.
        stagedLines.clear();
        notesScroll = 0;
        noteInputText = "";
        buildJournalLines();
        // The journal scroll is set before switchTab, which does not touch journalScroll, so the
        // journal opens at its newest lines.
        journalScroll = Math.max(0, journalLines.size() - journalVisible);
        switchTab(0); // show journal tab so player sees their note
    }

    /**
     * Clears only local state. Lines already sent by stageLine stay saved.
     */
    private void clearStaged() {
        noteInputText = "";
        stagedLines.clear();
        rebuildNotesPreview();
    }

    // -----------------------------------------------------------------------
    // Tab switching
    // -----------------------------------------------------------------------

    private void switchTab(int tab) {
        // Reselecting the active tab rebuilds nothing and keeps its scroll.
        if (tab == activeTab) return;

        // Unfocus notes input when leaving the notes tab
        if (activeTab == 2) noteInputFocused = false;
        // Cancel structure-naming when leaving the atlas tab
        if (activeTab == 1 && markingStructure) {
            markingStructure = false;
            renamingExisting = false;
            structureNameFocused = false;
            structureNameText = "";
            calcAtlasMarkLayout();
        }

        activeTab = tab;
        if (tab == 2) rebuildNotesPreview();
        if (tab == 1 && atlasReady) buildAtlasLines();
        if (tab == 3) {
            buildRecentLines();
            // Recent lists oldest first, so this opens at the newest thoughts.
            recentScroll = Math.max(0, recentLines.size() - recentVisible);
        }
    }

    // -----------------------------------------------------------------------
    // Keyboard
    // -----------------------------------------------------------------------

    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (activeTab == 2 && noteInputFocused) {
            // Notes are capped at 200 chars. Chars over the cap, or not allowed in chat, fall
            // through to super.
            if (noteInputText.length() < 200 && StringUtil.isAllowedChatCharacter(chr)) {
                noteInputText += chr;
                return true;
            }
        }
        if (activeTab == 1 && markingStructure && structureNameFocused) {
            // Structure names are capped at 32 chars.
            if (structureNameText.length() < 32 && StringUtil.isAllowedChatCharacter(chr)) {
                structureNameText += chr;
                return true;
            }
        }
        return super.charTyped(chr, modifiers);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        if (activeTab == 2 && noteInputFocused) {
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                stageLine(); return true;
            }
            // Backspace on an empty box is not consumed and falls through to the later checks and
            // super.
            if (key == GLFW.GLFW_KEY_BACKSPACE && !noteInputText.isEmpty()) {
                noteInputText = noteInputText.substring(0, noteInputText.length() - 1);
                return true;
            }
            // While the box is focused, Escape only unfocuses it. Once it is unfocused, Escape
            // reaches super and closes the screen.
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                noteInputFocused = false; return true;
            }
        }
        // Atlas structure name input keyboard handling
        if (activeTab == 1 && markingStructure && structureNameFocused) {
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                saveMarkedStructure(); return true;
            }
            if (key == GLFW.GLFW_KEY_BACKSPACE && !structureNameText.isEmpty()) {
                structureNameText = structureNameText.substring(0, structureNameText.length() - 1);
                return true;
            }
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                cancelMarkStructure(); return true;
            }
        }
        // Journal tab arrow key scrolling
        if (activeTab == 0) {
            if (key == GLFW.GLFW_KEY_DOWN)      { scrollJ( 1); return true; }
            if (key == GLFW.GLFW_KEY_UP)        { scrollJ(-1); return true; }
            if (key == GLFW.GLFW_KEY_PAGE_DOWN) { scrollJ(journalVisible);  return true; }
            if (key == GLFW.GLFW_KEY_PAGE_UP)   { scrollJ(-journalVisible); return true; }
        }
        // Atlas tab arrow key scrolling
        if (activeTab == 1) {
            if (key == GLFW.GLFW_KEY_DOWN)      { scrollA( 1); return true; }
            if (key == GLFW.GLFW_KEY_UP)        { scrollA(-1); return true; }
            if (key == GLFW.GLFW_KEY_PAGE_DOWN) { scrollA(atlasVisible);  return true; }
            if (key == GLFW.GLFW_KEY_PAGE_UP)   { scrollA(-atlasVisible); return true; }
        }
        // Recent tab arrow key scrolling
        if (activeTab == 3) {
            if (key == GLFW.GLFW_KEY_DOWN)      { scrollR( 1); return true; }
            if (key == GLFW.GLFW_KEY_UP)        { scrollR(-1); return true; }
            if (key == GLFW.GLFW_KEY_PAGE_DOWN) { scrollR(recentVisible);  return true; }
            if (key == GLFW.GLFW_KEY_PAGE_UP)   { scrollR(-recentVisible); return true; }
        }
        return super.keyPressed(key, scan, mods);
    }

    // -----------------------------------------------------------------------
    // Mouse scrolling
    // -----------------------------------------------------------------------

    private void scrollR(int d) {
        int max = Math.max(0, recentLines.size() - recentVisible);
        recentScroll = Math.max(0, Math.min(recentScroll + d, max));
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // Scrolls one line per wheel step, using only the direction. A positive sy, the wheel
        // turned up, gives -1. The notes tab is scrolled inline in the else branch.
        int d = (int)-Math.signum(sy);
        if      (activeTab == 0) scrollJ(d);
        else if (activeTab == 1) scrollA(d);
        else if (activeTab == 3) scrollR(d);
        else {
            int max = Math.max(0, notesPreviewLines.size() - notesVisible);
            notesScroll = Math.max(0, Math.min(notesScroll + d, max));
        }
        return true;
    }

    // -----------------------------------------------------------------------
    // Mouse clicks
    // -----------------------------------------------------------------------

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Gear button — always checked, works on any active tab
        if (within(mx, my, gearX, gearY, GEAR_SIZE, GEAR_SIZE)) {
            this.minecraft.setScreen(new SettingsScreen(this));
            return true;
        }

        // Tab row
        int nTabs = 4;  // Journal • Atlas • Notes • Recent
        // Three 2 px gaps take 6 px. (220 - 20 - 6) / 4 = 48 px per tab, with tabs starting every
        // 50 px.
        int tabW   = (PANEL_W - PADDING * 2 - 6) / nTabs;
        // Must equal tabY in render and match titleH in init, or clicks and drawn tabs drift
        // apart.
        int tabY   = py + PADDING + lineH + 4;
        for (int t = 0; t < nTabs; t++) {
            int tx = px + PADDING + t * (tabW + 2);
            if (my >= tabY && my <= tabY + TAB_H && mx >= tx && mx <= tx + tabW) {
                switchTab(t); return true;
            }
        }

        // Journal tab — check if a player note line was clicked for removal
        if (activeTab == 0 && tryClickJournalRemove(mx, my)) return true;

        // Atlas tab — mark/save/cancel structure buttons + per-line click zones
        if (activeTab == 1) {
            // While naming, every other click in the atlas tab is consumed and only unfocuses the
            // box. The mark button and line clicks are inactive until Save or Cancel.
            if (markingStructure) {
                if (within(mx, my, structInputX, structInputY, structInputW, structInputH)) {
                    structureNameFocused = true; return true;
                }
                if (within(mx, my, structSaveBtnX, structSaveBtnY, structSaveBtnW, structSaveBtnH)) {
                    saveMarkedStructure(); return true;
                }
                if (within(mx, my, structCancelBtnX, structCancelBtnY, structCancelBtnW, structCancelBtnH)) {
                    cancelMarkStructure(); return true;
                }
                structureNameFocused = false;
                return true;
            }
            // "+ Mark Location" button
            if (within(mx, my, markBtnX, markBtnY, markBtnW, markBtnH)) {
                beginMarkStructure(); return true;
            }

            // Edit [e] first (its zone shares the boundary pixel with [x])
            if (tryClickAtlasEdit(mx, my)) return true;
            // Remove [x]
            if (tryClickAtlasRemove(mx, my)) return true;
            // TP on coord lines
            if (tryClickAtlasCoord(mx, my)) return true;
        }

        // Notes tab — input + buttons
        if (activeTab == 2) {
            if (within(mx, my, inputX, inputY, inputW, inputH)) {
                noteInputFocused = true; return true;
            }
            if (within(mx, my, addBtnX, addBtnY, addBtnW, addBtnH)) {
                commitNotes(); return true;
            }
            if (within(mx, my, clearBtnX, clearBtnY, clearBtnW, clearBtnH)) {
                clearStaged(); return true;
            }
            // A click elsewhere unfocuses the note box, then falls through to super.
            noteInputFocused = false;
        }

        // (Recent tab uses scroll only — no click interaction)

        return super.mouseClicked(mx, my, btn);
    }

    private boolean within(double mx, double my, int x, int y, int w, int h) {
        // Both edges are inclusive, so the hit area is w + 1 by h + 1 pixels.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }

    /**
     * Clamped to 0..(lines - visible). When everything fits, max is 0 and the view stays at the
     * top.
     */
    private void scrollJ(int d) { int max = Math.max(0, journalLines.size() - journalVisible); journalScroll = Math.max(0, Math.min(journalScroll + d, max)); }
    private void scrollA(int d) { int max = Math.max(0, atlasLines.size()   - atlasVisible);   atlasScroll   = Math.max(0, Math.min(atlasScroll   + d, max)); }

    // -----------------------------------------------------------------------
    // Rendering
    // -----------------------------------------------------------------------

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        // The texture is mapped as if it were exactly PANEL_W by PANEL_H and drawn once,
        // unstretched.
        g.blit(BG_TEXTURE, px, py, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);

        // Title — uses the configured name
        String title = ThoughtsConfig.possessive(ThoughtsConfig.CUSTOM_STEVE_NAME.get(), "Journal");
        // Centred on the scaled width, because drawS scales the text around its left edge.
        drawS(g, title, px + (PANEL_W - (int)(font.width(title) * fontScale)) / 2, py + PADDING, TITLE_COL);

        // -- Gear button (top-right)
        boolean gearHovered = within(mouseX, mouseY, gearX, gearY, GEAR_SIZE, GEAR_SIZE);
        // Drawn unscaled so the glyph lines up with the fixed GEAR_SIZE hit box at any font scale.
        drawFixed(g, "\u2699", gearX, gearY, gearHovered ? GEAR_HOVER_COL : GEAR_COL);

        // -- Tabs -------------------------------------------------------
        String[] tabLabels = {"Journal", "Atlas", "Notes", "Recent"};
        int nTabs = tabLabels.length;
        int tabW   = (PANEL_W - PADDING * 2 - 6) / nTabs;
        int tabY   = py + PADDING + lineH + 4;

        for (int t = 0; t < nTabs; t++) {
            int tx     = px + PADDING + t * (tabW + 2);
            boolean hovered = within(mouseX, mouseY, tx, tabY, tabW, TAB_H);
            drawTab(g, tabLabels[t], tx, tabY, tabW, activeTab == t, hovered);
        }

        // Thin separator under tabs
        g.fill(px + PADDING, tabY + TAB_H, px + PANEL_W - PADDING, tabY + TAB_H + 1, 0xFFAA8855);

        // -- Content ----------------------------------------------------
        if      (activeTab == 0) renderJournalTab(g, mouseX, mouseY);
        else if (activeTab == 1) renderAtlasTab(g, mouseX, mouseY);
        else if (activeTab == 3) renderRecentTab(g);
        else                     renderNotesTab(g, mouseX, mouseY);
    }

    private void drawTab(GuiGraphics g, String label, int x, int y, int w, boolean active, boolean hovered) {
        int bg = active ? TAB_ACTIVE : (hovered ? TAB_HOVER : TAB_IDLE);
        g.fill(x, y, x + w, y + TAB_H, bg);
        g.renderOutline(x, y, w, TAB_H, 0xFFAA8855);
        drawS(g, label, x + (w - (int)(font.width(label) * fontScale)) / 2, y + (TAB_H - lineH) / 2,
              active ? TITLE_COL : 0xFFEEDDBB);
    }

    // --- Journal tab renderer ---

    private void renderJournalTab(GuiGraphics g, int mouseX, int mouseY) {
        int end = Math.min(journalScroll + journalVisible, journalLines.size());

        // Profile doll: show only when at the very top (scroll == 0) and there IS a profile
        boolean showDoll = journalScroll == 0 && profileEndLine > 0
                           && minecraft != null && minecraft.player != null;
        // Doll size scales with the font scale (36px wide at scale 0.75)
        int dollW = Math.round((36f * fontScale) / 0.75f);
        int textIndent = showDoll ? dollW + 10 : 0;

        boolean hoveredRemove = false;
        if (showDoll) {
            int dollLeft   = px + PADDING;
            int dollRight  = px + PADDING + dollW;
            int dollTop    = contentTop;
            // The doll is 60 px tall at scale 0.75 and grows in step with the font.
            int dollBottom = contentTop + Math.round((60f * fontScale) / 0.75f);
            int dollScale  = Math.round((20f * fontScale) / 0.75f);
            InventoryScreen.renderEntityInInventoryFollowsMouse(
                g, dollLeft, dollTop, dollRight, dollBottom, dollScale,
                0.0625f, mouseX, mouseY, minecraft.player);
        }

        for (int i = journalScroll; i < end; i++) {
            int y = contentTop + (i - journalScroll) * lineH;
            int indent = (showDoll && i < profileEndLine) ? textIndent : 0;

            // Profile sits on a lighter background — only behind pages[0] lines
            if (i < profileEndLine) {
                // The shaded band reaches 2 px past the text area on both sides and starts after
                // the doll indent.
                g.fill(px + PADDING - 2 + indent, y - 1, px + PANEL_W - PADDING + 2, y + lineH, PROFILE_BG);
            }

            // Separator between profile and journal entries — drawn at half row height.
            if (i == profileEndLine && profileEndLine > 0) {
                // Draw a thin 2px line at the vertical midpoint of the row
                g.fill(px + PADDING, y + lineH / 2 - 1, px + PANEL_W - PADDING, y + lineH / 2 + 1, 0xFFAA8855);
            }

            // Per-line colour: marked rows use their own colour, else TITLE_COL
            int lineColor = (i < journalLineColors.size() && journalLineColors.get(i) != -1)
                ? journalLineColors.get(i) : TITLE_COL;
            drawSSeq(g, journalLines.get(i), px + PADDING + indent, y, lineColor);

            // Draw red remove button on removable lines
            boolean isRemovable = i < journalLineRemovable.size() && journalLineRemovable.get(i) != null;
            if (isRemovable) {
                int removeX = px + PANEL_W - PADDING - REMOVE_GLYPH_W;
                boolean rowHov = mouseX >= removeX && mouseX <= px + PANEL_W - PADDING
                    && mouseY >= y && mouseY < y + lineH;
                // Drawn unscaled and right-aligned to the content edge, inside the 10 px click
                // zone.
                drawFixed(g, "x", px + PANEL_W - PADDING - font.width("x"), y, rowHov ? 0xFFFF6666 : 0xFFAA4444);
                if (rowHov) hoveredRemove = true;
            }
        }

        drawScrollArrows(g, journalScroll, journalLines.size(), journalVisible);
        // The tooltip is drawn after the loop so it sits above every line.
        if (hoveredRemove) g.renderTooltip(font, Component.literal("Click to remove this note"), mouseX, mouseY);
    }

    // --- Atlas tab renderer ---

    private void renderAtlasTab(GuiGraphics g, int mouseX, int mouseY) {
        if (!atlasReady) {
            drawS(g, "Loading...", px + PADDING, contentTop, PENDING_COL);
            return;
        }

        int end = Math.min(atlasScroll + atlasVisible, atlasLines.size());
        boolean hoveredCoord  = false;
        boolean hoveredRemove = false;
        boolean hoveredEdit   = false;
        for (int i = atlasScroll; i < end; i++) {
            int y = contentTop + (i - atlasScroll) * lineH;
            int[] coord = i < atlasLineCoords.size() ? atlasLineCoords.get(i) : null;
            // player_structure first lines have a 4-element array with [3]==1
            boolean removable = coord != null && coord.length >= 4 && coord[3] == 1;
            int editZoneLeft  = px + PANEL_W - PADDING - REMOVE_GLYPH_W - EDIT_GLYPH_W;
            int editZoneRight = px + PANEL_W - PADDING - REMOVE_GLYPH_W;
            boolean removeHov = removable && mouseX >= px + PANEL_W - PADDING - REMOVE_GLYPH_W
                                          && mouseX <= px + PANEL_W - PADDING
                                          && mouseY >= y && mouseY < y + lineH;
            boolean editHov   = removable && !removeHov && mouseX >= editZoneLeft && mouseX <= editZoneRight
                                          && mouseY >= y && mouseY < y + lineH;
            boolean rowHov    = coord != null && !removeHov && !editHov
                                          && mouseX >= px + PADDING
                                          && mouseX <= px + PANEL_W - PADDING
                                          && mouseY >= y && mouseY < y + lineH;
            // A hovered coordinate line is drawn white instead of its stored colour.
            int lineColor = rowHov ? 0xFFFFFFFF
                : (i < atlasLineColors.size() ? atlasLineColors.get(i) : TITLE_COL);
            drawSSeq(g, atlasLines.get(i), px + PADDING, y, lineColor);
            if (removable) {
                int removeX = px + PANEL_W - PADDING - font.width("x");
                int editX   = px + PANEL_W - PADDING - REMOVE_GLYPH_W - font.width("e");
                // [e] rename button
                drawFixed(g, "e", editX,   y, editHov   ? 0xFFFFFFFF : 0xFF6688AA);
                // [x] remove button
                drawFixed(g, "x", removeX, y, removeHov ? 0xFFFF6666 : 0xFFAA4444);
            }
            if (rowHov)    hoveredCoord  = true;
            if (removeHov) hoveredRemove = true;
            if (editHov)   hoveredEdit   = true;
        }

        drawScrollArrows(g, atlasScroll, atlasLines.size(), atlasVisible);
        // Only one tooltip is shown, in the order rename, remove, teleport.
        if (hoveredEdit)   g.renderTooltip(font, Component.literal("Click to rename"), mouseX, mouseY);
        else if (hoveredRemove) g.renderTooltip(font, Component.literal("Click to remove"), mouseX, mouseY);
        else if (hoveredCoord)  g.renderTooltip(font, Component.literal("Click to open chat with /tp filled in"), mouseX, mouseY);

        // Bottom area: either the mark button or the name-input + save/cancel row
        if (markingStructure) {
            // Label above input
            drawS(g, renamingExisting ? "Rename this place:" : "Name this place:", px + PADDING, structInputY - lineH - 1, TITLE_COL);
            // Input box
            g.fill(structInputX, structInputY, structInputX + structInputW, structInputY + structInputH,
                   structureNameFocused ? BOX_BG_FOCUS_COL : BOX_BG_COL);
            g.renderOutline(structInputX, structInputY, structInputW, structInputH, 0xFFAA8855);
            int textPadX = 3;
            int textPadY = (structInputH - lineH) / 2 + 1;
            if (structureNameText.isEmpty() && !structureNameFocused) {
                drawS(g, "e.g. Farm, Mine...", structInputX + textPadX, structInputY + textPadY, PENDING_COL);
            } else {
                String display = structureNameText;
                // Measured in unscaled font units to match font.width. The loop drops chars from
                // the front, so the end being typed stays visible.
                int maxPixelW = (int)((structInputW - textPadX * 2 - 4) / fontScale);
                while (font.width(display) > maxPixelW && !display.isEmpty()) display = display.substring(1);
                drawS(g, display, structInputX + textPadX, structInputY + textPadY, TITLE_COL);
                // The caret blinks: shown for 500 ms, hidden for 500 ms, placed just after the
                // scaled text.
                if (structureNameFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
                    int cx = structInputX + textPadX + (int)(font.width(display) * fontScale) + 1;
                    g.fill(cx, structInputY + 2, cx + 1, structInputY + structInputH - 2, 0xFF5C3A00);
                }
            }
            // Save + Cancel buttons
            drawButton(g, "Save",   structSaveBtnX,   structSaveBtnY,   structSaveBtnW,   structSaveBtnH,   mouseX, mouseY);
            drawButton(g, "Cancel", structCancelBtnX, structCancelBtnY, structCancelBtnW, structCancelBtnH, mouseX, mouseY);
        } else {
            // "+ Mark Location" button at the bottom
            drawButton(g, "+ Mark Location", markBtnX, markBtnY, markBtnW, markBtnH, mouseX, mouseY);
        }
    }

    // --- Recent tab renderer ---

    private void renderRecentTab(GuiGraphics g) {
        int end = Math.min(recentScroll + recentVisible, recentLines.size());
        for (int i = recentScroll; i < end; i++) {
            int y = contentTop + (i - recentScroll) * lineH;
            drawSSeq(g, recentLines.get(i), px + PADDING, y, TITLE_COL);
        }
        drawScrollArrows(g, recentScroll, recentLines.size(), recentVisible);
    }

    // --- Notes tab renderer ---

    private void renderNotesTab(GuiGraphics g, int mouseX, int mouseY) {
        // -- Today's journal lines ------------------------------------------
        int end = Math.min(notesScroll + notesVisible, notesPreviewLines.size());

        for (int i = notesScroll; i < end; i++) {
            int y = contentTop + (i - notesScroll) * lineH;
            int lc = (i < notesPreviewColors.size() && notesPreviewColors.get(i) != -1)
                ? notesPreviewColors.get(i) : TITLE_COL;
            drawSSeq(g, notesPreviewLines.get(i), px + PADDING, y, lc);
        }
        drawScrollArrows(g, notesScroll, notesPreviewLines.size(), notesVisible);

        // -- Input section (fixed at bottom of content area) ----------------
        // Label above input box
        drawS(g, "Add a note:", px + PADDING, inputY - lineH - 1, TITLE_COL);

        // Input box
        g.fill(inputX, inputY, inputX + inputW, inputY + inputH, noteInputFocused ? BOX_BG_FOCUS_COL : BOX_BG_COL);
        g.renderOutline(inputX, inputY, inputW, inputH, 0xFFAA8855);
        int textPadX = 3;
        int textPadY = (inputH - lineH) / 2 + 1;
        if (noteInputText.isEmpty() && !noteInputFocused) {
            drawS(g, "Type here — Enter to stage", inputX + textPadX, inputY + textPadY, PENDING_COL);
        } else {
            String display = noteInputText;
            // Same trimming as the structure name box: width in font units, oldest chars dropped
            // first.
            int maxPixelW = (int)((inputW - textPadX * 2 - 4) / fontScale);
            while (font.width(display) > maxPixelW && !display.isEmpty()) display = display.substring(1);
            drawS(g, display, inputX + textPadX, inputY + textPadY, TITLE_COL);
            if (noteInputFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
                int cx = inputX + textPadX + (int)(font.width(display) * fontScale) + 1;
                g.fill(cx, inputY + 2, cx + 1, inputY + inputH - 2, 0xFF5C3A00);
            }
        }

        // -- Buttons --------------------------------------------------------
        drawButton(g, "Add to Journal", addBtnX,   addBtnY, addBtnW, addBtnH, mouseX, mouseY);
        drawButton(g, "Clear",          clearBtnX, clearBtnY, clearBtnW, clearBtnH, mouseX, mouseY);
    }

    private void drawButton(GuiGraphics g, String label, int x, int y, int w, int h, int mouseX, int mouseY) {
        boolean hovered = within(mouseX, mouseY, x, y, w, h);
        g.fill(x, y, x + w, y + h, hovered ? BTN_HOVER_COL : BTN_BG_COL);
        g.renderOutline(x, y, w, h, 0xFFAA8855);
        drawS(g, label, x + (w - (int)(font.width(label) * fontScale)) / 2, y + (h - lineH) / 2, TITLE_COL);
    }

    // --- Shared scroll arrow indicators ---

    private void drawScrollArrows(GuiGraphics g, int scroll, int total, int visible) {
        // The up arrow shows whenever the view is not at the top. The down arrow shows while lines
        // remain below the visible window.
        if (scroll > 0)
            drawS(g, "\u25B2", px + PANEL_W - PADDING - 6, contentTop, BORDER_COL);
        if (scroll + visible < total)
            drawS(g, "\u25BC", px + PANEL_W - PADDING - 6, contentBottom - lineH, BORDER_COL);
    }

    // --- Text helpers ---

    private void drawS(GuiGraphics g, String text, int x, int y, int color) {
        // Translating first makes x and y screen pixels while only the glyphs are scaled by
        // fontScale.
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(fontScale, fontScale, 1f);
        g.drawString(font, text, 0, 0, color, false);
        g.pose().popPose();
    }

    private void drawFixed(GuiGraphics g, String text, int x, int y, int color) {
        g.drawString(font, text, x, y, color, false);
    }

    /** Draws a pre-wrapped FormattedCharSequence at the given scale. */
    private void drawSSeq(GuiGraphics g, FormattedCharSequence seq, int x, int y, int color) {
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(fontScale, fontScale, 1f);
        g.drawString(font, seq, 0, 0, color, false);
        g.pose().popPose();
    }

    // -----------------------------------------------------------------------

    @Override
    public boolean isPauseScreen() { return false; }
}
