// Stand-in for the Minecraft client. Beside the fields and calls the mods use, it carries the
// host's part that examples and tests call: starting the game through a loader's hooks, joining a
// world or server, moving the player, ticking, rendering the HUD and the open screen, and input.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.sounds.SoundEvent;

public class Minecraft {
    /** What the mod loader adds to the game: starting the mods and firing their events. */
    public interface Hooks {
        /** Creates and starts the mods; returns their ids, which are also their asset namespaces. */
        List<String> start(Minecraft minecraft);

        void endTick(Minecraft minecraft);

        void renderHud(GuiGraphicsExtractor graphics);

        void join(ClientPacketListener connection, Minecraft minecraft);

        void leave(ClientPacketListener connection, Minecraft minecraft);

        /** The mod's config screen, the way the loader's mod list opens it. */
        Screen configScreen(Screen parent);
    }

    public record PlayedSound(String id, float volume, float pitch) {
    }

    private static Minecraft instance;

    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public Options options;
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    private final Window window = new Window();
    private final Path gameDirectory;
    private final Hooks hooks;
    private final List<PlayedSound> sounds = new ArrayList<>();
    /** The signed-in profile's id, which every player object of this client carries. */
    private final UUID profileId = UUID.randomUUID();
    private IntegratedServer singleplayerServer;
    private ServerData currentServer;
    private ClientPacketListener connection;

    private Minecraft(Path gameDirectory, Hooks hooks) {
        this.gameDirectory = gameDirectory;
        this.hooks = hooks;
        // A few of the game's own key mappings, so a chosen key can conflict with one.
        String[][] vanilla = {{"key.forward", "87"}, {"key.left", "65"}, {"key.back", "83"}, {"key.right", "68"},
            {"key.jump", "32"}, {"key.inventory", "69"}, {"key.drop", "81"}, {"key.chat", "84"}};
        for (String[] mapping : vanilla) new KeyMapping(mapping[0], Integer.parseInt(mapping[1]), "key.categories.movement");
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Starts the game in the given directory: the loader starts the mods, then options load. */
    public static Minecraft start(Path gameDirectory, Hooks hooks) {
        instance = new Minecraft(gameDirectory, hooks);
        List<String> namespaces = new ArrayList<>(hooks.start(instance));
        namespaces.add(0, "minecraft");
        Language.load(namespaces);
        instance.options = new Options(gameDirectory);
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public void setScreen(Screen screen) {
        // The old screen is replaced without notice here; the game's setScreen first calls
        // removed() on it.
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void setScreenAndShow(Screen screen) {
        setScreen(screen);
    }

    public void playUiSound(SoundEvent sound) {
        sounds.add(new PlayedSound(sound.location().toString(), 1f, 1f));
    }

    // ---- The host's part ---------------------------------------------------

    /** Every sound played so far, in order. */
    public List<PlayedSound> sounds() {
        return sounds;
    }

    /**
     * Joins a singleplayer world saved in saves/FOLDER, or, when a server address is given, that
     * server, in a level whose biomes are the game's and the given ones; the player spawns in the
     * first given biome.
     */
    public void join(String worldFolder, String serverAddress, List<String> biomes) {
        level = new ClientLevel(biomes);
        if (serverAddress == null) {
            singleplayerServer = new IntegratedServer(gameDirectory.resolve("saves").resolve(worldFolder), worldFolder);
        } else {
            currentServer = new ServerData("Minecraft Server", serverAddress);
        }
        player = new LocalPlayer(this, profileId);
        player.setPosition(level.positionIn(biomes.get(0)));
        connection = new ClientPacketListener(currentServer);
        hooks.join(connection, this);
    }

    public void disconnect() {
        hooks.leave(connection, this);
        level = null;
        player = null;
        connection = null;
        singleplayerServer = null;
        currentServer = null;
    }

    /** Moves the player into the given biome of the level; into another dimension, as the game does, as a new player object. */
    public void moveTo(String biomeId) {
        BlockPos to = level.positionIn(biomeId);
        if (level.dimensionAt(to) != level.dimensionAt(player.blockPosition())) player = new LocalPlayer(this, profileId);
        player.setPosition(to);
    }

    public void tick() {
        // Here a tick only fires the loader's end-of-tick hook; the game's own tick also advances
        // the level, the player and the GUI.
        hooks.endTick(this);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** Draws one frame: the HUD while in a world, then the open screen. */
    public List<GuiGraphicsExtractor.Drawn> render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (level != null) hooks.renderHud(graphics);
        if (screen != null) screen.extractRenderState(graphics, -1, -1, 1f);
        return graphics.drawn();
    }

    /** A key press: to the open screen, or else to the key mapping bound to it. */
    public void pressKey(int keyCode) {
        if (screen != null) {
            screen.keyPressed(new KeyEvent(keyCode, 0, 0));
        } else {
            KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(keyCode));
        }
    }

    public void click(double x, double y) {
        if (screen != null) screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    public void scroll(double x, double y, double amount) {
        if (screen != null) screen.mouseScrolled(x, y, 0, amount);
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            if (screen != null) screen.charTyped(c);
        }
    }

    public void openConfigScreen() {
        setScreen(hooks.configScreen(screen));
    }
}
