// Stand-in for Minecraft's net.minecraft.client.resources.SplashManager (holds the splash lines; no resource loading, no date specials).
package net.minecraft.client.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.client.gui.components.SplashRenderer;

public class SplashManager {
    private static final Random RANDOM = new Random();
    private final List<String> splashes = new ArrayList<>();

    /** Stand-in: the game reads these lines from texts/splashes.txt on resource reload. */
    public void setSplashes(List<String> splashes) {
        this.splashes.clear();
        this.splashes.addAll(splashes);
    }

    public SplashRenderer getSplash() {
        if (splashes.isEmpty()) return null;
        return new SplashRenderer(splashes.get(RANDOM.nextInt(splashes.size())));
    }
}
