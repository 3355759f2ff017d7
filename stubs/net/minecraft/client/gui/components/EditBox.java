// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox (text kept with the cursor at its end; typing and backspace only; no selection).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private boolean canLoseFocus = true;
    private int displayPos;
    private final int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        scrollToEnd();
    }

    public String getValue() {
        return value;
    }

    /**
     * Appends at the end without filtering, whereas the game's EditBox inserts at the cursor,
     * replaces any selection and strips characters chat disallows.
     */
    public void insertText(String textToWrite) {
        int room = maxLength - value.length();
        if (room > 0) {
            value = value + (textToWrite.length() > room ? textToWrite.substring(0, room) : textToWrite);
            scrollToEnd();
        }
    }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
        }
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setCanLoseFocus(boolean canLoseFocus) {
        this.canLoseFocus = canLoseFocus;
    }

    public int getInnerWidth() {
        return bordered ? width - 8 : width;
    }

    @Override
    public void setFocused(boolean focused) {
        if (canLoseFocus || focused) {
            super.setFocused(focused);
        }
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!visible || !isFocused()) {
            return false;
        }
        if (StringUtil.isAllowedChatCharacter(codePoint)) {
            insertText(Character.toString(codePoint));
            return true;
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !isFocused()) {
            return false;
        }
        // 259 is GLFW's backspace; the game's EditBox also handles delete, arrows, home and end
        // and whole-word deletion with Control, which this stub ignores.
        if (keyCode == 259) {
            if (!value.isEmpty()) {
                value = value.substring(0, value.offsetByCodePoints(value.length(), -1));
                scrollToEnd();
            }
            return true;
        }
        return false;
    }

    /** Draws the visible part of the text as the game does (the blinking cursor is left out). */
    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        String shown = font.plainSubstrByWidth(value.substring(displayPos), getInnerWidth());
        int x = bordered ? getX() + 4 : getX();
        int y = bordered ? getY() + (height - 8) / 2 : getY();
        if (!shown.isEmpty()) {
            guiGraphics.drawString(font, shown, x, y, textColor, true);
        }
    }

    private void scrollToEnd() {
        displayPos = Math.min(displayPos, value.length());
        while (displayPos < value.length() && font.width(value.substring(displayPos)) > getInnerWidth()) {
            displayPos++;
        }
    }
}
