// Stand-in for Minecraft's player inventory: the stack in the selected slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private ItemStack selected = ItemStack.f_41583_;

    public ItemStack getSelected() {
        return selected;
    }

    public void setSelected(ItemStack stack) {
        selected = stack;
    }
}
