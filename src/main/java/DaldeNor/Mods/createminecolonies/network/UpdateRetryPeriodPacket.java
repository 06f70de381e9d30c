/*
 * Carries a promise expiry period in seconds from a client to the server, which clamps it and
 * stores it on the block entity of the sender's open stock link menu. The packet is marked handled
 * at once, even when the queued checks later drop it because there is no sender, the open menu is
 * another kind, or it has no block entity.
 */
package DaldeNor.Mods.createminecolonies.network;

import DaldeNor.Mods.createminecolonies.menu.ColonyWarehouseStockLinkMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public record UpdateRetryPeriodPacket(int seconds) {

    public static final int MAX_SECONDS = 1800;

    public static void encode(UpdateRetryPeriodPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.seconds);
    }

    public static UpdateRetryPeriodPacket decode(FriendlyByteBuf buf) {
        return new UpdateRetryPeriodPacket(buf.m_130242_());
    }

    public static void handle(UpdateRetryPeriodPacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            AbstractContainerMenu menu = player.f_36096_;
            if (!(menu instanceof ColonyWarehouseStockLinkMenu stockLinkMenu)) return;
            if (stockLinkMenu.blockEntity == null) return;
            // Clamps to 0..1800, so -5 becomes 0, 2400 becomes 1800, and 90 stays 90.
            int sanitized = Math.max(0, Math.min(packet.seconds, MAX_SECONDS));
            stockLinkMenu.blockEntity.setPromiseExpirySeconds(sanitized);
        });
        context.setPacketHandled(true);
    }
}
