// Stand-in for Minecraft's client options: the inventory key.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69);
}
