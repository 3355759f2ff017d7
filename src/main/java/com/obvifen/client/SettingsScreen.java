/*
 * A scrollable list of rows on a textured panel, with a Back button, where each row is bound to
 * one ModConfigSpec value. init computes the layout from the configured font scale and the screen
 * size, then rebuilds the rows. render and mouseClicked both map row index i to the y value
 * contentTop + (i - scroll) * lineH, so the two must change together. Clicks flip booleans, step
 * through presets or enum values, or focus a text row. Typed characters collect in editBuffer and
 * are written to the config on Enter, on a click elsewhere, on Back, or when the screen closes.
 */
package com.obvifen.client;

import com.obvifen.ThoughtsConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringUtil;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.lwjgl.glfw.GLFW;

/**
 * Settings screen for the mod's config values.
 *
 * Closing it returns to the screen passed as parent.
 */
public class SettingsScreen extends Screen {

    // ── Layout ────────────────────────────────────────────────────────────────
    private static final ResourceLocation BG_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "obvifen", "textures/gui/journal_bg.png");
    /**
     * The blit in render draws the texture at exactly PANEL_W by PANEL_H, so the texture is
     * expected to match these two sizes.
     */
    private static final int   PANEL_W  = 220;
    private static final int   PANEL_H  = 210;
    private static final int   PADDING  = 10;

    // ── Theme colours ────────────────────────────────────────────────────────
    private static final int TEXT_COL   = 0x3B2800;
    private static final int TITLE_COL  = 0x5C3A00;
    private static final int BORDER_COL = 0xAA8855;
    private static final int ON_COL     = 0x2D6B2D;
    private static final int OFF_COL    = 0x8B3A3A;
    /**
     * GuiGraphics.fill takes an ARGB colour, so the FF alpha byte makes the box opaque.
     */
    private static final int BOX_BG_COL = 0xFFF5E6CC;  // light highlight for focused text field
    private static final int GEAR_COL       = 0x8B6914;
    private static final int GEAR_HOVER_COL = 0xFFAA00;

    // ── State ─────────────────────────────────────────────────────────────────
    private final Screen parent;
    /**
     * fontScale, lineH and the panel and content bounds are recomputed by init every time it runs,
     * which happens on open and on resize.
     */
    private float fontScale;
    private int   lineH;
    private int   px, py;          // panel top-left
    private int   contentTop;
    private int   contentBottom;

    /**
     * This is the index of the first visible row. scroll() keeps it between 0 and rows.size() -
     * visibleRows.
     */
    private int scroll = 0;
    private int visibleRows;

    // ── Setting rows ──────────────────────────────────────────────────────────

    private interface Row {
        String label();
    }
    private record ToggleRow(String label, ModConfigSpec.BooleanValue value) implements Row {}

    /**
     * Editable text field. Click the row to start typing; Enter confirms, Escape cancels.
     */
    private record TextRow(String label, ModConfigSpec.ConfigValue<String> value) implements Row {}
    /**
     * presets and labels are parallel arrays, and labels[p] names presets[p], so both must have
     * the same length.
     */
    private record NumberRow(String label, ModConfigSpec.IntValue value,
                              int[] presets, String[] labels)
            implements Row {}
    private record TalkativenessRow(String label, ModConfigSpec.EnumValue<ThoughtsConfig.Talkativeness> value)
            implements Row {}

    private static final int[]    WRAP_PRESETS = { 0, 25, 35, 45, 60, 80 };
    private static final String[] WRAP_LABELS  = {
        "Auto (vanilla chat width)", "Narrow", "Cozy", "Normal", "Wide", "Very Wide"
    };

    private final List<Row> rows = new ArrayList<>();

    /**
     * A value of -1 means no text row is being edited; otherwise it is the index into rows of the
     * TextRow whose uncommitted text is in editBuffer.
     */
    private int   focusedTextRow = -1;
    private String editBuffer    = "";

    // ── Back button ───────────────────────────────────────────────────────────
    private int backBtnX, backBtnY, backBtnW, backBtnH;

    public SettingsScreen(Screen parent) {
        super(Component.literal("Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        fontScale = ThoughtsConfig.JOURNAL_FONT_SCALE.get().floatValue();
        // With the vanilla line height of 9, a scale of 1.0 gives lineH 10, and a scale of 1.5
        // gives (int) 13.5 + 1 = 14.
        lineH     = (int) (font.lineHeight * fontScale) + 1;

        // Center in screen
        px = (width  - PANEL_W) / 2;
        py = (height - PANEL_H) / 2;

        int titleH    = lineH + 4;
        contentTop    = py + PADDING + titleH + 4;
        contentBottom = py + PANEL_H - PADDING - 14;
        // The content area is 168 - lineH pixels tall. With lineH 10 that gives 158 / 10 = 15
        // rows, so all 13 rows fit. With lineH 14 it gives 154 / 14 = 11 rows. The max keeps at
        // least one row at very large scales.
        visibleRows   = Math.max(1, (contentBottom - contentTop) / lineH);

        // Back button
        backBtnX = px + PADDING;
        // The button's top sits 2 px below contentBottom, and its bottom sits PADDING above the
        // panel's bottom edge.
        backBtnY = py + PANEL_H - PADDING - 12;
        backBtnW = PANEL_W - PADDING * 2;
        backBtnH = 12;

        // Build setting rows
        rows.clear();
        rows.add(new TextRow(    "Name",           ThoughtsConfig.CUSTOM_STEVE_NAME));
        rows.add(new TextRow(    "Favorite color (hex)", ThoughtsConfig.NOTE_COLOR_HEX));
        rows.add(new ToggleRow(  "Sound",                ThoughtsConfig.SOUND_ENABLED));
        rows.add(new ToggleRow(  "Journal sound",        ThoughtsConfig.JOURNAL_SOUND_ENABLED));
        rows.add(new ToggleRow(  "Thoughts in chat",     ThoughtsConfig.SHOW_IN_CHAT));
        rows.add(new ToggleRow(  "Idle comments",        ThoughtsConfig.ENABLE_IDLE));
        rows.add(new ToggleRow(  "Ambient comments",    ThoughtsConfig.ENABLE_NON_IDLE));
        rows.add(new ToggleRow(  "Memory remarks",      ThoughtsConfig.ENABLE_MEMORY));
        rows.add(new ToggleRow(  "Journal replacement",  ThoughtsConfig.JOURNAL_RESPAWN_WITH_PLAYER));
        rows.add(new ToggleRow(  "Unlock all skills",    ThoughtsConfig.ALL_SKILLS_UNLOCKED));
        rows.add(new ToggleRow(  "Pirate mode",          ThoughtsConfig.PIRATE_MODE_ALWAYS_ON));
        rows.add(new NumberRow(  "Thought line width",   ThoughtsConfig.THOUGHT_WRAP_WIDTH, WRAP_PRESETS, WRAP_LABELS));
        rows.add(new TalkativenessRow("How often we talk", ThoughtsConfig.TALKATIVENESS));
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean charTyped(char chr, int modifiers) {
        // Input is capped at 32 characters, and characters that chat would reject are not appended
        // but passed to super.
        if (focusedTextRow >= 0 && editBuffer.length() < 32
                && StringUtil.isAllowedChatCharacter(chr)) {
            editBuffer += chr;
            return true;
        }
        return super.charTyped(chr, modifiers);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // While a text row is being edited, Escape is consumed here and cancels without
        // committing. If it reached super it would close the screen through onClose, which
        // commits. Backspace on an empty buffer falls through to the checks below.
        if (focusedTextRow >= 0) {
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                commitTextRow(focusedTextRow);
                focusedTextRow = -1;
                return true;
            }
            if (key == GLFW.GLFW_KEY_BACKSPACE && !editBuffer.isEmpty()) {
                editBuffer = editBuffer.substring(0, editBuffer.length() - 1);
                return true;
            }
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                focusedTextRow = -1;
                return true;
            }
        }
        // The arrow and page keys scroll even while a text row has focus.
        if (key == GLFW.GLFW_KEY_DOWN)  { scroll(+1); return true; }
        if (key == GLFW.GLFW_KEY_UP)    { scroll(-1); return true; }
        if (key == GLFW.GLFW_KEY_PAGE_DOWN) { scroll(+visibleRows); return true; }
        if (key == GLFW.GLFW_KEY_PAGE_UP)   { scroll(-visibleRows); return true; }
        return super.keyPressed(key, scan, mods);
    }

    private void commitTextRow(int index) {
        // An index that does not hold a TextRow writes nothing.
        if (rows.get(index) instanceof TextRow row) {
            String val = editBuffer.trim();
            // Input that is empty or only whitespace leaves the stored value as it was; any other
            // input is stored trimmed.
            if (!val.isEmpty()) row.value().set(val);
        }
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // Only the sign of the wheel delta is used, so each event moves one row whatever its size.
        // Wheel up (positive sy) moves toward the top, and sy of 0 does nothing.
        scroll((int) -Math.signum(sy));
        return true;
    }

    private void scroll(int d) {
        // With 13 rows and 11 visible, max is 2, so scroll stays in the range 0 to 2.
        int max = Math.max(0, rows.size() - visibleRows);
        scroll = Math.max(0, Math.min(scroll + d, max));
    }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Back button
        if (within(mx, my, backBtnX, backBtnY, backBtnW, backBtnH)) {
            if (focusedTextRow >= 0) commitTextRow(focusedTextRow);
            minecraft.setScreen(parent);
            return true;
        }

        // Setting rows
        int end = Math.min(scroll + visibleRows, rows.size());
        for (int i = scroll; i < end; i++) {
            int y = contentTop + (i - scroll) * lineH;
            if (my < y || my >= y + lineH) continue;
            if (mx < px + PADDING || mx > px + PANEL_W - PADDING) continue;

            Row row = rows.get(i);
            if (row instanceof ToggleRow tr) {
                tr.value().set(!tr.value().get());
            } else if (row instanceof TextRow tr) {
                // Clicking a different text row commits the current one first. Clicking the row
                // already being edited reloads the buffer from the stored value, which drops the
                // unconfirmed typing. Clicking a toggle, number or talkativeness row keeps the
                // text focus.
                if (focusedTextRow >= 0 && focusedTextRow != i) commitTextRow(focusedTextRow);
                focusedTextRow = i;
                editBuffer = tr.value().get();
            } else if (row instanceof NumberRow nr) {
                int current = nr.value().get();
                // A current value that is not a preset leaves idx at 0, so the next value is
                // presets[1]. With WRAP_PRESETS, 40 becomes 25, and 80 wraps to 0.
                int idx = 0;
                for (int p = 0; p < nr.presets().length; p++) {
                    if (nr.presets()[p] == current) { idx = p; break; }
                }
                nr.value().set(nr.presets()[(idx + 1) % nr.presets().length]);
            } else if (row instanceof TalkativenessRow tr) {
                ThoughtsConfig.Talkativeness[] all = ThoughtsConfig.Talkativeness.values();
                // This steps through the constants in declaration order and wraps from the last
                // constant back to the first.
                int idx = tr.value().get().ordinal();
                tr.value().set(all[(idx + 1) % all.length]);
            }
            return true;
        }

        // Clicking outside a text field commits it
        if (focusedTextRow >= 0) {
            commitTextRow(focusedTextRow);
            focusedTextRow = -1;
        }

        return super.mouseClicked(mx, my, btn);
    }

    private boolean within(double mx, double my, int x, int y, int w, int h) {
        // Both edges are inclusive, unlike the half-open row test in mouseClicked.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }

    // ── Render ────────────────────────────────────────────────────────────────

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);

        // Panel
        g.blit(BG_TEXTURE, px, py, 0.0F, 0.0F, PANEL_W, PANEL_H, PANEL_W, PANEL_H);

        // Title — centered
        String title = "Settings";
        // Widths are multiplied by fontScale to match the scaled text drawn by drawS, and the
        // result is centred across the panel.
        drawS(g, title, px + (PANEL_W - (int) (font.width(title) * fontScale)) / 2, py + PADDING, TITLE_COL);

        int end = Math.min(scroll + visibleRows, rows.size());
        for (int i = scroll; i < end; i++) {
            int y = contentTop + (i - scroll) * lineH;
            Row row = rows.get(i);

            if (row instanceof ToggleRow tr) {
                boolean on = tr.value().get();
                drawS(g, tr.label() + ":", px + PADDING, y, TEXT_COL);
                String state = on ? "ON" : "OFF";
                int stateColor = on ? ON_COL : OFF_COL;
                // Right-aligned: the x value is the inner right edge minus the scaled width of the
                // text.
                int stateX = px + PANEL_W - PADDING - (int)(font.width(state) * fontScale);
                drawS(g, state, stateX, y, stateColor);

            } else if (row instanceof TextRow tr) {
                drawS(g, tr.label() + ":", px + PADDING, y, TEXT_COL);
                boolean editing = focusedTextRow == i;
                // The appended underscore acts as a cursor only while this row is being edited.
                String val = editing ? editBuffer + "_" : tr.value().get();
                // The width is measured with ": " but the label is drawn with ":", so the value
                // starts one space after the colon.
                int labelW = (int)(font.width(tr.label() + ": ") * fontScale);
                // Highlight box while editing
                if (editing) {
                    g.fill(px + PADDING + labelW - 1, y - 1,
                           px + PANEL_W - PADDING + 1, y + lineH - 1, BOX_BG_COL);
                }
                drawS(g, val, px + PADDING + labelW, y, TEXT_COL);

            } else if (row instanceof NumberRow nr) {
                drawS(g, nr.label() + ":", px + PADDING, y, TEXT_COL);
                int current = nr.value().get();
                // When the stored value is not a preset the first label is shown, although a click
                // would step to presets[1].
                String val = nr.labels()[0];  // fallback to "Auto"
                for (int p = 0; p < nr.presets().length; p++) {
                    if (nr.presets()[p] == current) { val = nr.labels()[p]; break; }
                }
                int valX = px + PANEL_W - PADDING - (int)(font.width(val) * fontScale);
                drawS(g, val, valX, y, TEXT_COL);

            } else if (row instanceof TalkativenessRow tr) {
                drawS(g, tr.label() + ":", px + PADDING, y, TEXT_COL);
                ThoughtsConfig.Talkativeness t = tr.value().get();
                String val = talkativenessLabel(t);
                int valX = px + PANEL_W - PADDING - (int)(font.width(val) * fontScale);
                drawS(g, val, valX, y, TEXT_COL);
            }
        }

        // Scroll indicators
        if (scroll > 0) {
            // Both arrows are drawn over the rows at the top and bottom of the content area, and
            // each appears only when rows are hidden in its direction.
            drawS(g, "▲", px + PANEL_W - PADDING - 6, contentTop, BORDER_COL);
        }
        if (end < rows.size()) {
            drawS(g, "▼", px + PANEL_W - PADDING - 6, contentBottom - lineH, BORDER_COL);
        }

        // Back button
        boolean hovered = within(mouseX, mouseY, backBtnX, backBtnY, backBtnW, backBtnH);
        g.fill(backBtnX, backBtnY, backBtnX + backBtnW, backBtnY + backBtnH,
                hovered ? 0xFFF0E2C0 : 0xFFE8D8B0);
        g.renderOutline(backBtnX, backBtnY, backBtnW, backBtnH, 0xFFAA8855);
        String backLabel = "Back";
        // For vertical centring with lineH 10, the offset is (12 - 10) / 2 = 1. Once lineH exceeds
        // 12 the offset goes negative and the text rises above the button.
        drawS(g, backLabel,
                backBtnX + (backBtnW - (int)(font.width(backLabel) * fontScale)) / 2,
                backBtnY + (backBtnH - lineH) / 2, TITLE_COL);
    }

    private static String talkativenessLabel(ThoughtsConfig.Talkativeness t) {

        // The switch expression has no default, so adding a Talkativeness constant without a case
        // here stops compilation.
        return switch (t) {
            case NORMAL       -> "Normal";
            case QUIET        -> "Quiet";
            case CHATTY       -> "Chatty";
            case PROFESSIONAL -> "Professional";
            case ROLEPLAY     -> "Roleplay";
            case SILENT       -> "Silent (Journal only)";
        };
    }

    /** Draw text scaled by the configured journal font scale. */
    private void drawS(GuiGraphics g, String text, int x, int y, int color) {
        // The push and pop keep the scale from affecting later drawing. Because the text is drawn
        // at 0,0 after the translate, x and y stay in unscaled screen coordinates.
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(fontScale, fontScale, 1f);
        g.drawString(font, text, 0, 0, color, false);
        g.pose().popPose();
    }

    @Override
    public void onClose() {
        // This runs when the screen closes, for example on Escape with no text row focused, so
        // pending text is still saved.
        if (focusedTextRow >= 0) commitTextRow(focusedTextRow);
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
