// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure (plain; generation settings and pieces left out).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
    protected Structure() {
    }
}
