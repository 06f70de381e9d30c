/*
 * Builds one test world: a game host, a colony named Testville around POS with one hut, and a
 * packager on a fresh network. The tests read that packager's stock and sent packages. Helpers
 * create requests from the hut, stock the packager, and place links with or without a network.
 * They also drive the link's screen by clicks, scrolls, typing and rendering to text. The
 * constructor registers the colony so links placed later can find it.
 */
package DaldeNor.Mods.createminecolonies;

import DaldeNor.Mods.createminecolonies.blockentity.ColonyWarehouseStockLinkBlockEntity;

import com.minecolonies.api.colony.*;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.requestsystem.manager.RequestManager;
import com.minecolonies.api.colony.requestsystem.requestable.Stack;
import com.minecolonies.api.colony.requestsystem.resolver.IRequestResolver;
import com.minecolonies.api.colony.requestsystem.token.IToken;
import com.simibubi.create.content.logistics.packager.Packager;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBlockItem;
import com.simibubi.create.foundation.gui.widget.ScrollInput;

import java.io.*;
import java.util.*;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraftforge.fml.loading.GameHost;

/** A loaded game, a colony around POS with one hut, and a network with one packager. */
class Fixture {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    static final Item LOG = item("oak_log");
    static final Item BREAD = item("bread");
    final GameHost game = new GameHost();
    /**
     * With 32 here, links at POS and a few blocks away count as inside the colony, while one at
     * (100, 64, 0) does not.
     */
    final Colony colony = new Colony("Testville", game.level, POS, 32);
    final IBuilding hut = colony.addBuilding("Hut", new BlockPos(5, 64, 5));
    final RequestManager requests = colony.getRequestManager();
    final UUID network = UUID.randomUUID();
    final Packager packager = new Packager(network);

    Fixture() {
        IColonyManager.getInstance().addColony(colony);
    }

    static Item item(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
    }

    /**
     * Gives the item's id as text, such as minecraft:oak_log, the form used in the asserted lists.
     */
    static String key(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
    }

    IToken<?> request(Object requestable, IRequestResolver<?> resolver) {
        IToken<?> token = requests.createRequest(hut, requestable);
        // A null resolver leaves the request unassigned, which the display source's
        // player-and-retrying filter leaves out.
        if (resolver != null)
            requests.assignRequest(token, resolver);
        return token;
    }

    IToken<?> request(Item item, int count, IRequestResolver<?> resolver) {
        return request(new Stack(new ItemStack(item), count), resolver);
    }

    /**
     * Requests made this way go to the player resolver.
     */
    IToken<?> request(Item item, int count) {
        return request(item, count, requests.getPlayerResolver());
    }

    void stock(Item item, int count) {
        packager.items.add(new ItemStack(item, count));
    }

    /**
     * A null frequency yields an untuned stack, which places a link with no network.
     */
    ItemStack linkStack(UUID freq) {
        ItemStack stack = new ItemStack(Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_ITEM.get());
        if (freq != null)
            LogisticallyLinkedBlockItem.assignFrequency(stack, game.player, freq);
        return stack;
    }

    ColonyWarehouseStockLinkBlockEntity place(BlockPos pos, UUID freq) {
        game.hold(linkStack(freq));
        game.place(pos);
        // The hand is emptied so a later use opens the screen instead of retuning the link.
        game.hold(ItemStack.f_41583_);
        return (ColonyWarehouseStockLinkBlockEntity) game.level.m_7702_(pos);
    }

    /**
     * A link on the fixture's network with address Depot, the state a poll needs before it sends
     * anything.
     */
    ColonyWarehouseStockLinkBlockEntity ready() {
        ColonyWarehouseStockLinkBlockEntity link = place(POS, network);
        link.setAddress("Depot");
        return link;
    }

    /**
     * The client level's copy of the block entity at POS, filled from what the server sends to
     * clients.
     */
    ColonyWarehouseStockLinkBlockEntity clientLink() {
        return (ColonyWarehouseStockLinkBlockEntity) game.clientLevel.m_7702_(POS);
    }

    /**
     * Each package as "count id to address", for example "25 minecraft:oak_log to Depot".
     */
    List<String> sent() {
        return packager.sent.stream().map(p -> p.count() + " " + key(p.stack()) + " to " + p.address()).toList();
    }

    static List<String> promises(ColonyWarehouseStockLinkBlockEntity link) {
        return link.getPromises().stream().map(p -> p.promisedStack.count + " " + key(p.promisedStack.stack)).toList();
    }

    Screen open() {
        game.use(POS);
        return game.screen();
    }

    static <T extends AbstractWidget> T widget(Screen screen, Class<T> type, int index) {
        // Picks the index-th widget of the type in child order; among icon buttons, index 0
        // confirms and index 1 discards.
        return screen.m_6702_().stream().filter(type::isInstance).map(type::cast).skip(index).findFirst().orElseThrow();
    }

    static void click(Screen screen, int x, int y) {
        screen.m_6375_(x, y, 0);
    }

    static void click(Screen screen, AbstractWidget widget) {
        // Clicks one pixel inside the widget's top-left corner.
        click(screen, widget.m_252754_() + 1, widget.m_252907_() + 1);
    }

    static void scroll(Screen screen, int times) {
        // Scrolls the first scroll input, the expiry selector, one step per iteration; three steps
        // from 0 reach 120 seconds.
        AbstractWidget input = widget(screen, ScrollInput.class, 0);
        for (int i = 0; i < times; i++)
            screen.m_6050_(input.m_252754_() + 1, input.m_252907_() + 1, 1);
    }

    static void type(Screen screen, String text) {
        text.chars().forEach(c -> screen.m_5534_((char) c, 0));
    }

    static String render(Screen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        // Joins drawn entries with newlines; callers append one more newline to match a whole
        // entry such as "text 2m".
        return String.join("\n", graphics.drawn);
    }

    /**
     * Turns debug logging on and swaps System.err for a buffer only for these ticks, then returns
     * what the poll wrote. The finally block restores both even if a tick throws, so later tests
     * neither log nor lose the real stream.
     */
    String logged(int ticks) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Config.debugLogging = true;
        System.setErr(new PrintStream(out, true));
        try {
            game.tick(ticks);
        } finally {
            System.setErr(err);
            Config.debugLogging = false;
        }
        return out.toString();
    }
}
