/*
 * Carries no data. The server, on receiving it, clears the promises of the stock link whose menu
 * the sending player has open, and ignores it when no such menu is open.
 */
package DaldeNor.Mods.createminecolonies.network;

import DaldeNor.Mods.createminecolonies.menu.ColonyWarehouseStockLinkMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public record ClearPromisesPacket() {

    public static void encode(ClearPromisesPacket packet, FriendlyByteBuf buf) {
    }

    public static ClearPromisesPacket decode(FriendlyByteBuf buf) {
        return new ClearPromisesPacket();
    }

    public static void handle(ClearPromisesPacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The clearing is queued as main-thread work, while the packet is marked handled at once
        // below.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            AbstractContainerMenu menu = player.f_36096_;
            // Only the stock link in the sender's open menu is cleared.
            if (!(menu instanceof ColonyWarehouseStockLinkMenu stockLinkMenu)) return;
            // Only a menu built from a block entity has one to clear; without it the packet does
            // nothing.
            if (stockLinkMenu.blockEntity == null) return;
            stockLinkMenu.blockEntity.clearPromises();
        });
        context.setPacketHandled(true);
    }
}
