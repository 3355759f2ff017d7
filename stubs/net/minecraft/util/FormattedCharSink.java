// Stand-in for Minecraft's net.minecraft.util.FormattedCharSink (plain).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    /** Takes one code point with its style; false stops the iteration. */
    boolean accept(int positionInCurrentSequence, Style style, int codePoint);
}
