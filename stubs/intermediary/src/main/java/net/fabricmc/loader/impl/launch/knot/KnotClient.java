// Stand-in for the Fabric launcher on the intermediary-names side: starts the game with Fabric
// Loader, fires the Fabric API events from the game's hooks, and opens config screens the way Mod
// Menu does, from the "modmenu" entrypoints. main is the example: run in the directory it is
// started from as the game directory, it walks the player through the biomes given as arguments
// (the first is where the player spawns) and prints each banner and sound, then the config screen
// opened from the mod list.
package net.fabricmc.loader.impl.launch.knot;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.game.GameDirectory;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class KnotClient implements class_310.Hooks {
    public static void main(String[] args) {
        List<String> biomes = args.length > 0 ? Arrays.asList(args) : List.of("minecraft:plains", "minecraft:desert", "minecraft:plains");
        class_310 client = class_310.start(new KnotClient());
        client.join(biomes);
        System.out.println("== Joined, spawned in " + biomes.get(0));
        watch(client);
        for (String biome : biomes.subList(1, biomes.size())) {
            System.out.println("== Walked into " + biome);
            client.moveTo(biome);
            watch(client);
        }
        client.openConfigScreen();
        System.out.println("== Config screen, opened from the mod list");
        client.render().forEach(d -> System.out.println("  " + d.text()));
    }

    /** Starts the game in the current directory, first emptied of the game's files but the given ones (path, content, ...). */
    public static class_310 launch(String... files) throws IOException {
        GameDirectory.prepare(Paths.get("").toAbsolutePath(), files);
        return class_310.start(new KnotClient());
    }

    /** Ticks the game and returns the banner (the last text on the HUD) of each tick that showed one. */
    public static List<class_332.Drawn> banners(class_310 client, int ticks) {
        List<class_332.Drawn> banners = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            client.tick(1);
            List<class_332.Drawn> frame = client.render();
            if (!frame.isEmpty()) banners.add(frame.get(frame.size() - 1));
        }
        return banners;
    }

    private static void watch(class_310 client) {
        int soundsSeen = client.method_1483().played().size();
        List<class_332.Drawn> shown = banners(client, 120);
        for (class_1109 sound : client.method_1483().played().subList(soundsSeen, client.method_1483().played().size())) {
            System.out.printf(Locale.ROOT, "  sound %s, volume %.2f, pitch %.2f%n", sound.sound().id(), sound.volume(), sound.pitch());
        }
        class_332.Drawn peak = shown.stream().max((a, b) -> Integer.compare(a.alpha(), b.alpha())).orElse(null);
        if (peak == null) {
            System.out.println("  no banner");
        } else {
            System.out.printf(Locale.ROOT, "  banner \"%s\" at (%d, %d), colour #%06X, alpha %d at its peak, scale %.1f%s, on screen %d ticks%n",
                peak.text(), peak.x(), peak.y(), peak.rgb(), peak.alpha(), peak.scale(), peak.italic() ? ", italic" : "", shown.size());
        }
    }

    @Override
    public List<String> start() {
        return FabricLoaderImpl.startClient();
    }

    @Override
    public void endTick(class_310 client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    @Override
    public void renderHud(class_332 context) {
        // Always passes 1; in the game the tick delta is the frame's partial tick, between 0 and
        // 1.
        HudRenderCallback.EVENT.invoker().onHudRender(context, 1f);
    }

    @Override
    public class_437 configScreen(class_437 parent) {
        for (ModMenuApi api : FabricLoaderImpl.getEntrypoints("modmenu", ModMenuApi.class)) {
            class_437 screen = api.getModConfigScreenFactory().create(parent);
            if (screen != null) return screen;
        }
        return null;
    }
}
