// Stand-in for Create's text label widget.
package com.simibubi.create.foundation.gui.widget;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Label extends AbstractWidget {
    public Label(int x, int y, Component text) {
        super(x, y, 0, 10, text);
    }
}
