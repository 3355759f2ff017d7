// Stand-in for Minecraft's net.minecraft.world.level.block.PressurePlateBlock (plain; the block set type is left out).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class PressurePlateBlock extends BasePressurePlateBlock {
    public PressurePlateBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
