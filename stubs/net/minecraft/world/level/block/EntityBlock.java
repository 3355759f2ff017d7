// Stand-in for Minecraft's net.minecraft.world.level.block.EntityBlock (plain).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    /** The block entity for a newly set state, or null. */
    BlockEntity newBlockEntity(BlockPos pos, BlockState state);
}
