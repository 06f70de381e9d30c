// Stand-in for Minecraft's text field: typed characters append up to the maximum length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    public void m_94202_(int color) {
        textColor = color;
    }

    public void m_94120_() {
    }

    /**
     * Appends at the end with no cursor, selection or allowed-character check, unlike Minecraft.
     */
    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!f_93624_ || !m_93696_())
            return false;
        if (value.length() < maxLength)
            value += c;
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280056_(font, value, x + 4, y + (f_93619_ - 8) / 2, textColor, true);
    }
}
