// Stand-in for Minecraft's net.minecraft.client.gui.components.SplashRenderer (keeps its text privately; no toString(), as in the game).
package net.minecraft.client.gui.components;

public class SplashRenderer {

    private final String splash;

    public SplashRenderer(String splash) {
        this.splash = splash;
    }
}
