// Stand-in for Minecraft's net.minecraft.world.level.block.WeightedPressurePlateBlock (plain; the block set type and weight are left out).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class WeightedPressurePlateBlock extends BasePressurePlateBlock {
    public WeightedPressurePlateBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
