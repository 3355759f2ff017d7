// Stand-in for Minecraft's net.minecraft.client.Minecraft (the client: player, open screen, font, window size, splashes; no game loop).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.SplashManager;

public class Minecraft {
    private static Minecraft instance;

    public final Font font;
    public LocalPlayer player;
    public Screen screen;
    private final Window window;
    private final SplashManager splashManager;

    /**
     * Stand-in: the game is constructed from its GameConfig and opens a real window; here the window is the
     * default 854 x 480 at GUI scale 2 (427 x 240 GUI pixels). Like the game's, the new client becomes the instance.
     */
    public Minecraft() {
        instance = this;
        this.font = new Font();
        this.window = new Window(427, 240);
        this.splashManager = new SplashManager();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public SplashManager getSplashManager() {
        return splashManager;
    }

    /** As the game's: the old screen is removed, the new one added and initialised with the GUI-scaled size (no title or death screen replaces null). */
    public void setScreen(Screen guiScreen) {
        Screen old = this.screen;
        if (old != null && guiScreen != old) {
            old.removed();
        }
        this.screen = guiScreen;
        if (guiScreen != null) {
            guiScreen.added();
            guiScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }
}
