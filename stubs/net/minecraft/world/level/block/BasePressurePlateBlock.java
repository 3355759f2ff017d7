// Stand-in for Minecraft's net.minecraft.world.level.block.BasePressurePlateBlock (plain).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Drops the game's BlockSetType argument.
 */
public abstract class BasePressurePlateBlock extends Block {
    protected BasePressurePlateBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
