// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (plain; a block with property values).
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Offers few of the game's state methods and no per-state cache, so each call reads the block's
 * properties again.
 */
public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        super(owner, values, definition);
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return owner.builtInRegistryHolder().is(tag);
    }

    public boolean isAir() {
        return owner.properties().isAir;
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        return owner.properties().destroyTime;
    }

    public int getLightEmission() {
        return owner.properties().lightEmission.applyAsInt(this);
    }

    public boolean canOcclude() {
        return owner.properties().canOcclude;
    }

    public boolean propagatesSkylightDown(BlockGetter level, BlockPos pos) {
        return owner.propagatesSkylightDown(this, level, pos);
    }
}
