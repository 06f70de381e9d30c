/*
 * Runs each stock link feature end to end through the game host. The features are registration at
 * load, placing and tuning, the screen's address, expiry and promise views, and polling with
 * promises. They also include debug transcripts, saving and the client copy, the display source,
 * the clear command and removal. Tests act as a player would and check what the packager sent,
 * what the link promises and what the screen draws. In these tests the poll runs on the first tick
 * and every 40 ticks after, so counts such as 41 and 601 land on a poll.
 */
package DaldeNor.Mods.createminecolonies;

import static DaldeNor.Mods.createminecolonies.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import DaldeNor.Mods.createminecolonies.blockentity.ColonyWarehouseStockLinkBlockEntity;
import DaldeNor.Mods.createminecolonies.network.*;

import com.minecolonies.api.colony.requestsystem.request.RequestState;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBehaviour;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;
import com.simibubi.create.foundation.gui.ModularGuiLineBuilder;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.util.*;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

import org.junit.jupiter.api.Test;

/** One test for each feature, run from the start as the game loads the mod. */
class StockLinkFeaturesTest {
    final Fixture f = new Fixture();

    @Test
    void loadingRegistersEverything() throws CommandSyntaxException {
        // The creative tab lists only the stock link item, which is also its icon.
        CreativeModeTab tab = Createminecolonies.CREATIVE_TAB.get();
        assertEquals("Create: MineColonies", tab.m_40786_().getString());
        assertEquals(List.of(Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_ITEM.get()),
                tab.getDisplayItems().stream().map(s -> s.m_41720_()).toList());
        assertSame(Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_ITEM.get(), tab.m_40787_().m_41720_());
        // The display source is registered for the stock link's block entity type.
        assertEquals(List.of(Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_DISPLAY_SOURCE.get()),
                DisplaySource.BY_BLOCK_ENTITY.get(Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_BE.get()));
        // With no stock link menu open the packet does nothing, and with no links placed the
        // command reports zeros.
        ModNetworking.CHANNEL.sendToServer(new ClearPromisesPacket());
        assertEquals(List.of("Cleared 0 promise(s) from 0 stock link(s)"), f.game.command("createminecolonies clearpromises", 2));
    }

