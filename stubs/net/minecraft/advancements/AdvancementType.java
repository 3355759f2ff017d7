// Stand-in for Minecraft's net.minecraft.advancements.AdvancementType (plain).
package net.minecraft.advancements;

public enum AdvancementType {
    TASK,
    CHALLENGE,
    GOAL
}
