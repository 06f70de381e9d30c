// Stand-in for the game and Forge's mod loader: loads the mods.toml mods; a server and a client level, a player each.
package net.minecraftforge.fml.loading;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.registries.*;

public class GameHost {
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static CommandDispatcher<CommandSourceStack> commands;

    public final ServerLevel level = new ServerLevel();
    public final ClientLevel clientLevel = new ClientLevel();
    public final ServerPlayer player;
    public final LocalPlayer clientPlayer = new LocalPlayer(clientLevel);

    public GameHost() {
        loadMods();
        player = new ServerPlayer(level);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = clientPlayer;
        minecraft.serverPlayer = player;
        minecraft.m_91152_(null);
    }

    public static synchronized void loadMods() {
        if (commands != null)
            return;
        try {
            ClassLoader loader = GameHost.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Path root = Path.of(url.toURI()).getParent().getParent();
                List<UnmodifiableConfig> mods;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods = new TomlParser().parse(reader).get("mods");
                }
                for (UnmodifiableConfig mod : mods)
                    construct(mod.get("modId"), root, loader);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }

        List<ResourceKey<?>> order = new ArrayList<>(List.of(ForgeRegistries.BLOCKS.getRegistryKey(),
                ForgeRegistries.ITEMS.getRegistryKey(), ForgeRegistries.BLOCK_ENTITY_TYPES.getRegistryKey(),
                ForgeRegistries.MENU_TYPES.getRegistryKey(), Registries.f_279569_));
        for (ResourceKey<?> key : Registry.keys())
            if (!order.contains(key))
                order.add(key);
        for (ResourceKey<?> key : order)
            MODS.forEach(mod -> mod.eventBus.post(new RegisterEvent(key)));

        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.configs) {
                Path file = Path.of("config", config.getFileName());
                // A missing file leaves the spec at its defaults, where Forge would write a
                // default file.
                if (Files.exists(file)) {
                    try (Reader reader = Files.newBufferedReader(file)) {
                        config.getSpec().setConfig(new TomlParser().parse(reader));
                    } catch (IOException e) {
                        throw new IllegalStateException("Cannot read " + file, e);
                    }
                }
                mod.eventBus.post(new ModConfigEvent.Loading(config));
            }
        }
        // Each mod's bus gets the event in turn on this thread, and the queued work runs after all
        // of them, where Forge dispatches these events in parallel.
        setup(new FMLCommonSetupEvent());
        // Client setup is posted every time, since both sides share one process, while Forge posts
        // it only on a physical client.
        setup(new FMLClientSetupEvent());
        commands = new CommandDispatcher<>();
        // Commands are registered once and shared by every host, while the game posts this event
        // on each server start and reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    private static void construct(String modId, Path root, ClassLoader loader) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("-")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                } catch (LinkageError | ClassNotFoundException ignored) {
                }
            }
        }
        ModContainer mod = new ModContainer(modId);
        ModLoadingContext.get().setActiveContainer(mod);
        Class<?> main = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        main.getDeclaredConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId))
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.eventBus : MinecraftForge.EVENT_BUS).register(c);
        }
        try (InputStream in = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in != null)
                Language.add(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() {}.getType()));
        }
        MODS.add(mod);
    }

    private static void setup(ParallelDispatchEvent event) {
        MODS.forEach(mod -> mod.eventBus.post(event));
        event.runEnqueuedWork();
    }

    public void hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack.m_41777_());
    }

    public void face(Direction direction) {
        player.setDirection(direction);
        clientPlayer.setDirection(direction);
    }

    /** Client first, as in the game. */
    public void place(BlockPos pos) {
        for (Player p : List.of(clientPlayer, player))
            ((BlockItem) p.m_21120_(InteractionHand.MAIN_HAND).m_41720_())
                    .place(new BlockPlaceContext(p.level(), p, InteractionHand.MAIN_HAND, pos));
    }

    public InteractionResult use(BlockPos pos) {
        InteractionResult result = InteractionResult.PASS;
        for (Player p : List.of(clientPlayer, player)) {
            BlockState state = p.level().m_8055_(pos);
            result = state.m_60734_().m_6227_(state, p.level(), pos, p, InteractionHand.MAIN_HAND,
                    new BlockHitResult(pos, Direction.NORTH));
        }
        return result;
    }

    public void remove(BlockPos pos) {
        for (Level l : List.of(clientLevel, level))
            l.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            clientLevel.tick();
        }
    }

    public List<String> command(String input, int permissionLevel) throws CommandSyntaxException {
        CommandSourceStack source = new CommandSourceStack(level, permissionLevel);
        commands.execute(input, source);
        return source.replies;
    }

    public Screen screen() {
        return Minecraft.m_91087_().f_91080_;
    }
}
