// Stand-in for Create's icon button.
package com.simibubi.create.foundation.gui.widget;

import com.simibubi.create.foundation.gui.AllIcons;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class IconButton extends AbstractWidget {
    public final AllIcons icon;

    public IconButton(int x, int y, AllIcons icon) {
        super(x, y, 18, 18, Component.m_237113_(""));
        this.icon = icon;
    }

    /**
     * Kept as the message here, not a tooltip.
     */
    public void setToolTip(Component tooltip) {
        message = tooltip;
    }
}
