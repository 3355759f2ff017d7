// Stand-in for Minecraft's net.minecraft.client.gui.screens.ChatScreen (the chat input box; no chat history, suggestions or sending).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    protected EditBox input;
    private String initial;

    public ChatScreen(String initial) {
        // The game's title is the translation of "chat_screen.title".
        super(Component.literal("Chat screen"));
        this.initial = initial;
    }

    /** As the game's: the input box along the bottom, unbordered, 256 characters, holding the initial text. */
    @Override
    protected void init() {
        this.input = new EditBox(this.font, 4, this.height - 12, this.width - 4, 12, Component.literal("Chat"));
        this.input.setMaxLength(256);
        this.input.setBordered(false);
        this.input.setValue(this.initial);
        this.input.setCanLoseFocus(false);
        this.addWidget(this.input);
    }

    @Override
    protected void setInitialFocus() {
        this.setInitialFocus(this.input);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(2, this.height - 14, this.width - 2, this.height - 2, Integer.MIN_VALUE);
        this.input.render(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
