// Stand-in for Minecraft's net.minecraft.core.HolderOwner (plain marker for who made a Holder.Reference).
package net.minecraft.core;

public interface HolderOwner<T> {
}
