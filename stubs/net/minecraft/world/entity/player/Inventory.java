// Stand-in for Minecraft's player inventory: the stack in the selected slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player f_35978_;
    private ItemStack selected = ItemStack.f_41583_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack getSelected() {
        return selected;
    }

    public void setSelected(ItemStack stack) {
        selected = stack;
    }
}
