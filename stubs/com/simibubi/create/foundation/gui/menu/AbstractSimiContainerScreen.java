// Stand-in for Create's container screen base.
package com.simibubi.create.foundation.gui.menu;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractSimiContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected AbstractSimiContainerScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public List<Rect2i> getExtraAreas() {
        return List.of();
    }

    /**
     * Plays nothing here, unlike Create, which plays the sound to the player.
     */
    protected void playUiSound(SoundEvent sound, float volume, float pitch) {
        // no audio device here
    }
}
