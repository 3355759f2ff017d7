// Stand-in for Minecraft's net.minecraft.client.gui.Font (no glyphs: every code point is 6 pixels wide; wraps by words like the game).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** Stand-in: the game measures each glyph of its font sets; here every code point has the same advance. */
    private static final int GLYPH_WIDTH = 6;

    public final int lineHeight = 9;

    /** Stand-in: the game builds its Font from the loaded font sets. */
    public Font() {
    }

    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * GLYPH_WIDTH;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        int[] count = {0};
        text.accept((pos, style, codePoint) -> {
            count[0]++;
            return true;
        });
        return count[0] * GLYPH_WIDTH;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = 0;
        int width = 0;
        while (end < text.length()) {
            int codePoint = text.codePointAt(end);
            if (width + GLYPH_WIDTH > maxWidth) {
                break;
            }
            width += GLYPH_WIDTH;
            end += Character.charCount(codePoint);
        }
        return text.substring(0, end);
    }

    /**
     * Wraps as the game's StringSplitter does: a line breaks at its last space once it grows wider than maxWidth
     * (or before the overflowing character when it has no space), and at '\n'; the space or '\n' at a break is
     * dropped. Empty text gives no line.
     */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<Style> styles = new ArrayList<>();
        StringBuilder chars = new StringBuilder();
        text.visit((style, content) -> {
            for (int i = 0; i < content.length(); i++) {
                chars.append(content.charAt(i));
                styles.add(style);
            }
            return Optional.empty();
        }, Style.EMPTY);

        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        boolean afterNewline = false;
        while (start < chars.length()) {
            int lastSpace = -1;
            int width = 0;
            boolean hadChar = false;
            int breakAt = -1;
            int i = start;
            while (i < chars.length()) {
                int codePoint = Character.codePointAt(chars, i);
                if (codePoint == '\n') {
                    breakAt = i;
                    break;
                }
                if (codePoint == ' ') {
                    lastSpace = i;
                }
                width += GLYPH_WIDTH;
                if (hadChar && width > maxWidth) {
                    breakAt = lastSpace != -1 ? lastSpace : i;
                    break;
                }
                hadChar = true;
                i += Character.charCount(codePoint);
            }
            if (breakAt == -1) {
                lines.add(line(chars, styles, start, chars.length()));
                return lines;
            }
            lines.add(line(chars, styles, start, breakAt));
            char at = chars.charAt(breakAt);
            afterNewline = at == '\n';
            start = at == ' ' || at == '\n' ? breakAt + 1 : breakAt;
        }
        if (afterNewline) {
            lines.add(FormattedCharSequence.EMPTY);
        }
        return lines;
    }

    private static FormattedCharSequence line(CharSequence chars, List<Style> styles, int start, int end) {
        List<FormattedCharSequence> parts = new ArrayList<>();
        int runStart = start;
        for (int i = start + 1; i <= end; i++) {
            if (i == end || !styles.get(i).equals(styles.get(runStart))) {
                parts.add(FormattedCharSequence.forward(chars.subSequence(runStart, i).toString(), styles.get(runStart)));
                runStart = i;
            }
        }
        return FormattedCharSequence.composite(parts);
    }
}
