// Stand-in for the Fabric launcher on the Mojang-names side: starts the game with Fabric Loader,
// fires the Fabric API events from the game's hooks, and opens config screens the way Mod Menu
// does, from the "modmenu" entrypoints. main runs the example in the current directory.
package net.fabricmc.loader.impl.launch.knot;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class KnotClient implements Minecraft.Hooks {
    public static void main(String[] args) {
        Main.run(args, new KnotClient());
    }

    @Override
    public List<String> start(Minecraft minecraft) {
        return FabricLoaderImpl.startClient();
    }

    @Override
    public void endTick(Minecraft minecraft) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
    }

    @Override
    public void renderHud(GuiGraphicsExtractor graphics) {
        HudElementRegistry.render(graphics);
    }

    @Override
    public void join(ClientPacketListener connection, Minecraft minecraft) {
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, new net.fabricmc.fabric.api.networking.v1.PacketSender() { }, minecraft);
    }

    @Override
    public void leave(ClientPacketListener connection, Minecraft minecraft) {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, minecraft);
    }

    @Override
    public Screen configScreen(Screen parent) {
        // Takes the first non-null screen from any mod; Mod Menu opens the chosen mod's own
        // factory.
        for (ModMenuApi api : FabricLoaderImpl.getEntrypoints("modmenu", ModMenuApi.class)) {
            Screen screen = api.getModConfigScreenFactory().create(parent);
            if (screen != null) return screen;
        }
        return null;
    }
}