    @Test
    void placingFacesThePlayerAndTakesTheNetwork() {
        // A player facing east places the block facing west, toward the player.
        f.game.face(Direction.EAST);
        ColonyWarehouseStockLinkBlockEntity link = f.place(POS, f.network);
        assertEquals(Direction.WEST, f.game.level.m_8055_(POS).m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(f.network, link.behaviour.freqId);
        // An untuned item places a link with no network.
        assertNull(f.place(new BlockPos(1, 64, 0), null).behaviour.freqId);
    }

    @Test
    void usingATunedItemRetunesWithoutOpeningTheScreen() {
        ColonyWarehouseStockLinkBlockEntity link = f.place(POS, f.network);
        UUID other = UUID.randomUUID();
        f.game.hold(f.linkStack(other));
        // Using the block with a differently tuned link in hand retunes it and consumes the use,
        // so no screen opens.
        assertEquals(InteractionResult.CONSUME, f.game.use(POS));
        assertEquals(other, link.behaviour.freqId);
        assertEquals(List.of("tuned to this network"), f.game.player.messages);
        assertNull(f.game.screen());
    }

    @Test
    void openingShowsStoredSettingsAndColony() {
        ColonyWarehouseStockLinkBlockEntity link = f.ready();
        link.setPromiseExpirySeconds(90);
        Screen screen = f.open();
        assertEquals("Colony Warehouse Stock Link", screen.m_96636_().getString());
        assertEquals("Depot", widget(screen, EditBox.class, 0).m_94155_());
        // Hovering at (202, 81) shows the linked colony, and the stored 90 seconds shows as the 2m
        // state.
        String drawn = render(screen, 202, 81);
        assertTrue(drawn.contains("text 2m\n") && drawn.contains("tooltip Linked Colony | Testville"), drawn);
    }

    @Test
    void confirmSavesAddressAndExpiryAndTrashSavesNothing() {
        ColonyWarehouseStockLinkBlockEntity link = f.place(POS, f.network);
        Screen screen = f.open();
        click(screen, widget(screen, EditBox.class, 0));
        // A leading space plus 70 letters is saved as 63 letters: the space is gone and the
        // address stops at 63 characters.
        type(screen, " " + "a".repeat(70));
        // Three steps from the default 0 reach 120 seconds.
        scroll(screen, 3);
        click(screen, widget(screen, IconButton.class, 0));
        assertEquals("a".repeat(63), link.getAddress());
        assertEquals(120, link.getPromiseExpirySeconds());
        assertNull(f.game.screen());

        screen = f.open();
        type(screen, "x");
        // The second icon button closes the screen without saving the typed x.
        click(screen, widget(screen, IconButton.class, 1));
        assertEquals("a".repeat(63), link.getAddress());
        assertNull(f.game.screen());
        screen = f.open();
        // Forty steps run past the top state, which holds at 1800 seconds.
        scroll(screen, 40);
        click(screen, widget(screen, IconButton.class, 0));
        assertEquals(1800, link.getPromiseExpirySeconds());
    }

    @Test
    void promisesViewAndSlotTooltips() {
        f.ready().setPromiseExpirySeconds(60);
        Screen screen = f.open();
        // (180, 147) is the promise slot, and (120, 123) toggles the list view of promises.
        assertTrue(render(screen, 180, 147).contains("tooltip create.gui.factory_panel.no_open_promises | "));
        click(screen, 120, 123);
        assertTrue(render(screen, 0, 0).contains("text No active promises\n"));

        f.request(LOG, 40);
        f.stock(LOG, 25);
        f.game.tick(41);
        // The first-tick poll promised 25 of the 40 logs; 40 ticks later the promise is 2 seconds
        // old, leaving 58 of its 60 seconds.
        assertTrue(render(screen, 0, 0).contains("text Active promises (1)\ntext 25x Oak log · 58s left"));
        click(screen, 120, 123);
        // Toggling back shows the slot again, whose tooltip now lists the promise.
        assertTrue(render(screen, 180, 147).contains("tooltip create.gui.factory_panel.promised_items | Oak log x25 | "));
    }

    @Test
    void clickingThePromiseSlotClearsPromises() {
        ColonyWarehouseStockLinkBlockEntity link = f.ready();
        f.request(LOG, 40);
        f.stock(LOG, 100);
        f.game.tick(1);
        Screen screen = f.open();
        // Clicking the promise slot clears the promises, so the next poll sends the 40 logs again.
        click(screen, 180, 147);
        assertEquals(List.of(), promises(link));
        f.game.tick(41);
        assertEquals(List.of("40 minecraft:oak_log to Depot", "40 minecraft:oak_log to Depot"), f.sent());
    }

    @Test
    void pollSendsTheLesserOfRequestAndStockOnce() {
        ColonyWarehouseStockLinkBlockEntity link = f.ready();
        f.request(LOG, 40);
        f.request(BREAD, 10, f.requests.getRetryingRequestResolver());
        f.stock(LOG, 25);
        f.stock(BREAD, 64);
        f.game.tick(1);
        assertEquals(List.of("25 minecraft:oak_log to Depot", "10 minecraft:bread to Depot"), f.sent());
        assertEquals(List.of("25 minecraft:oak_log", "10 minecraft:bread"), promises(link));
        // The extra 100 logs trigger no new send: with expiry at its default of 0, the first
        // poll's promises still cover both requests through 82 ticks, though 15 logs were never
        // sent.
        f.stock(LOG, 100);
        f.game.tick(82);
        assertEquals(2, f.sent().size());
    }

    @Test
    void promisesExpireStopWithTheRequestAndDropOnNewAddress() {
        ColonyWarehouseStockLinkBlockEntity link = f.ready();
        // 30 seconds is 600 ticks.
        link.setPromiseExpirySeconds(30);
        var logs = f.request(LOG, 10);
        f.request(BREAD, 5);
        f.stock(LOG, 100);
        f.stock(BREAD, 100);
        // Through tick 600 only the first poll's two packages go out; at the poll on tick 601 both
        // promises are 600 ticks old, expire, and both requests are sent again.
        f.game.tick(600);
        assertEquals(2, f.sent().size());
        f.game.tick(1);
        assertEquals(4, f.sent().size());

        // Completing the log request drops its promise at the next poll.
        f.requests.updateRequestState(logs, RequestState.COMPLETED);
        f.game.tick(41);
        assertEquals(List.of("5 minecraft:bread"), promises(link));
        // A new address drops every promise at once.
        link.setAddress("Elsewhere");
        assertEquals(List.of(), promises(link));
    }

    @Test
    void debugLoggingLogsATranscriptOnce() {
        f.ready();
        f.request(LOG, 10);
        // With no stock there are no candidates, so the transcript ends with sent 0 of 0.
        String first = f.logged(1);
        assertTrue(first.contains("[StockLink 0, 64, 0] === poll start ==="), first);
        assertTrue(first.strip().endsWith("=== poll end === sent 0 of 0 candidate(s)"), first);
        // The next poll's transcript is identical, so nothing is logged.
        assertEquals("", f.logged(41));
        // This poll runs with logging off; the logs stocked after it make the next logged poll
        // send and differ.
        f.game.tick(41);
        f.stock(LOG, 10);
        assertTrue(f.logged(41).contains("SENT minecraft:oak_log x10"));
    }

    @Test
    void saveLoadAndClientCopy() {
        ColonyWarehouseStockLinkBlockEntity link = f.ready();
        link.setPromiseExpirySeconds(60);
        f.request(LOG, 40);
        f.stock(LOG, 25);
        // After three ticks the first-tick promise has reached the client copy.
        f.game.tick(3);
        assertEquals(List.of("25 minecraft:oak_log"), promises(f.clientLink()));

        // A fresh block entity loaded from the saved data keeps address, expiry, network and the
        // promise with its age of 2 ticks.
        var loaded = Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_BE.get().m_155264_(POS, f.game.level.m_8055_(POS));
        loaded.m_142466_(link.m_187482_());
        assertEquals("Depot", loaded.getAddress());
        assertEquals(60, loaded.getPromiseExpirySeconds());
        assertEquals(f.network, loaded.behaviour.freqId);
        assertEquals(List.of("25 minecraft:oak_log"), promises(loaded));
        assertEquals(2, loaded.getPromises().get(0).ticksExisted);
    }

    @Test
    void displaySourceShowsRequestsUnderBothFilters() {
        f.place(POS, f.network);
        // Two requests go to the player resolver; the third is assigned to no resolver.
        f.request(LOG, 40);
        f.request(BREAD, 3);
        f.request(item("iron_ingot"), 7, null);
        DisplaySource source = Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_DISPLAY_SOURCE.get();
        DisplayLinkContext context = new DisplayLinkContext(f.game.level, POS);
        assertEquals(List.of("40x item.minecraft.oak_log", "3x item.minecraft.bread", "7x item.minecraft.iron_ingot"),
                source.provideText(context, new DisplayTargetStats(5, 30)).stream().map(Component::getString).toList());
        // Rows are capped at the target's row count.
        assertEquals(2, source.provideText(context, new DisplayTargetStats(2, 30)).size());

        ModularGuiLineBuilder builder = new ModularGuiLineBuilder();
        source.initConfigurationWidgets(context, builder, true);
        // One scroll selects the player-and-retrying filter, which leaves out the unassigned iron
        // request.
        builder.inputs.get("RequestFilter").m_6050_(0, 0, 1);
        builder.saveValues(context.sourceConfig());
        assertEquals(2, source.provideText(context, new DisplayTargetStats(5, 30)).size());

        f.place(new BlockPos(100, 64, 0), f.network);
        // A link outside the colony shows no lines.
        assertEquals(List.of(), source.provideText(new DisplayLinkContext(f.game.level, new BlockPos(100, 64, 0)), new DisplayTargetStats(5, 30)));
    }

    @Test
    void clearCommandClearsEveryLinkAndNeedsPermission() throws CommandSyntaxException {
        ColonyWarehouseStockLinkBlockEntity first = f.ready();
        // Both links share the network but have separate addresses; the four promises fall on both
        // of them.
        ColonyWarehouseStockLinkBlockEntity second = f.place(new BlockPos(2, 64, 0), f.network);
        second.setAddress("Other");
        f.request(LOG, 4);
        f.request(BREAD, 4);
        f.stock(LOG, 100);
        f.stock(BREAD, 100);
        f.game.tick(1);
        assertEquals(4, first.getPromiseCount() + second.getPromiseCount());
        // Permission level 0 cannot run the command; level 2 clears all 4 promises from both
        // links.
        assertThrows(CommandSyntaxException.class, () -> f.game.command("createminecolonies clearpromises", 0));
        assertEquals(List.of("Cleared 4 promise(s) from 2 stock link(s)"), f.game.command("createminecolonies clearpromises", 2));
        assertEquals(0, first.getPromiseCount() + second.getPromiseCount());
    }

    @Test
    void removingTheBlockTakesTheLinkOffItsNetwork() {
        ColonyWarehouseStockLinkBlockEntity link = f.place(POS, f.network);
        // One tick joins the link to its network's present set; removal takes it out and marks the
        // block entity removed.
        f.game.tick(1);
        assertEquals(List.of(link.behaviour), List.copyOf(LogisticallyLinkedBehaviour.getAllPresent(f.network)));
        f.game.remove(POS);
        assertEquals(List.of(), List.copyOf(LogisticallyLinkedBehaviour.getAllPresent(f.network)));
        assertTrue(link.m_58901_());
    }
}
