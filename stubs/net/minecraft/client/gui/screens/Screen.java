// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (keeps minecraft, font, size and children; no rendering, no narration).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    protected Minecraft minecraft;
    private boolean initialized;
    public int width;
    public int height;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Only the background is drawn, whereas the game's Screen then renders each widget added
        // with addRenderableWidget, which this stub lacks, so subclasses draw their own widgets.
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        // Tab and arrow keys, which the game turns into focus navigation, fall through to the
        // children here and do nothing more.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /** The game focuses the first widget here only when the last input came from the keyboard; here it never does. */
    protected void setInitialFocus() {
    }

    protected void setInitialFocus(GuiEventListener listener) {
        clearFocus();
        setFocused(listener);
    }

    public void clearFocus() {
        setFocused((GuiEventListener) null);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    protected <T extends GuiEventListener> T addWidget(T widget) {
        children.add(widget);
        return widget;
    }

    protected void clearWidgets() {
        children.clear();
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        if (!initialized) {
            init();
            setInitialFocus();
        } else {
            repositionElements();
        }
        initialized = true;
    }

    protected void rebuildWidgets() {
        clearWidgets();
        clearFocus();
        init();
        setInitialFocus();
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    protected void init() {
    }

    public void removed() {
    }

    public void added() {
    }

    /** The game draws the blurred world or the menu background here; nothing is drawn in the stand-in. */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    public boolean isPauseScreen() {
        return true;
    }

    protected void repositionElements() {
        rebuildWidgets();
    }
}
