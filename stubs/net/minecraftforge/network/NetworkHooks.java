// Stand-in for Forge's screen opening: server menu, extra buffer, client menu and the registered screen.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.*;

public class NetworkHooks {
    private static int nextContainerId = 1;

    @SuppressWarnings("unchecked")
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        // One global counter that never wraps, where the game counts per player from 1 to 100.
        int id = nextContainerId++;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null)
            return;
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);

        Minecraft minecraft = Minecraft.m_91087_();
        MenuType<AbstractContainerMenu> type = (MenuType<AbstractContainerMenu>) menu.m_6772_();
        AbstractContainerMenu clientMenu = type.create(id, minecraft.f_91074_.m_150109_(), buf);
        minecraft.f_91074_.f_36096_ = clientMenu;
        // The client screen opens within this same call, where the game sends it in a packet.
        MenuScreens.create(type, minecraft, clientMenu, provider.m_5446_());
    }
}
