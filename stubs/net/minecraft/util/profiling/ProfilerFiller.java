// Stand-in for Minecraft's net.minecraft.util.profiling.ProfilerFiller (plain).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    void push(String name);

    void pop();
}
