// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (plain; the message id and hunger cost of a kind of damage).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
