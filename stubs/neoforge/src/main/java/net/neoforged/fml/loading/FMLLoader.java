// Stand-in for the NeoForge loader and launcher: reads each META-INF/neoforge.mods.toml on the
// class path, constructs the @Mod class of each mod id with the mod bus and its container, posts
// the setup events on the mod bus and the game's tick, render and login/logout events on the game
// bus, and opens config screens through the mod's IConfigScreenFactory. main runs the example in
// the current directory.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

public final class FMLLoader implements Minecraft.Hooks {
    /** The modId of each [[mods]] table. */
    private static final Pattern MOD_ID = Pattern.compile("^\\[\\[mods]]\\s*(?:[^\\[]*?\\n)?\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

    private final List<ModContainer> containers = new ArrayList<>();

    public static void main(String[] args) {
        Main.run(args, new FMLLoader());
    }

    @Override
    public List<String> start(Minecraft minecraft) {
        IEventBus modBus = new IEventBus();
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Matcher ids = MOD_ID.matcher(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
                while (ids.find()) {
                    ModContainer container = new ModContainer(ids.group(1));
                    // Only a public (IEventBus, ModContainer) constructor is accepted; NeoForge
                    // also takes others, such as Dist or no parameters.
                    modClass(url, ids.group(1)).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                    containers.add(container);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct a mod", e);
        }
        modBus.post(new RegisterKeyMappingsEvent());
        // FMLCommonSetupEvent and NeoForge's other lifecycle events are not posted here.
        modBus.post(new FMLClientSetupEvent());
        return containers.stream().map(ModContainer::getModId).collect(Collectors.toList());
    }

    /** The client @Mod class with the given id, among the classes beside the metadata file. */
    private Class<?> modClass(URL metadata, String modId) throws IOException, ClassNotFoundException {
        String location = metadata.toString().substring(0, metadata.toString().length() - "META-INF/neoforge.mods.toml".length());
        boolean jar = location.startsWith("jar:");
        try (FileSystem fs = jar ? FileSystems.newFileSystem(URI.create(location.substring(0, location.length() - 2)), Map.of()) : null;
             Stream<Path> files = Files.walk(jar ? fs.getPath("/") : Path.of(URI.create(location)))) {
            Path root = jar ? fs.getPath("/") : Path.of(URI.create(location));
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Mod mod = Class.forName(name, false, getClass().getClassLoader()).getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(Dist.CLIENT)) return Class.forName(name);
            }
        }
        throw new ClassNotFoundException("No @Mod class for " + modId);
    }

    @Override
    public void endTick(Minecraft minecraft) {
        // NeoForge also posts ClientTickEvent.Pre before each tick; only Post is posted here.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public void renderHud(GuiGraphicsExtractor graphics) {
        // No Pre event is posted here, unlike NeoForge.
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(graphics)));
    }

    @Override
    public void join(ClientPacketListener connection, Minecraft minecraft) {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(minecraft.player));
    }

    @Override
    public void leave(ClientPacketListener connection, Minecraft minecraft) {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(minecraft.player));
    }

    @Override
    public Screen configScreen(Screen parent) {
        for (ModContainer container : containers) {
            IConfigScreenFactory factory = container.getExtensionPoint(IConfigScreenFactory.class);
            if (factory != null) return factory.createScreen(container, parent);
        }
        return null;
    }
}
