package DaldeNor.Mods.createminecolonies.menu;

import DaldeNor.Mods.createminecolonies.Createminecolonies;
import DaldeNor.Mods.createminecolonies.blockentity.ColonyWarehouseStockLinkBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Slotless menu of the stock link screen. The server copy holds the block entity that the packets
 * change; the client copy holds the snapshot written by the block when it opened the screen.
 */
public class ColonyWarehouseStockLinkMenu extends AbstractContainerMenu {

    /** Null on the client. */
    @Nullable
    public final ColonyWarehouseStockLinkBlockEntity blockEntity;
    private final BlockPos blockPos;
    private String address;
    private final int promiseExpirySeconds;
    private final String colonyName;
    private final List<String> promisedItemKeys = new ArrayList<>();
    private final List<Integer> promisedItemCounts = new ArrayList<>();
    private final List<Integer> promisedItemAges = new ArrayList<>();

    public ColonyWarehouseStockLinkMenu(int containerId, Inventory inventory, ColonyWarehouseStockLinkBlockEntity blockEntity) {
        super(Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.blockPos = blockEntity.m_58899_();
        this.address = blockEntity.getAddress();
        this.promiseExpirySeconds = blockEntity.getPromiseExpirySeconds();
        this.colonyName = blockEntity.getColonyName();
    }

    /**
     * Reads the fields in the order the block writes them: position, address, expiry seconds,
     * colony name, promise count, then each promise's item id, count and age.
     */
    public ColonyWarehouseStockLinkMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        super(Createminecolonies.COLONY_WAREHOUSE_STOCK_LINK_MENU.get(), containerId);
        this.blockEntity = null;
        this.blockPos = buf.m_130135_();
        this.address = buf.m_130277_();
        this.promiseExpirySeconds = buf.readInt();
        this.colonyName = buf.m_130277_();
        int promises = buf.readInt();
        for (int i = 0; i < promises; i++) {
            promisedItemKeys.add(buf.m_130277_());
            promisedItemCounts.add(buf.readInt());
            promisedItemAges.add(buf.readInt());
        }
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public String getAddress() {
        return address;
    }

    public void setAddressLocal(String address) {
        this.address = address;
    }

    public int getPromiseExpirySeconds() {
        return promiseExpirySeconds;
    }

    public String getColonyName() {
        return colonyName;
    }

    public List<String> getPromisedItemKeys() {
        return promisedItemKeys;
    }

    public List<Integer> getPromisedItemCounts() {
        return promisedItemCounts;
    }

    public List<Integer> getPromisedItemAges() {
        return promisedItemAges;
    }

    @Override
    public boolean m_6875_(Player player) {
        return blockEntity == null || !blockEntity.m_58901_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // No slots, so there is nothing to move.
        return ItemStack.f_41583_;
    }
}
