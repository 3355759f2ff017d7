// Stand-in for Minecraft's net.minecraft.world.level.block.AbstractChestBlock (plain).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Drops the game's block-entity-type supplier.
 */
public abstract class AbstractChestBlock<E extends BlockEntity> extends BaseEntityBlock {
    protected AbstractChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
