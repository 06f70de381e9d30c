// Stand-in for Minecraft's command source: its level, permission level and the replies it got.
package net.minecraft.commands;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final ServerLevel level;
    private final int permissionLevel;
    public final List<String> replies = new ArrayList<>();

    public CommandSourceStack(ServerLevel level, int permissionLevel) {
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * Only records the text; broadcastToOps is ignored, unlike Minecraft.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        replies.add(message.get().getString());
    }
}
