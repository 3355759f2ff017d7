// Stand-in for Minecraft's net.minecraft.util.StringUtil (plain).
package net.minecraft.util;

public class StringUtil {
    public static boolean isAllowedChatCharacter(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }
}
