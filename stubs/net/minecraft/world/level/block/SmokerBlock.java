// Stand-in for Minecraft's net.minecraft.world.level.block.SmokerBlock (plain).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SmokerBlock extends AbstractFurnaceBlock {
    public SmokerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
