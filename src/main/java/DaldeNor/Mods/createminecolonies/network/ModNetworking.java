/*
 * Sets up the mod's single Forge simple channel and registers three packet types on it, each with
 * its encode, decode and handle methods. register must run on both sides before any packet is
 * sent. Ids are handed out in call order (address 0, retry period 1, clear promises 2), so
 * reordering the calls changes the ids both sides must agree on.
 */
package DaldeNor.Mods.createminecolonies.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Peers connect only when both sides report protocol "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("createminecolonies", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private ModNetworking() {}

    public static void register() {
        int id = 0;
        CHANNEL.registerMessage(
                id++,
                UpdateAddressPacket.class,
                UpdateAddressPacket::encode,
                UpdateAddressPacket::decode,
                UpdateAddressPacket::handle
        );
        CHANNEL.registerMessage(
                id++,
                UpdateRetryPeriodPacket.class,
                UpdateRetryPeriodPacket::encode,
                UpdateRetryPeriodPacket::decode,
                UpdateRetryPeriodPacket::handle
        );
        CHANNEL.registerMessage(
                id++,
                ClearPromisesPacket.class,
                ClearPromisesPacket::encode,
                ClearPromisesPacket::decode,
                ClearPromisesPacket::handle
        );
    }
}
