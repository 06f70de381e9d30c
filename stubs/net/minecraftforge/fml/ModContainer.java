// Stand-in for Forge's mod container: a mod's id, its event bus and its configs.
package net.minecraftforge.fml;

import java.util.*;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModContainer {
    public final String modId;
    public final EventBus eventBus = new EventBus();
    public final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }
}
