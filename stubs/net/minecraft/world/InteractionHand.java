// Stand-in for Minecraft's net.minecraft.world.InteractionHand (plain; no game logic beyond what the mod reads).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
