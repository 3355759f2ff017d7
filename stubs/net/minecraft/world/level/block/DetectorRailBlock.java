// Stand-in for Minecraft's net.minecraft.world.level.block.DetectorRailBlock (plain; rail shapes left out).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class DetectorRailBlock extends BaseRailBlock {
    public DetectorRailBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
