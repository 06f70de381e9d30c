/*
 * Holds the mod's single common option, whether stock link polls write a debug transcript. The
 * value is copied into a static field each time the config loads.
 */
package DaldeNor.Mods.createminecolonies;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Common config, read from createminecolonies-common.toml.
 */
@Mod.EventBusSubscriber(modid = Createminecolonies.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue DEBUG_LOGGING = BUILDER
            .comment("Log each stock link poll's transcript; a poll identical to the previous one logs nothing.")
            .define("debugLogging", false);

    /**
     * Built after the define above, so the spec includes it.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean debugLogging;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Readers use the static field; tests set it directly instead of going through the config.
        debugLogging = DEBUG_LOGGING.get();
    }
}
