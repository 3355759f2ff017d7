// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (plain; styled code points fed to a sink).
package net.minecraft.util;

import java.util.List;
import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return text.isEmpty() ? EMPTY : sink -> {
            for (int i = 0; i < text.length(); ) {
                // A lone surrogate reaches the sink unchanged here; the game's StringDecomposer
                // passes U+FFFD in its place.
                int codePoint = text.codePointAt(i);
                if (!sink.accept(i, style, codePoint)) {
                    return false;
                }
                i += Character.charCount(codePoint);
            }
            return true;
        };
    }

    static FormattedCharSequence composite(List<FormattedCharSequence> parts) {
        return switch (parts.size()) {
            case 0 -> EMPTY;
            case 1 -> parts.get(0);
            default -> {
                List<FormattedCharSequence> copy = List.copyOf(parts);
                yield sink -> {
                    for (FormattedCharSequence part : copy) {
                        if (!part.accept(sink)) {
                            return false;
                        }
                    }
                    return true;
                };
            }
        };
    }
}
