// Stand-in for Create's linked behaviour: network id and links per network.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.*;

import net.minecraft.nbt.CompoundTag;

public class LogisticallyLinkedBehaviour extends BlockEntityBehaviour {
    private static final Map<UUID, Set<LogisticallyLinkedBehaviour>> LINKS = new HashMap<>();

    public enum RequestType { RESTOCK, REDSTONE, PLAYER }

    public UUID freqId;

    /**
     * The global flag is ignored in this stub; Create keeps it on the behaviour.
     */
    public LogisticallyLinkedBehaviour(SmartBlockEntity be, boolean global) {
        super(be);
    }

    @Override
    public void write(CompoundTag tag, boolean clientPacket) {
        if (freqId != null)
            tag.m_128362_("Freq", freqId);
    }

    @Override
    public void read(CompoundTag tag, boolean clientPacket) {
        if (tag.m_128403_("Freq"))
            freqId = tag.m_128342_("Freq");
    }

    // Links are kept on the server only; a client copy never joins a network.
    public static void keepAlive(LogisticallyLinkedBehaviour link) {
        // A link stays listed until remove is called; nothing here expires it, unlike Create,
        // whose timed link cache drops links that stop being kept alive.
        remove(link);
        if (link.freqId != null && !link.blockEntity.m_58904_().f_46443_)
            LINKS.computeIfAbsent(link.freqId, k -> new LinkedHashSet<>()).add(link);
    }

    public static void remove(LogisticallyLinkedBehaviour link) {
        LINKS.values().removeIf(set -> set.remove(link) && set.isEmpty());
    }

    public static Collection<LogisticallyLinkedBehaviour> getAllPresent(UUID freqId) {
        return new ArrayList<>(LINKS.getOrDefault(freqId, Set.of()));
    }
}
