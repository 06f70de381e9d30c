// Stand-in for Create's display link context: the level, the source position and the source config tag.
package com.simibubi.create.content.redstone.displayLink;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class DisplayLinkContext {
    private final Level level;
    private final BlockPos sourcePos;
    private final CompoundTag sourceConfig = new CompoundTag();

    public DisplayLinkContext(Level level, BlockPos sourcePos) {
        this.level = level;
        this.sourcePos = sourcePos;
    }

    public BlockEntity getSourceBlockEntity() {
        return level.m_7702_(sourcePos);
    }

    public CompoundTag sourceConfig() {
        return sourceConfig;
    }
}
