/*
 * Runs one stock link from setup to printout. The host side registers a colony whose hut asks for
 * 40 oak logs through the player resolver and 10 bread through the retrying resolver. It also
 * fills a packager on a fresh network with 25 logs and 64 bread. The player side places a link
 * tuned to that network, opens it with an empty hand, types an address and confirms. The game then
 * ticks, and the program prints what the packager sent and what the link promises.
 */
import DaldeNor.Mods.createminecolonies.Createminecolonies;
import DaldeNor.Mods.createminecolonies.blockentity.ColonyWarehouseStockLinkBlockEntity;

import com.minecolonies.api.colony.*;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.requestsystem.manager.RequestManager;
import com.minecolonies.api.colony.requestsystem.requestable.Stack;
import com.simibubi.create.content.logistics.packager.Packager;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBlockItem;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.util.UUID;

import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraftforge.fml.loading.GameHost;

/**
 * One run of the stock link: the host's part (a colony with two requests, a network with one
 * packager) and the player's (place a tuned link, type an address, confirm), then one poll.
 */
public class StockLinkExample {

    public static void main(String[] args) {
        GameHost game = new GameHost();
        BlockPos pos = new BlockPos(0, 64, 0);
        Item logs = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("oak_log"));
        Item bread = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("bread"));

        // The link is placed at pos, the colony's own centre, so the poll finds it inside the
        // colony; a link outside any colony is skipped.
        Colony colony = new Colony("Example Colony", game.level, pos, 64);
        IColonyManager.getInstance().addColony(colony);
        IBuilding hut = colony.addBuilding("Builder's Hut", new BlockPos(10, 64, 10));
        RequestManager requests = colony.getRequestManager();
        requests.assignRequest(requests.createRequest(hut, new Stack(new ItemStack(logs), 40)), requests.getPlayerResolver());
        // A poll sends the lesser of request and stock: 25 of the 40 logs, and all 10 bread out of
        // 64.
        requests.assignRequest(requests.createRequest(hut, new Stack(new ItemStack(bread), 10)), requests.getRetryingRequestResolver());
        UUID network = UUID.randomUUID();
        Packager packager = new Packager(network);
        packager.items.add(new ItemStack(logs, 25));
        packager.items.add(new ItemStack(bread, 64));

        ItemStack stockLink = new ItemStack(Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_ITEM.get());
        // Tuning the item before placing gives the placed block its network; an untuned link skips
        // every poll.
        LogisticallyLinkedBlockItem.assignFrequency(stockLink, game.player, network);
        game.hold(stockLink);
        game.place(pos);
        // The hand is emptied because using the block with a tuned link in hand retunes it instead
        // of opening the screen.
        game.hold(ItemStack.f_41583_);
        game.use(pos);
        Screen screen = game.screen();
        // The edit box is clicked first so the keystrokes that follow land in the address field.
        click(screen, EditBox.class);
        "Colony Warehouse".chars().forEach(c -> screen.m_5534_((char) c, 0));
        // The first icon button confirms, saving the address and closing the screen; the second
        // discards the edits.
        click(screen, IconButton.class);
        // Polls fall on the first tick and 40 ticks later; the second sends nothing because the
        // first poll's promises still cover both requests.
        game.tick(41);

        // Expected: 25 oak logs and 10 bread sent to 'Colony Warehouse', and promises for the same
        // two stacks.
        for (Packager.Package sent : packager.sent)
            System.out.println("sent " + sent.count() + " x " + BuiltInRegistries.f_257033_.m_7981_(sent.stack().m_41720_())
                    + " to '" + sent.address() + "'");
        ((ColonyWarehouseStockLinkBlockEntity) game.level.m_7702_(pos)).getPromises().forEach(p -> System.out.println(
                "promised " + p.promisedStack.count + " x " + BuiltInRegistries.f_257033_.m_7981_(p.promisedStack.stack.m_41720_())));
    }

    /** Clicks the first widget of the type: the address box, or the confirm button. */
    private static void click(Screen screen, Class<? extends AbstractWidget> type) {
        // Takes the first child widget of the type and throws if the screen has none.
        AbstractWidget widget = screen.m_6702_().stream().filter(type::isInstance).findFirst().orElseThrow();
        // Clicks one pixel inside the widget's top-left corner so the click hits the widget
        // itself.
        screen.m_6375_(widget.m_252754_() + 1, widget.m_252907_() + 1, 0);
    }
}
