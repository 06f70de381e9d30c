/*
 * Client screen for the colony warehouse stock link, with two views switched by a click on the
 * clock area. The settings view holds an address box, a promise-expiry scroll input and save and
 * discard buttons; the promises view lists up to two promised items with their remaining time. The
 * three promise lists start from the menu and are rebuilt from the block entity at the menu's
 * position at the start of each m_88315_ call, which also draws the summary slots, the expiry
 * label and tooltips. Saving sends the stripped address and the expiry in seconds as two packets,
 * and clicking the promise slot sends a clear request. Expiry is edited as a state from 0 to 31
 * and converted to and from seconds by paired helpers.
 */
package DaldeNor.Mods.createminecolonies.screen;

import DaldeNor.Mods.createminecolonies.blockentity.ColonyWarehouseStockLinkBlockEntity;
import DaldeNor.Mods.createminecolonies.menu.ColonyWarehouseStockLinkMenu;
import DaldeNor.Mods.createminecolonies.network.ClearPromisesPacket;
import DaldeNor.Mods.createminecolonies.network.ModNetworking;
import DaldeNor.Mods.createminecolonies.network.UpdateAddressPacket;
import DaldeNor.Mods.createminecolonies.network.UpdateRetryPeriodPacket;

import com.simibubi.create.content.logistics.AddressEditBox;
import com.simibubi.create.content.logistics.packagerLink.RequestPromise;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.menu.AbstractSimiContainerScreen;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.ScrollInput;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ColonyWarehouseStockLinkScreen extends AbstractSimiContainerScreen<ColonyWarehouseStockLinkMenu> {

    /**
     * The background is 200 wide and BG_MAIN plus BG_BOT = 104 tall; the lower texture is drawn
     * from BG_MAIN down, and most widget y positions count back from BG_TALL.
     */
    private static final int BG_WIDE = 200;
    private static final int BG_MAIN = 40;
    private static final int BG_BOT = 64;
    private static final int BG_TALL = BG_MAIN + BG_BOT;

    private static final int HEADER_X_OFFSET = -4;
    private static final int HEADER_Y_OFFSET = 2;

    private static final int TXT_HEADER = 0xEDEEEA;
    private static final int TXT_PRIMARY = 0x4C3B2B;
    private static final int TXT_ADDRESS = 0x545454;
    private static final int TXT_SECONDARY = 0x7B6A59;
    private static final int TXT_TOOLBAR = 0xEEE9E0;

    /**
     * The clock hit area's top lies BG_MAIN + 14 below the panel top, and a left click inside it
     * toggles between the two views.
     */
    private static final int CLOCK_X_OFFSET = 6;
    private static final int CLOCK_Y_OFFSET = 14;
    private static final int CLOCK_SIZE = 16;
    /**
     * False shows the settings widgets; true hides them and draws the promise list instead.
     */
    private boolean showingPromises = false;
    private static final int EXPIRY_STATE_MAX_EXCLUSIVE = 32; // UI allows /, 30s, and 1..30m by one-minute steps
    private static final int PROMISE_SLOT_SIZE = 16;
    /**
     * The promise slot offsets are taken from the expiry input's corner, so the slot sits 31 left
     * of and 2 above it: x + 66, y + 78 with the input at its starting place.
     */
    private static final int PROMISE_SLOT_X_OFFSET = -31;
    private static final int PROMISE_SLOT_Y_OFFSET = -2;
    private static final int COLONY_SLOT_SIZE = 16;
    /**
     * The colony slot x is measured from the panel's horizontal centre, giving x + 88, y + 12.
     */
    private static final int COLONY_SLOT_X_OFFSET = -12;
    private static final int COLONY_SLOT_Y = 12;

    private final String colonyName;
    /**
     * Parallel lists: entry i of keys, counts and ages describes one promise, and all three are
     * cleared and refilled together. Ages are in seconds.
     */
    private final List<String> promisedItemKeys;   // registry key strings
    private final List<Integer> promisedItemCounts;
    private final List<Integer> promisedItemAges;

    private AddressEditBox addressBox;
    private ScrollInput promiseExpiryInput;
    private IconButton confirmButton;
    private IconButton cancelButton;

    /**
     * Fixes the panel size from the background constants and keeps the colony name and the three
     * promise lists the menu returns; the screen later clears and refills those lists in place.
     */
    public ColonyWarehouseStockLinkScreen(ColonyWarehouseStockLinkMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = BG_WIDE;
        this.f_97727_ = BG_TALL;
        this.f_97729_ = 10_000;
        this.f_97731_ = 10_000;

        this.colonyName = menu.getColonyName();
        this.promisedItemKeys = menu.getPromisedItemKeys();
        this.promisedItemCounts = menu.getPromisedItemCounts();
        this.promisedItemAges = menu.getPromisedItemAges();
    }

    /**
     * Builds the widgets from the panel origin f_97735_, f_97736_: the address box on the lower
     * texture, pre-filled from the menu and capped at UpdateAddressPacket.MAX_LEN; the expiry
     * input, started at the state matching the menu's stored seconds; and the confirm and trash
     * buttons near the bottom right.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        m_169413_();

        int x = f_97735_;
        int y = f_97736_;

        addressBox = new AddressEditBox(this, f_96547_, x + 36, y + BG_MAIN + 13, 108, 10, false, null);
        addressBox.m_94144_(f_97732_.getAddress());
        addressBox.m_94199_(UpdateAddressPacket.MAX_LEN);
        addressBox.m_94202_(TXT_ADDRESS);
        m_142416_(addressBox);

        // secondsToExpiryState rounds up to whole minutes, so stored seconds between steps open on
        // the next step; for example 90 seconds opens as state 3, shown as "2m".
        int initExpiry = secondsToExpiryState(f_97732_.getPromiseExpirySeconds());
        promiseExpiryInput = new ScrollInput(x + 97, y + BG_TALL - 24, 28, 16)
            .withRange(0, EXPIRY_STATE_MAX_EXCLUSIVE)
            .setState(initExpiry)
            .titled(Component.m_237113_("Promises expire after"));
        m_142416_(promiseExpiryInput);

        confirmButton = new IconButton(x + BG_WIDE - 33, y + BG_TALL - 25, AllIcons.I_CONFIRM);
        confirmButton.setToolTip(Component.m_237113_("Save and close"));
        m_142416_(confirmButton);

        cancelButton = new IconButton(x + BG_WIDE - 55, y + BG_TALL - 25, AllIcons.I_TRASH);
        cancelButton.setToolTip(Component.m_237113_("Discard changes"));
        m_142416_(cancelButton);

        // Applied last so the newly built widgets take the hidden state if the promises view was
        // showing when they were rebuilt.
        applyViewVisibility();
    }

    /**
     * Sends the address first and the expiry second, then calls m_6915_ on the client player when
     * there is one, the same call that cancel makes.
     */
    private void onConfirm() {
        String addr = addressBox.m_94155_().strip();
        // Stripping happens before the cap, and the cap is the limit given to the address box in
        // init.
        if (addr.length() > UpdateAddressPacket.MAX_LEN) addr = addr.substring(0, UpdateAddressPacket.MAX_LEN);
        ModNetworking.CHANNEL.sendToServer(new UpdateAddressPacket(addr));
        // The input state is turned back into seconds here, so the server receives 0, 30 or a
        // whole number of minutes times 60.
        ModNetworking.CHANNEL.sendToServer(new UpdateRetryPeriodPacket(expiryStateToSeconds(promiseExpiryInput.getState())));
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.m_6915_();
        }
    }

    private void togglePromisesView() {
        showingPromises = !showingPromises;
        applyViewVisibility();
    }

    /**
     * The flags are true only in the settings view. The address box only gets f_93624_ set, while
     * the scroll input and both buttons also get f_93623_, which the click handler checks before
     * acting on a button. The null checks cover calls made before the widgets exist.
     */
    private void applyViewVisibility() {
        boolean visible = !showingPromises;
        if (addressBox != null) {
            addressBox.f_93624_ = visible;
        }
        if (promiseExpiryInput != null) {
            promiseExpiryInput.f_93624_ = visible;
            promiseExpiryInput.f_93623_ = visible;
        }
        if (confirmButton != null) {
            confirmButton.f_93624_ = visible;
            confirmButton.f_93623_ = visible;
        }
        if (cancelButton != null) {
            cancelButton.f_93624_ = visible;
            cancelButton.f_93623_ = visible;
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // swallow the inventory key so typing in the address box does not close the screen
        if (f_96541_ != null && f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) {
            // Returning true keeps super from handling the key.
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Handles left clicks by hand in a fixed order: the clock area first, in either view, then,
     * only in the settings view, the promise slot, confirm and cancel. Any other click, or any
     * other mouse button, falls through to super.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int cx = f_97735_ + CLOCK_X_OFFSET;
            int cy = f_97736_ + BG_MAIN + CLOCK_Y_OFFSET;
            // Bounds are half-open: with CLOCK_SIZE 16, a click at cx + 15 hits and one at cx + 16
            // misses.
            if (mouseX >= cx && mouseX < cx + CLOCK_SIZE
                    && mouseY >= cy && mouseY < cy + CLOCK_SIZE) {
                playGaugeClickSound();
                togglePromisesView();
                return true;
            }

            if (!showingPromises) {
                if (isMouseOverPromiseSlot(mouseX, mouseY)) {
                    playGaugeClickSound();
                    // The local lists are emptied right away; the next m_88315_ call rebuilds them
                    // from whatever the block entity then holds.
                    ModNetworking.CHANNEL.sendToServer(new ClearPromisesPacket());
                    promisedItemKeys.clear();
                    promisedItemCounts.clear();
                    promisedItemAges.clear();
                    return true;
                }

                // Confirm and cancel are hit-tested here with m_5953_ and the f_93623_ flag rather
                // than left to super, and returning true keeps super from also seeing the click.
                if (confirmButton != null && confirmButton.m_5953_(mouseX, mouseY) && confirmButton.f_93623_) {
                    playGaugeClickSound();
                    onConfirm();
                    return true;
                }
                if (cancelButton != null && cancelButton.m_5953_(mouseX, mouseY) && cancelButton.f_93623_) {
                    playGaugeClickSound();
                    if (f_96541_ != null && f_96541_.f_91074_ != null) {
                        f_96541_.f_91074_.m_6915_();
                    }
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Adds a rectangle from the origin, f_96543_ wide and f_96544_ high, to the areas super
     * reports.
     */
    @Override
    public List<Rect2i> getExtraAreas() {
        List<Rect2i> areas = new ArrayList<>(super.getExtraAreas());
        areas.add(new Rect2i(0, 0, f_96543_, f_96544_));
        return areas;
    }

    /**
     * Draws the two background textures stacked at BG_MAIN, centres the header texture above the
     * panel, and adds the item icons only in the promises view.
     */
    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;

        AllGuiTextures.FACTORY_GAUGE_RESTOCK.render(graphics, x, y);
        AllGuiTextures.FACTORY_GAUGE_BOTTOM.render(graphics, x, y + BG_MAIN);

        int hW = AllGuiTextures.STOCK_KEEPER_CATEGORY_HEADER.getWidth();
        int hH = AllGuiTextures.STOCK_KEEPER_CATEGORY_HEADER.getHeight();
        // For example, a header 120 wide starts at x + (200 - 120) / 2 - 4 = x + 36, and its
        // bottom edge sits 2 below the panel top.
        AllGuiTextures.STOCK_KEEPER_CATEGORY_HEADER.render(
            graphics, x + (BG_WIDE - hW) / 2 + HEADER_X_OFFSET, y - hH + HEADER_Y_OFFSET);

        if (showingPromises) {
            renderPromiseIcons(graphics, x, y);
        }
    }

    /**
     * Draws icons for at most the first two promises, 12 apart at y + 14 and y + 26, beside the
     * text rows that renderPromiseLabels draws at 16 + i * 12; keys that do not resolve draw
     * nothing.
     */
    private void renderPromiseIcons(GuiGraphics graphics, int x, int y) {
        int limit = Math.min(promisedItemKeys.size(), 2);
        for (int i = 0; i < limit; i++) {
            ItemStack stack = stackForKey(promisedItemKeys.get(i));
            if (!stack.m_41619_()) {
                graphics.m_280480_(stack, x + 8, y + 14 + i * 12);
            }
        }
    }

    /**
     * Turns a registry key string into a one-item stack; a null parse, a null registry result or
     * any exception gives ItemStack.f_41583_ instead.
     */
    private static ItemStack stackForKey(String key) {
        try {
            ResourceLocation loc = ResourceLocation.m_135820_(key);
            if (loc == null) return ItemStack.f_41583_;
            Item item = BuiltInRegistries.f_257033_.m_7745_(loc);
            return item == null ? ItemStack.f_41583_ : new ItemStack(item);
        } catch (Exception ignored) {}
        return ItemStack.f_41583_;
    }

    /**
     * Draws the title over the header texture with the same offsets, then either the promise
     * labels or the settings labels. Positions here add no x or y origin, unlike those in m_7286_.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        int hH = AllGuiTextures.STOCK_KEEPER_CATEGORY_HEADER.getHeight();
        String headerTitle = "Colony Warehouse Stock Link";
        // Offset like the header texture, so the title stays centred on it.
        graphics.m_280056_(f_96547_, headerTitle,
            BG_WIDE / 2 - f_96547_.m_92895_(headerTitle) / 2 + HEADER_X_OFFSET,
            -hH + (hH - f_96547_.f_92710_) / 2 + HEADER_Y_OFFSET,
            TXT_HEADER, false);

        if (showingPromises) {
            renderPromiseLabels(graphics);
            return;
        }

        renderSettingsLabels(graphics);
    }

    private void renderSettingsLabels(GuiGraphics graphics) {
        // the settings view draws no extra labels
    }

    /**
     * With no promises it shows two centred notes; otherwise it shows a centred header with the
     * total count and one line for each of at most the first two promises: count, friendly name
     * and remaining time.
     */
    private void renderPromiseLabels(GuiGraphics graphics) {
        if (promisedItemKeys.isEmpty()) {
            String noPromises = "No active promises";
            graphics.m_280056_(f_96547_, noPromises, BG_WIDE / 2 - f_96547_.m_92895_(noPromises) / 2, 8, TXT_PRIMARY, false);
            String expiryNote = "Promises expire automatically";
            graphics.m_280056_(f_96547_, expiryNote, BG_WIDE / 2 - f_96547_.m_92895_(expiryNote) / 2, 20, TXT_SECONDARY, false);
        } else {
            String header = "Active promises (" + promisedItemKeys.size() + ")";
            graphics.m_280056_(f_96547_, header, BG_WIDE / 2 - f_96547_.m_92895_(header) / 2, 5, TXT_PRIMARY, false);
            for (int i = 0; i < Math.min(promisedItemKeys.size(), 2); i++) {
                String name = promisedItemCounts.get(i) + "x " + friendlyName(promisedItemKeys.get(i));
                int ageSecs = promisedItemAges.get(i);
                int expirySecs = f_97732_.getPromiseExpirySeconds();
                // Remaining time is expiry minus age, floored at 0: with a 240-second expiry and
                // an age of 100, the line reads "140s left". An expiry of 0 or less reads "never
                // expires".
                String status = expirySecs <= 0
                    ? "never expires"
                    : Math.max(0, expirySecs - ageSecs) + "s left";
                graphics.m_280056_(f_96547_, name + " · " + status, 27, 16 + i * 12, TXT_PRIMARY, false);
            }
        }
    }

    /**
     * Refreshes the address box and the promise lists and retitles the expiry input before super
     * draws, so what super draws matches the block entity's current promises. Then, in the
     * settings view only, it adds the summary slots, the expiry label over the input and the slot
     * tooltips after m_280072_.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (addressBox != null) addressBox.m_94120_();
        refreshPromisesFromBlockEntity();
        updateExpiryTooltipTitle();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        if (!showingPromises) {
            renderPromiseSummarySlot(graphics);
            renderColonySummarySlot(graphics);
        }

        if (!showingPromises && promiseExpiryInput != null) {
            String label = expiryStateLabel(promiseExpiryInput.getState());
            // The label sits 3 right of and 4 below the input's corner and uses expiryStateLabel,
            // so state 5 shows "4m".
            graphics.m_280056_(f_96547_, label, promiseExpiryInput.m_252754_() + 3, promiseExpiryInput.m_252907_() + 4, TXT_TOOLBAR, true);
        }
        m_280072_(graphics, mouseX, mouseY);

        if (!showingPromises && isMouseOverPromiseSlot(mouseX, mouseY)) {
            List<Component> tooltip = new ArrayList<>();
            // The tooltip text depends only on whether any promise exists; with several, only the
            // first promise's name and count are listed.
            int open = promisedItemKeys.size();
            if (open == 0) {
                tooltip.add(Component.m_237115_("create.gui.factory_panel.no_open_promises")
                    .m_130940_(ChatFormatting.BLUE));
                tooltip.add(Component.m_237115_("create.gui.factory_panel.recipe_promises_tip")
                    .m_130940_(ChatFormatting.GRAY));
                tooltip.add(Component.m_237115_("create.gui.factory_panel.recipe_promises_tip_1")
                    .m_130940_(ChatFormatting.GRAY));
                tooltip.add(Component.m_237115_("create.gui.factory_panel.promise_prevents_oversending")
                    .m_130940_(ChatFormatting.GRAY));
            } else {
                tooltip.add(Component.m_237115_("create.gui.factory_panel.promised_items")
                    .m_130940_(ChatFormatting.BLUE));
                String name = friendlyName(promisedItemKeys.get(0));
                int count = promisedItemCounts.get(0);
                tooltip.add(Component.m_237113_(name + " x" + count));
                tooltip.add(Component.m_237115_("create.gui.factory_panel.left_click_reset")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            }
            graphics.m_280666_(f_96547_, tooltip, mouseX, mouseY);
        }

        if (!showingPromises && isMouseOverColonySlot(mouseX, mouseY)) {
            List<Component> tooltip = new ArrayList<>();
            tooltip.add(Component.m_237113_("Linked Colony"));
            tooltip.add(Component.m_237113_(colonyName.isEmpty() ? "No colony detected" : colonyName));
            graphics.m_280666_(f_96547_, tooltip, mouseX, mouseY);
        }
    }

    /**
     * State 0 means no expiry, so the title is reset to match before each draw.
     */
    private void updateExpiryTooltipTitle() {
        if (promiseExpiryInput == null) return;
        promiseExpiryInput.titled(Component.m_237113_(promiseExpiryInput.getState() == 0
            ? "Promises do not expire"
            : "Promises expire after"));
    }

    /**
     * Leaves the lists unchanged when f_91073_ is null, the menu has no position, or the block
     * entity at that position is not a ColonyWarehouseStockLinkBlockEntity. Otherwise it rebuilds
     * all three lists in promise order, with the count floored at 1 and the age taken as
     * ticksExisted / 20 and floored at 0; for example, 250 ticks gives 12.
     */
    private void refreshPromisesFromBlockEntity() {
        if (f_96541_ == null || f_96541_.f_91073_ == null) return;
        if (f_97732_.getBlockPos() == null) return;
        if (!(f_96541_.f_91073_.m_7702_(f_97732_.getBlockPos()) instanceof ColonyWarehouseStockLinkBlockEntity be)) return;

        List<RequestPromise> promises = be.getPromises();
        promisedItemKeys.clear();
        promisedItemCounts.clear();
        promisedItemAges.clear();
        promises.forEach(promise -> {
            promisedItemKeys.add(BuiltInRegistries.f_257033_.m_7981_(promise.promisedStack.stack.m_41720_()).toString());
            promisedItemCounts.add(Math.max(1, promise.promisedStack.count));
            promisedItemAges.add(Math.max(0, promise.ticksExisted / 20));
        });
    }

    /**
     * Draws the package icon with the open promise count over it, shown as "9+" above 9, so 12
     * promises show "9+".
     */
    private void renderPromiseSummarySlot(GuiGraphics graphics) {
        int slotX = promiseSlotX();
        int slotY = promiseSlotY();

        ItemStack icon = packageIconStack();
        graphics.m_280480_(icon, slotX, slotY);

        int open = promisedItemKeys.size();
        String count = open > 9 ? "9+" : Integer.toString(open);
        graphics.m_280302_(f_96547_, icon, slotX, slotY, count);
    }

    private void renderColonySummarySlot(GuiGraphics graphics) {
        graphics.m_280480_(warehouseIconStack(), colonySlotX(), colonySlotY());
    }

    private boolean isMouseOverPromiseSlot(double mouseX, double mouseY) {
        int slotX = promiseSlotX();
        int slotY = promiseSlotY();
        return mouseX >= slotX && mouseX < slotX + PROMISE_SLOT_SIZE
            && mouseY >= slotY && mouseY < slotY + PROMISE_SLOT_SIZE;
    }

    /**
     * The slot follows the expiry input when it exists; before that it uses the input's starting
     * place, x + 97 and y + BG_TALL - 24, so both paths give the same result.
     */
    private int promiseSlotX() {
        int baseX = promiseExpiryInput != null ? promiseExpiryInput.m_252754_() : f_97735_ + 97;
        return baseX + PROMISE_SLOT_X_OFFSET;
    }

    private int promiseSlotY() {
        int baseY = promiseExpiryInput != null ? promiseExpiryInput.m_252907_() : f_97736_ + BG_TALL - 24;
        return baseY + PROMISE_SLOT_Y_OFFSET;
    }

    private boolean isMouseOverColonySlot(double mouseX, double mouseY) {
        int slotX = colonySlotX();
        int slotY = colonySlotY();
        return mouseX >= slotX && mouseX < slotX + COLONY_SLOT_SIZE
            && mouseY >= slotY && mouseY < slotY + COLONY_SLOT_SIZE;
    }

    private int colonySlotX() {
        return f_97735_ + (BG_WIDE / 2) + COLONY_SLOT_X_OFFSET;
    }

    private int colonySlotY() {
        return f_97736_ + COLONY_SLOT_Y;
    }

    /**
     * Tries the listed create ids in order and returns the first that the registry resolves to an
     * item other than Items.f_41852_. If none does, it tries the chest and finally returns
     * ItemStack.f_41583_.
     */
    private static ItemStack packageIconStack() {
        String[] createIds = {
            "package",
            "cardboard_package_10x12",
            "cardboard_package_12x10",
            "cardboard_package_12x12",
            "cardboard_package_10x8"
        };
        for (String id : createIds) {
            Item item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.fromNamespaceAndPath("create", id));
            if (item != null && item != Items.f_41852_) {
                return new ItemStack(item);
            }
        }
        Item fallback = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.fromNamespaceAndPath("minecraft", "chest"));
        return fallback != null && fallback != Items.f_41852_ ? new ItemStack(fallback) : ItemStack.f_41583_;
    }

    /**
     * Same lookup order as packageIconStack, run over the listed minecolonies ids.
     */
    private static ItemStack warehouseIconStack() {
        String[] minecoloniesIds = {
            "warehouse",
            "blockhutwarehouse",
            "warehouseblock"
        };
        for (String id : minecoloniesIds) {
            Item item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.fromNamespaceAndPath("minecolonies", id));
            if (item != null && item != Items.f_41852_) {
                return new ItemStack(item);
            }
        }
        Item fallback = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.fromNamespaceAndPath("minecraft", "chest"));
        return fallback != null && fallback != Items.f_41852_ ? new ItemStack(fallback) : ItemStack.f_41583_;
    }

    /**
     * State 0 or less gives 0 seconds and state 1 gives 30; higher states give state - 1 minutes,
     * capped at 30. So state 5 gives 240, and state 40 would give 1800.
     */
    private static int expiryStateToSeconds(int state) {
        if (state <= 0) return 0;
        if (state == 1) return 30;
        int minutes = Math.min(30, state - 1);
        return minutes * 60;
    }

    /**
     * Inverse of expiryStateToSeconds, rounding partial minutes up: 240 seconds gives state 5, 45
     * seconds gives 1 minute and state 2, and anything past 1800 gives state 31.
     */
    private static int secondsToExpiryState(int seconds) {
        if (seconds <= 0) return 0;
        if (seconds <= 30) return 1;
        int minutes = Math.max(1, Math.min(30, (seconds + 59) / 60));
        return minutes + 1;
    }

    /**
     * Matches expiryStateToSeconds: "/" means no expiry, "30s" is state 1, and any other state
     * shows state - 1 minutes.
     */
    private static String expiryStateLabel(int state) {
        if (state <= 0) return "/";
        if (state == 1) return "30s";
        return (state - 1) + "m";
    }

    /**
     * Drops the namespace at the first colon, turns underscores into spaces and uppercases the
     * first character, so "minecraft:iron_ingot" becomes "Iron ingot". If nothing is left after
     * the colon, the whole key is returned.
     */
    private static String friendlyName(String registryKey) {
        String name = registryKey.contains(":") ? registryKey.split(":", 2)[1] : registryKey;
        name = name.replace('_', ' ');
        if (name.isEmpty()) return registryKey;
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Played by every click the screen handles itself.
     */
    private void playGaugeClickSound() {
        playUiSound(SoundEvents.f_12490_.m_203334_(), 1.0F, 1.0F);
    }
}
