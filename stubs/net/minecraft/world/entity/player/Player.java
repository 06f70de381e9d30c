// Stand-in for Minecraft's player: hands, open menu and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public AbstractContainerMenu f_36096_;
    public final List<String> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private ItemStack offHand = ItemStack.f_41583_;
    protected Player(Level level) {
        super(level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND)
            inventory.setSelected(stack);
        else
            offHand = stack;
    }

    /**
     * Only the text is kept, in messages, and actionBar is ignored.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message.getString());
    }

    public void m_6915_() {
        // This leaves no menu open, where Minecraft falls back to the player's own inventory menu.
        f_36096_ = null;
    }
}
