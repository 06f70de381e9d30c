/*
 * Registers the colony warehouse stock link's block, item, block entity type, menu type, creative
 * tab and Create display source through deferred registers. The constructor attaches those
 * registers to the mod event bus, registers the common config and the networking channel, and adds
 * a common-setup listener. That listener tells Create's display system that this block entity type
 * is served by the stock link display source. Two nested subscribers handle the rest: one adds the
 * clear-promises command when commands are registered, and a client-only one binds the menu type
 * to its screen.
 */
package DaldeNor.Mods.createminecolonies;

import DaldeNor.Mods.createminecolonies.block.ColonyWarehouseStockLinkBlock;
import DaldeNor.Mods.createminecolonies.blockentity.ColonyWarehouseStockLinkBlockEntity;
import DaldeNor.Mods.createminecolonies.command.ClearPromisesCommand;
import DaldeNor.Mods.createminecolonies.create.ColonyWarehouseStockLinkDisplaySource;
import DaldeNor.Mods.createminecolonies.item.ColonyWarehouseStockLinkItem;
import DaldeNor.Mods.createminecolonies.menu.ColonyWarehouseStockLinkMenu;
import DaldeNor.Mods.createminecolonies.network.ModNetworking;
import DaldeNor.Mods.createminecolonies.screen.ColonyWarehouseStockLinkScreen;

import com.mojang.logging.LogUtils;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.registry.CreateRegistries;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * Entry point for Create: MineColonies.
 */
@Mod(Createminecolonies.MODID)
public class Createminecolonies {

    /**
     * MODID is the namespace for every deferred register and both event subscribers, and the
     * creative tab's title key is built from it.
     */
    public static final String MODID = "createminecolonies";

    @SuppressWarnings("unused")
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each DeferredRegister below only collects suppliers; nothing is created until the register
     * is attached to the mod event bus in the constructor.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, MODID);

    public static final DeferredRegister<DisplaySource> DISPLAY_SOURCES =
            DeferredRegister.create(CreateRegistries.DISPLAY_SOURCE, MODID);

    /**
     * The block, item, block entity type, menu and display source all use the id
     * "colony_warehouse_stock_link". Ids only need to be unique within one registry, so these five
     * entries do not clash.
     */
    public static final RegistryObject<ColonyWarehouseStockLinkBlock> COLONY_WAREHOUSE_STOCK_LINK_BLOCK =
            BLOCKS.register("colony_warehouse_stock_link", () -> new ColonyWarehouseStockLinkBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60999_()
                            .m_60978_(3.5f)));

    /**
     * The supplier runs only when the item registry fires, so
     * COLONY_WAREHOUSE_STOCK_LINK_BLOCK.get() is not called at class load.
     */
    public static final RegistryObject<BlockItem> COLONY_WAREHOUSE_STOCK_LINK_ITEM =
            ITEMS.register("colony_warehouse_stock_link",
                    () -> new ColonyWarehouseStockLinkItem(
                            COLONY_WAREHOUSE_STOCK_LINK_BLOCK.get(),
                            new Item.Properties()));

    /**
     * The type is tied to this single block. The block's getBlockEntityType and the display-source
     * association made during common setup both read this RegistryObject.
     */
    public static final RegistryObject<BlockEntityType<ColonyWarehouseStockLinkBlockEntity>> COLONY_WAREHOUSE_STOCK_LINK_BE =
            BLOCK_ENTITY_TYPES.register("colony_warehouse_stock_link",
                    () -> BlockEntityType.Builder.m_155273_(ColonyWarehouseStockLinkBlockEntity::new,
                            COLONY_WAREHOUSE_STOCK_LINK_BLOCK.get()).m_58966_(null));

    /**
     * IForgeMenuType.create hands the extra buffer written by the block's NetworkHooks.openScreen
     * call to ColonyWarehouseStockLinkMenu::new, so the client menu is built from that data.
     */
    public static final RegistryObject<MenuType<ColonyWarehouseStockLinkMenu>> COLONY_WAREHOUSE_STOCK_LINK_MENU =
            MENU_TYPES.register("colony_warehouse_stock_link",
                    () -> IForgeMenuType.create(ColonyWarehouseStockLinkMenu::new));

    public static final RegistryObject<ColonyWarehouseStockLinkDisplaySource> COLONY_WAREHOUSE_STOCK_LINK_DISPLAY_SOURCE =
            DISPLAY_SOURCES.register("colony_warehouse_stock_link",
                    ColonyWarehouseStockLinkDisplaySource::new);

    /**
     * The stock link item is both the tab icon and the only entry the tab lists. The title is the
     * translation key "itemGroup." + MODID.
     */
    public static final RegistryObject<CreativeModeTab> CREATIVE_TAB =
            CREATIVE_MODE_TABS.register("main", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup." + MODID))
                    .m_257737_(() -> COLONY_WAREHOUSE_STOCK_LINK_ITEM.get().m_7968_())
                    .m_257501_((parameters, output) ->
                            output.m_246326_(COLONY_WAREHOUSE_STOCK_LINK_ITEM.get()))
                    .m_257652_());

    public Createminecolonies() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Every register must be attached here, during mod construction. If one were left out, its
        // RegistryObjects would never resolve and their get() calls would fail.
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        MENU_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        DISPLAY_SOURCES.register(modEventBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        ModNetworking.register();

        // The listener goes on the mod bus, because that is where common setup fires.
        modEventBus.addListener(this::registerCreateDisplaySourceAssociation);
    }

    private void registerCreateDisplaySourceAssociation(FMLCommonSetupEvent event) {
        // enqueueWork runs the map update on the main thread after parallel setup, and by then
        // both RegistryObjects resolve. Without this entry, Create would not treat the stock link
        // block entity as a display source.
        event.enqueueWork(() -> DisplaySource.BY_BLOCK_ENTITY.add(
                COLONY_WAREHOUSE_STOCK_LINK_BE.get(),
                COLONY_WAREHOUSE_STOCK_LINK_DISPLAY_SOURCE.get()));
    }

    /**
     * This class has no bus argument, so it listens on the default Forge bus, which is where
     * RegisterCommandsEvent is posted.
     */
    @Mod.EventBusSubscriber(modid = MODID)
    public static class ServerEvents {

        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            ClearPromisesCommand.register(event.getDispatcher());
        }
    }

    /**
     * This subscriber is limited to Dist.CLIENT on the mod bus, so the screen class is only
     * referenced in a client environment.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // The menu type is bound to a screen factory inside enqueueWork, so the binding
            // happens on the main thread once client setup work runs.
            event.enqueueWork(() -> MenuScreens.m_96206_(
                    COLONY_WAREHOUSE_STOCK_LINK_MENU.get(),
                    (menu, inventory, title) ->
                            new ColonyWarehouseStockLinkScreen(menu, inventory, title)));
        }
    }
}
