// Stand-in for Create's scroll input: scrolling moves its state within its range.
package com.simibubi.create.foundation.gui.widget;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.*;

public class ScrollInput extends AbstractWidget {
    protected int min = 0;
    protected int max = 1;
    protected int state;

    public ScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height, Component.m_237113_(""));
    }

    public ScrollInput withRange(int min, int maxExclusive) {
        this.min = min;
        this.max = maxExclusive;
        return this;
    }

    public ScrollInput titled(MutableComponent title) {
        message = title;
        return this;
    }

    public ScrollInput setState(int state) {
        this.state = Math.max(min, Math.min(max - 1, state));
        return this;
    }

    public int getState() {
        return state;
    }

    /**
     * Each scroll moves the state by exactly one, with no step function or change callback as in
     * Create.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (!f_93623_ || delta == 0)
            return false;
        setState(state + (delta > 0 ? 1 : -1));
        return true;
    }
}
