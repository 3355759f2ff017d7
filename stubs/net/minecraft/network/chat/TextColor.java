// Stand-in for Minecraft's net.minecraft.network.chat.TextColor (plain RGB colour, named for legacy colours).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static TextColor fromRgb(int color) {
        return new TextColor(color, null);
    }

    /** The colour of a colour formatting, or null for the styles and RESET. */
    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        return formatting.isColor() ? new TextColor(formatting.getColor(), formatting.getName()) : null;
    }

    public int getValue() {
        return value;
    }

    public String serialize() {
        return name != null ? name : String.format(java.util.Locale.ROOT, "#%06X", value);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TextColor other && value == other.value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return serialize();
    }
}
