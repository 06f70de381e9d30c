/*
 * Carries a stock link address from a client to the server and applies it to the block entity
 * behind the sender's open stock link menu. Work is queued onto the server thread and silently
 * dropped when there is no sender, the open menu is another kind, or it has no block entity. The
 * stored value is trimmed and length-capped, then copied into the menu's local state as well.
 */
package DaldeNor.Mods.createminecolonies.network;

import DaldeNor.Mods.createminecolonies.menu.ColonyWarehouseStockLinkMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public record UpdateAddressPacket(String address) {

    /**
     * Character limit shared by encode, decode and the server-side trim below.
     */
    public static final int MAX_LEN = 64;

    public static void encode(UpdateAddressPacket packet, FriendlyByteBuf buf) {
        buf.m_130072_(packet.address, MAX_LEN);
    }

    public static UpdateAddressPacket decode(FriendlyByteBuf buf) {
        return new UpdateAddressPacket(buf.m_130136_(MAX_LEN));
    }

    public static void handle(UpdateAddressPacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            AbstractContainerMenu menu = player.f_36096_;
            if (!(menu instanceof ColonyWarehouseStockLinkMenu stockLinkMenu)) return;
            if (stockLinkMenu.blockEntity == null) return;
            // Example: "  dock  " becomes "dock"; a 70-character string is cut to its first 64.
            String sanitized = packet.address.strip();
            if (sanitized.length() > MAX_LEN) sanitized = sanitized.substring(0, MAX_LEN);
            stockLinkMenu.blockEntity.setAddress(sanitized);
            stockLinkMenu.setAddressLocal(sanitized);
        });
        context.setPacketHandled(true);
    }
}
