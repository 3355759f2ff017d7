// Stand-in for Minecraft's net.minecraft.world.level.block.EnderChestBlock (plain).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class EnderChestBlock extends AbstractChestBlock<BlockEntity> {
    public EnderChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null; // stand-in: this block's block entity is left out (nothing reads it)
    }
}
