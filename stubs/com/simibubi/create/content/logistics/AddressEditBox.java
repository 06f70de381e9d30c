// Stand-in for Create's address field (no address suggestions here).
package com.simibubi.create.content.logistics;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AddressEditBox extends EditBox {
    /**
     * Ignores screen, anchorSpace and localAddress, which Create's box uses for address
     * suggestions.
     */
    public AddressEditBox(Screen screen, Font font, int x, int y, int width, int height, boolean anchorSpace,
            String localAddress) {
        super(font, x, y, width, height, Component.m_237113_(""));
    }
}
