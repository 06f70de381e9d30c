// Stand-in for Create's smart block entity: behaviours, NBT write/read with a client flag, and syncing to the client copy.
package com.simibubi.create.foundation.blockEntity;

import java.util.*;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private final List<BlockEntityBehaviour> behaviours = new ArrayList<>();
    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        addBehaviours(behaviours);
    }

    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

    /**
     * Unlike Create, this stub never runs lazy ticks.
     */
    public void setLazyTickRate(int slowTickRate) {
        // lazy ticks are not run here
    }

    public void initialize() {
    }

    public void invalidate() {
    }

    @Override
    public void onLoad() {
        initialize();
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        invalidate();
    }

    protected void write(CompoundTag tag, boolean clientPacket) {
        behaviours.forEach(b -> b.write(tag, clientPacket));
    }

    protected void read(CompoundTag tag, boolean clientPacket) {
        behaviours.forEach(b -> b.read(tag, clientPacket));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        write(tag, false);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        read(tag, false);
    }

    @Override
    public Packet<?> m_58483_() {
        CompoundTag tag = new CompoundTag();
        write(tag, true);
        return new ClientboundBlockEntityDataPacket(f_58858_, tag);
    }

    @Override
    public void onDataPacket(ClientboundBlockEntityDataPacket packet) {
        read(packet.getTag(), true);
    }

    /**
     * Unlike Create's block update through the level, this stub hands the update packet straight
     * to the client copy at this position, and only from the server side.
     */
    public void sendData() {
        Level client = Minecraft.m_91087_().f_91073_;
        if (f_58857_ == null || f_58857_.f_46443_ || client == null)
            return;
        BlockEntity copy = client.m_7702_(f_58858_);
        if (copy != null && m_58483_() instanceof ClientboundBlockEntityDataPacket packet)
            copy.onDataPacket(packet);
    }
}
