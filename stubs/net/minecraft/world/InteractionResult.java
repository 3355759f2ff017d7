// Stand-in for Minecraft's net.minecraft.world.InteractionResult (plain; no game logic beyond what the mod reads).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    SUCCESS_NO_ITEM_USED,
    CONSUME,
    CONSUME_PARTIAL,
    PASS,
    FAIL
}
