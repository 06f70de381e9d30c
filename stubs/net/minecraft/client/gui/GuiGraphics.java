// Stand-in for Minecraft's GUI renderer: keeps a list of what it was asked to draw.
package net.minecraft.client.gui;

import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Nothing is drawn: each call only appends a text line to drawn, unlike Minecraft.
 */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text);
        return x + font.m_92895_(text);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add("item " + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + " at " + x + "," + y);
    }

    public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {
        drawn.add("decoration " + text + " at " + x + "," + y);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        drawn.add("tooltip " + lines.stream().map(Component::getString).collect(Collectors.joining(" | ")));
    }
}
