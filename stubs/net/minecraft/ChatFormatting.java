// Stand-in for Minecraft's text formatting codes.
package net.minecraft;

public enum ChatFormatting {
    BLUE, GRAY, DARK_GRAY, ITALIC
}
