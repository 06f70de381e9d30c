// Stand-in for Minecraft's key mapping.
package net.minecraft.client;

public class KeyMapping {
    private final int keyCode;

    public KeyMapping(String name, int keyCode) {
        this.keyCode = keyCode;
    }

    /**
     * Scan code ignored here.
     */
    public boolean m_90832_(int keyCode, int scanCode) {
        return this.keyCode == keyCode;
    }
}
