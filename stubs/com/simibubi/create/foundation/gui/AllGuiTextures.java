// Stand-in for Create's GUI textures: their sizes (nothing is drawn here).
package com.simibubi.create.foundation.gui;

import net.minecraft.client.gui.GuiGraphics;

public enum AllGuiTextures {
    FACTORY_GAUGE_RESTOCK(200, 40), FACTORY_GAUGE_BOTTOM(200, 64), STOCK_KEEPER_CATEGORY_HEADER(176, 20);

    private final int width;
    private final int height;

    AllGuiTextures(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Draws nothing here, unlike Create, which draws the texture.
     */
    public void render(GuiGraphics graphics, int x, int y) {
    }
}
