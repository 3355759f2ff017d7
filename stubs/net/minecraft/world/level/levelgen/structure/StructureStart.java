// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart (plain; one box stands for the structure's pieces).
package net.minecraft.world.level.levelgen.structure;

public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, null);

    private final Structure structure;
    private final BoundingBox boundingBox;

    /** Stand-in: the game builds a start from the structure's generated pieces; here one box covers them all. */
    public StructureStart(Structure structure, BoundingBox boundingBox) {
        this.structure = structure;
        this.boundingBox = boundingBox;
    }

    public Structure getStructure() {
        return structure;
    }

    public BoundingBox getBoundingBox() {
        if (boundingBox == null) {
            throw new IllegalStateException("Unable to calculate boundingbox without pieces");
        }
        return boundingBox;
    }

    public boolean isValid() {
        return boundingBox != null;
    }
}
