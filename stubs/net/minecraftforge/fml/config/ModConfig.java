// Stand-in for Forge's mod config: a spec, its type and the file it loads from.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type getType, ForgeConfigSpec getSpec, String getModId) {
    public String getFileName() {
        return getModId + "-" + getType.name().toLowerCase() + ".toml";
    }

    public enum Type {
        COMMON
    }
}
