// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BeehiveBlockEntity (plain; keeps the bees that entered it, no bee AI).
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlockEntity extends BlockEntity {
    public static final int MAX_OCCUPANTS = 3;
    private final List<EntityType<?>> stored = new ArrayList<>();

    public BeehiveBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityType.BEEHIVE, pos, blockState);
    }

    public boolean isEmpty() {
        return stored.isEmpty();
    }

    public int getOccupantCount() {
        return stored.size();
    }

    /** The bee goes into the hive and leaves the level, as in the game. */
    public void addOccupant(Entity occupant) {
        if (stored.size() < MAX_OCCUPANTS) {
            stored.add(occupant.getType());
            occupant.discard();
        }
    }
}
