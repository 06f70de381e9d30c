/*
 * Checks the rules behind the stock link features. These cover which links and requests a poll
 * skips and the reason it logs, how requests for one item merge, and how stored expiry maps onto
 * the screen's scroll states. They also cover how the expiry packet clamps and how the client
 * snapshot treats a bad item id. Results come from the debug transcript, the packager's sent list,
 * the block entity or the rendered screen.
 */
package DaldeNor.Mods.createminecolonies;

import static DaldeNor.Mods.createminecolonies.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import DaldeNor.Mods.createminecolonies.blockentity.ColonyWarehouseStockLinkBlockEntity;
import DaldeNor.Mods.createminecolonies.network.*;

import com.minecolonies.api.colony.requestsystem.requestable.Matching;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;

import org.junit.jupiter.api.Test;

/** The rules and error paths the features rest on. */
class RulesTest {
    final Fixture f = new Fixture();

    @Test
    void pollSkipsLinksWithoutAddressNetworkOrColony() {
        // Each link misses one condition: no address, no network, or a position outside the
        // colony; one tick lets all three poll.
        f.place(POS, f.network);
        f.place(new BlockPos(1, 64, 0), null).setAddress("Depot");
        f.place(new BlockPos(100, 64, 0), f.network).setAddress("Depot");
        String log = f.logged(1);
        assertTrue(log.contains("[StockLink 0, 64, 0] poll skipped: no logistics address"), log);
        assertTrue(log.contains("[StockLink 1, 64, 0] poll skipped: block is not tuned"), log);
        assertTrue(log.contains("[StockLink 100, 64, 0] poll skipped: block is not inside a colony"), log);
    }

    @Test
    void pollSkipsRequestsNotDeliverableOutOfStockOrPromisedAndRetriesFailedSends() {
        f.ready();
        // A plain string is a request the poll cannot deliver.
        f.request("a citizen's wish", f.requests.getPlayerResolver());
        f.request(BREAD, 3);
        f.request(LOG, 5);
        // Zero ingots with nine in stock fail to send, and the failure shows again in the later
        // log, so failed sends are retried.
        f.request(item("iron_ingot"), 0);
        f.stock(LOG, 64);
        f.stock(item("iron_ingot"), 9);
        String log = f.logged(1);
        assertTrue(log.contains("SKIP: String is not an IDeliverable"), log);
        assertTrue(log.contains("SKIP: none of the 1 acceptable item(s) are in stock"), log);
        // These ticks reach the next poll, where the 5 logs sent at the first are still promised.
        log = f.logged(41);
        assertTrue(log.contains("SKIP: an outstanding promise already covers"), log);
        assertTrue(log.contains("FAILED minecraft:iron_ingot x0"), log);
        assertEquals(List.of("5 minecraft:oak_log to Depot"), f.sent());
    }

    @Test
    void requestsOfOneItemMergeAndOpenDeliverablesMatchTheRegistry() {
        f.ready();
        // Two requests for one item go out as one package of 16 + 8 = 24, and the Matching request
        // takes bread from stock.
        f.request(LOG, 16);
        f.request(LOG, 8);
        f.request(new Matching("food", s -> s.m_41720_() == BREAD, 5), f.requests.getRetryingRequestResolver());
        f.stock(LOG, 64);
        f.stock(BREAD, 64);
        f.game.tick(1);
        assertEquals(List.of("24 minecraft:oak_log to Depot", "5 minecraft:bread to Depot"), f.sent());
    }

    @Test
    void screenMapsStoredExpiryToScrollStates() {
        ColonyWarehouseStockLinkBlockEntity link = f.ready();
        // Stored seconds snap to a scroll state: 0 shows "/", 30 stays 30s, 31 rounds up to 1m,
        // 5000 stops at the top 30m, and 90 rounds up to 2m.
        for (var expected : List.of(List.of(0, "/"), List.of(30, "30s"), List.of(31, "1m"), List.of(5000, "30m"), List.of(90, "2m"))) {
            link.setPromiseExpirySeconds((Integer) expected.get(0));
            assertTrue((render(f.open(), 0, 0) + "\n").contains("text " + expected.get(1) + "\n"), expected::toString);
        }
        // Confirming saves the state shown, so the stored 90 becomes 120.
        click(f.game.screen(), widget(f.game.screen(), IconButton.class, 0));
        assertEquals(120, link.getPromiseExpirySeconds());
    }

    @Test
    void expiryPacketClampsAndNeedsTheOpenMenu() {
        ColonyWarehouseStockLinkBlockEntity link = f.ready();
        // Without the stock link screen open, the packet changes nothing.
        ModNetworking.CHANNEL.sendToServer(new UpdateRetryPeriodPacket(600));
        assertEquals(0, link.getPromiseExpirySeconds());
        f.open();
        // With the screen open, values clamp to 0 through 1800 seconds.
        ModNetworking.CHANNEL.sendToServer(new UpdateRetryPeriodPacket(4000));
        assertEquals(1800, link.getPromiseExpirySeconds());
        ModNetworking.CHANNEL.sendToServer(new UpdateRetryPeriodPacket(-5));
        assertEquals(0, link.getPromiseExpirySeconds());
    }

    @Test
    void clientSnapshotSkipsUnreadableItemIds() {
        f.ready();
        ListTag list = new ListTag();
        // The malformed id is dropped, and the stored count of 0 reads back as one bread.
        for (String id : List.of("Not An Id!", "minecraft:bread")) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Item", id);
            entry.m_128405_("Count", 0);
            list.add(entry);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("ClientPromises", list);
        f.clientLink().onDataPacket(new ClientboundBlockEntityDataPacket(POS, tag));
        assertEquals(List.of("1 minecraft:bread"), promises(f.clientLink()));
    }
}
