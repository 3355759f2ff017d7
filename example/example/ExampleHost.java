package example;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.obvifen.ModItems;
import com.obvifen.ObviFen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The host: does for ObviFen what Minecraft and NeoForge's loader do (a client with its integrated server),
 * on the stand-in in stubs/. The mod is started once per JVM; {@link #start()} returns that one host.
 */
public final class ExampleHost {

    /**
     * The one host for this JVM, built on the first start() and returned by every later call.
     */
    private static ExampleHost instance;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final Minecraft minecraft;
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    private ExampleHost() {
        // Runs first, so the built-in registries that the RegisterEvents below hand to the mod are
        // already filled.
        Bootstrap.bootStrap();
        // Must be set before registerSubscribers(), which keeps only the subscribers whose value
        // includes this dist.
        FMLEnvironment.dist = Dist.CLIENT;
        ModList.setLoadedMods(List.of("minecraft", "neoforge", ObviFen.MODID));

        // The loader: construct the mod, register its subscribers, run the registrations it asked for.
        container = new ModContainer(ObviFen.MODID) {
            @Override
            public IEventBus getEventBus() {
                return modBus;
            }
        };
        // The mod is built and its subscribers registered before any RegisterEvent is posted. A
        // listener added after a post misses that registration.
        new ObviFen(modBus, container);
        registerSubscribers();
        modBus.post(new RegisterEvent(Registries.SOUND_EVENT, BuiltInRegistries.SOUND_EVENT));
        modBus.post(new RegisterEvent(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, NeoForgeRegistries.ATTACHMENT_TYPES));
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterPayloadHandlersEvent());

        // The integrated server: a world, its data and its commands.
        server = new MinecraftServer(new PrimaryLevelData("world", false, Difficulty.NORMAL));
        level = server.overworld();
        // Data is loaded before commands are registered, and both happen once here. Later data
        // changes need an explicit reload().
        reload();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));

        minecraft = new Minecraft();
        minecraft.getSplashManager().setSplashes(List.of("Also try Terraria!"));
    }

    public static synchronized ExampleHost start() {
        // Synchronized, so two threads calling at once cannot build two hosts and run the mod's
        // constructor twice.
        if (instance == null) instance = new ExampleHost();
        return instance;
    }

    /** Finds the mod's @EventBusSubscriber classes among its compiled classes, as NeoForge's loader does. */
    private void registerSubscribers() {
        try {
            // A directory when the classes are loose, a jar file when they are packaged.
            Path root = Path.of(ObviFen.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // A jar is opened as a zip file system, so the walk below treats both cases the same
            // way.
            if (Files.isRegularFile(root)) root = FileSystems.newFileSystem(root).getPath("/");
            List<Path> classes;
            try (Stream<Path> files = Files.walk(root.resolve("com/obvifen"))) {
                // Files.walk gives no fixed order, so the paths are sorted to make the
                // registration order the same on every run.
                classes = files.filter(p -> p.toString().endsWith(".class")).sorted().toList();
            }
            for (Path file : classes) {
                // For example, com/obvifen/Foo$Bar.class becomes com.obvifen.Foo$Bar. The
                // separator comes from the root's own file system: "/" inside a jar, "\" for a
                // Windows directory.
                String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                // The class is loaded without being initialised, so skipped classes never run
                // their static code.
                Class<?> type = Class.forName(name, false, ObviFen.class.getClassLoader());
                EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
                // A subscriber that declares another mod id is left to that mod.
                if (sub == null || !sub.modid().equals(ObviFen.MODID)) continue;
                if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
                (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        } catch (IOException e) {
            // Checked exceptions are wrapped, so the constructor and start() need no throws
            // clause.
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A data-pack reload (/reload): runs each listener the mod adds over the resources on the class path. */
    public void reload() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        NeoForge.EVENT_BUS.post(event);
        ClasspathResourceManager resources = ClasspathResourceManager.ofClasspath(ObviFen.class.getClassLoader());
        for (PreparableReloadListener listener : event.getListeners()) {
            // Both executors run on the calling thread and join() waits for each listener. The
            // listeners therefore run one after another, in the order the event collected them.
            listener.reload(CompletableFuture::completedFuture, resources, InactiveProfiler.INSTANCE,
                    InactiveProfiler.INSTANCE, Runnable::run, Runnable::run).join();
        }
    }

    /** A player joins the world from this client: the server's player and the client's copy of it. */
    public ServerPlayer join(String name) {
        // A name-based UUID: the same name gives the same UUID on every run and on every join.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        ServerPlayer player = new ServerPlayer(server, level, profile);
        // The player is in the player list before PlayerLoggedInEvent, so handlers can find it
        // there.
        server.getPlayerList().placeNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        minecraft.player = new LocalPlayer(level, profile);
        // The client copy starts where the server player is. tick() keeps it there afterwards.
        minecraft.player.setPos(player.getX(), player.getY(), player.getZ());
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(minecraft.player));
        return player;
    }

    /** Runs the game for some ticks: the world, then each player, then the player's tick event. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer(() -> true);
            // The list is copied, so a handler that adds or removes a player during this tick
            // cannot disturb the loop.
            for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
                player.tick();
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
                // Only the server player with the client copy's UUID is mirrored. With no client
                // player nothing is copied.
                if (minecraft.player != null && minecraft.player.getUUID().equals(player.getUUID())) {
                    minecraft.player.setPos(player.getX(), player.getY(), player.getZ());
                }
            }
        }
    }

    /** The player breaks a block: the game posts the event, then removes the block. */
    public void breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        // The event can be cancelled. The block is removed only if no handler cancels it.
        if (!NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.level(), pos, state, player)).isCanceled()) {
            player.level().removeBlock(pos, false);
        }
    }

    /** The player places a block: the game sets it, then posts the event. */
    public void placeBlock(ServerPlayer player, BlockPos pos, BlockState state) {
        // Read before setBlock, from the block below pos.
        BlockState against = player.level().getBlockState(pos.below());
        // Flag 3 updates the neighbours and sends the change to clients.
        player.level().setBlock(pos, state, 3);
        // Posted after the block is set, and the result is not checked, so cancelling it here does
        // not undo the placement.
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(
                BlockSnapshot.create(player.level().dimension(), player.level(), pos), against, player));
    }

    /** The player uses the item in the main hand. */
    public void useItem(ServerPlayer player) {
        ItemStack stack = player.getMainHandItem();
        // The use result is ignored.
        stack.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    /** The player types a command in chat. */
    public int command(ServerPlayer player, String command) throws Exception {
        // Returns the command's result. A parse or syntax error is thrown rather than returned.
        return commands.execute(command, player.createCommandSourceStack());
    }

    /** The open screen as the player sees it: each text drawn, with its position. */
    public List<GuiGraphics.DrawnText> screen() {
        // With no screen open there is nothing drawn: an empty list.
        if (minecraft.screen == null) return List.of();
        GuiGraphics graphics = new GuiGraphics(minecraft);
        minecraft.screen.render(graphics, 0, 0, 0f);
        // Blank texts are dropped, so they can neither be listed nor clicked.
        return graphics.drawnTexts().stream().filter(t -> !t.text().isBlank()).toList();
    }

    /** Clicks the first drawn text that contains {@code text} (at its centre). */
    public boolean click(String text) {
        // Throws when the text is missing instead of returning false, so a test stops at the
        // missing text.
        GuiGraphics.DrawnText found = screen().stream().filter(t -> t.text().contains(text)).findFirst()
                .orElseThrow(() -> new IllegalStateException("Not on screen: " + text));
        // Clicks the centre with button 0. For x 10 and width 40 the click lands at x 30.
        return minecraft.screen.mouseClicked(found.x() + found.width() / 2, found.y() + found.height() / 2, 0);
    }

    /** Types text into the open screen, a character at a time. */
    public void type(String text) {
        // A screen must be open.
        for (char c : text.toCharArray()) minecraft.screen.charTyped(c, 0);
    }

    /** Presses a key (a GLFW key code) on the open screen. */
    public void press(int key) {
        // A screen must be open.
        minecraft.screen.keyPressed(key, 0, 0);
    }

    /** The dead player clicks Respawn: the server makes a new player entity of it and the game posts these events. */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer player = server.getPlayerList().respawn(dead, false, Entity.RemovalReason.KILLED);
        // The new player comes first and the dead one second. true marks the clone as caused by a
        // death.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    /** The player goes through a portal: the game moves him to the other dimension's level, then posts the event. */
    public void changeDimension(ServerPlayer player, ResourceKey<Level> to) {
        // Read before the player is moved, so the event gets the old dimension.
        ResourceKey<Level> from = player.level().dimension();
        // The player is taken off the old level's list first, so it is in exactly one level's
        // list.
        player.serverLevel().players().remove(player);
        player.setServerLevel(server.getLevel(to));
        player.serverLevel().addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, to));
    }

    public static void main(String[] args) {
        ExampleHost host = start();
        ServerPlayer steve = host.join("Steve");
        System.out.println("== Steve joins the world and looks around for a while");
        host.tick(40);

        BlockPos log = steve.blockPosition().offset(1, 0, 0);
        host.level.setBlock(log, Blocks.OAK_LOG.defaultBlockState(), 3);
        System.out.println("== Steve chops an oak log and places some planks");
        host.breakBlock(steve, log);
        host.placeBlock(steve, log, Blocks.OAK_PLANKS.defaultBlockState());
        host.tick(200);

        System.out.println("== Steve opens the Journal");
        steve.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JOURNAL.get()));
        host.useItem(steve);
        print("Chat", steve.shownChat.stream().map(Component::getString).toList());
        print("Action bar", steve.shownActionBar.stream().map(Component::getString).distinct().toList());
        print("Sounds", steve.playedSounds.stream()
                .map(s -> s.sound().getLocation() + " (volume " + s.volume() + ")").distinct().toList());
        print("Screen", host.screen().stream().map(GuiGraphics.DrawnText::text).toList());
        host.click("Atlas");
        print("Screen, Atlas tab", host.screen().stream().map(GuiGraphics.DrawnText::text).toList());
    }

    private static void print(String title, List<String> lines) {
        System.out.println("-- " + title + ":");
        for (String line : lines) System.out.println("   " + line);
    }
}
