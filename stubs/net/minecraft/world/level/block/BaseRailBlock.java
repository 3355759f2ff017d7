// Stand-in for Minecraft's net.minecraft.world.level.block.BaseRailBlock (plain).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Drops the game's isStraight argument.
 */
public abstract class BaseRailBlock extends Block {
    protected BaseRailBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
