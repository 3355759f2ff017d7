// Stand-in for Minecraft's net.minecraft.world.level.StructureManager (plain; the structure starts of one level).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    /** The start of this structure whose pieces hold the position, or StructureStart.INVALID_START. */
    public StructureStart getStructureAt(BlockPos pos, Structure structure) {
        for (StructureStart start : starts) {
            // Only the whole bounding box is checked; the game also checks each piece's box.
            if (start.isValid() && start.getStructure() == structure && start.getBoundingBox().isInside(pos)) {
                return start;
            }
        }
        return StructureStart.INVALID_START;
    }

    /** Stand-in: the game places structure starts in chunks while it generates them. */
    public void addStart(StructureStart start) {
        starts.add(start);
    }
}
