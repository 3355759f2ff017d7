// Stand-in for Minecraft's net.minecraft.util.StringRepresentable (plain).
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
