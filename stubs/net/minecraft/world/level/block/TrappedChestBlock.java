// Stand-in for Minecraft's net.minecraft.world.level.block.TrappedChestBlock (plain).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Inherits the null block entity; the game gives a TrappedChestBlockEntity.
 */
public class TrappedChestBlock extends ChestBlock {
    public TrappedChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
