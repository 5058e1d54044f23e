// Stand-in host's example session, shared by the Mojang-names launchers. Run in the directory it
// is started from as the game directory, it joins a world, walks the player through the biomes
// given as arguments and prints what the player sees and hears: each banner, each sound, the
// config screen opened through the loader's mod list (where it binds the journal key to J and
// saves), and the journal opened by that key, with each of its tabs.
//
// Arguments: BIOME... [--world FOLDER | --server ADDRESS] [--search TEXT]
// A biome is "ns:path"; "ns:path#nether" or "ns:path#end" adds one tagged Nether or End.
// The first biome is where the player spawns.
package net.minecraft.client.main;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.fabricmc.loader.impl.game.GameDirectory;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;

public final class Main {
    private Main() {
    }

    /**
     * The game's Main has a main method that parses launch options and runs the client; this one
     * plays a fixed session.
     */
    public static void run(String[] args, Minecraft.Hooks hooks) {
        String world = "New World";
        String server = null;
        String search = null;
        List<String> biomes = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--world" -> world = args[++i];
                case "--server" -> server = args[++i];
                case "--search" -> search = args[++i];
                default -> biomes.add(args[i]);
            }
        }
        if (biomes.isEmpty()) biomes = List.of("minecraft:plains", "minecraft:desert", "minecraft:plains");

        Minecraft mc = Minecraft.start(Paths.get("").toAbsolutePath(), hooks);
        mc.join(world, server, biomes);
        say("== Joined " + (server != null ? "server " + server : "world '" + world + "'") + ", spawned in " + biomes.get(0));
        watch(mc);
        for (String biome : biomes.subList(1, biomes.size())) {
            say("== Walked into " + biome);
            mc.moveTo(biome);
            watch(mc);
        }

        mc.openConfigScreen();
        say("== Config screen, opened from the mod list");
        print(mc.render());
        if (clickText(mc, "Journal Key")) {
            mc.pressKey('J');
            clickText(mc, "Save Changes");
            say("== Bound the journal key to J and saved");
            print(mc.render());
        }
        mc.setScreen(null);

        mc.pressKey('J');
        mc.tick();
        if (mc.screen == null) {
            say("== The journal key opened nothing");
        } else {
            say("== Journal, opened by its key");
            print(mc.render());
            for (String tab : new String[] {"Nether", "End", "Overworld"}) {
                if (clickText(mc, tab)) {
                    say("== Journal, " + tab + " tab");
                    print(mc.render());
                }
            }
            if (search != null && clickText(mc, "Search biomes...")) {
                mc.type(search);
                say("== Journal, searched for '" + search + "'");
                print(mc.render());
            }
        }
        mc.disconnect();
        say("== Left the world");
    }

    private static void say(String line) {
        System.out.println(line);
    }

    /** Ticks long enough for a banner to come and go: a check within 20 ticks, a banner 10 s at most. */
    private static void watch(Minecraft mc) {
        int soundsSeen = mc.sounds().size();
        List<Drawn> shown = banners(mc, 240);
        for (Minecraft.PlayedSound sound : mc.sounds().subList(soundsSeen, mc.sounds().size())) {
            say(String.format(Locale.ROOT, "  sound %s, volume %.2f, pitch %.2f", sound.id(), sound.volume(), sound.pitch()));
        }
        Drawn peak = shown.stream().max(Comparator.comparingInt(Drawn::alpha)).orElse(null);
        if (peak == null) {
            say("  no banner");
        } else {
            say(String.format(Locale.ROOT, "  banner \"%s\" at (%d, %d), colour #%06X, alpha %d at its peak, scale %.1f%s, on screen %d ticks",
                peak.text(), peak.x(), peak.y(), peak.rgb(), peak.alpha(), peak.scale(), peak.italic() ? ", italic" : "", shown.size()));
        }
    }

    /**
     * Starts the game in the current directory, first emptied of the game's files but the given
     * ones (path, content, ...), through the launcher the system property minecraft.launcher names.
     */
    public static Minecraft launch(String... files) throws IOException, ReflectiveOperationException {
        Path gameDirectory = Paths.get("").toAbsolutePath();
        GameDirectory.prepare(gameDirectory, files);
        Minecraft.Hooks hooks = (Minecraft.Hooks) Class.forName(System.getProperty("minecraft.launcher")).getDeclaredConstructor().newInstance();
        return Minecraft.start(gameDirectory, hooks);
    }

    /** The banner of a HUD frame: the last text drawn, or null. */
    public static Drawn banner(List<Drawn> frame) {
        Drawn last = frame.isEmpty() ? null : frame.get(frame.size() - 1);
        return last != null && last.text() != null ? last : null;
    }

    /** Ticks the game and returns the banner of each tick that showed one. */
    public static List<Drawn> banners(Minecraft mc, int ticks) {
        List<Drawn> banners = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            mc.tick();
            Drawn banner = banner(mc.render());
            if (banner != null) banners.add(banner);
        }
        return banners;
    }

    /** The visible texts of the current frame, in drawing order. */
    public static List<String> texts(Minecraft mc) {
        return mc.render().stream().filter(d -> d.text() != null && d.visible()).map(Drawn::text).collect(Collectors.toList());
    }

    /** Clicks the first visible text on the screen that reads exactly so. */
    public static boolean clickText(Minecraft mc, String text) {
        for (Drawn drawn : mc.render()) {
            if (text.equals(drawn.text()) && drawn.visible()) {
                mc.click(drawn.x() + 1, drawn.y() + 1);
                return true;
            }
        }
        return false;
    }

    /** The frame's visible texts, line by line; a colour that is not grey is shown after its text. */
    private static void print(List<Drawn> frame) {
        Map<Integer, StringBuilder> lines = new TreeMap<>();
        Drawn last = null;
        for (Drawn drawn : frame) {
            if (drawn.text() == null || drawn.text().isEmpty() || !drawn.visible()) continue;
            // Outline and bold copies a pixel away repeat the text; it is shown once.
            if (last != null && last.text().equals(drawn.text()) && Math.abs(last.x() - drawn.x()) <= 1 && Math.abs(last.y() - drawn.y()) <= 1) continue;
            last = drawn;
            int r = drawn.rgb() >> 16, g = drawn.rgb() >> 8 & 0xFF, b = drawn.rgb() & 0xFF;
            String colour = r == g && g == b ? "" : String.format("{#%06X}", drawn.rgb());
            lines.computeIfAbsent(drawn.y(), y -> new StringBuilder()).append("  ").append(drawn.text()).append(colour);
        }
        lines.values().forEach(line -> say("  " + line.toString().trim()));
    }
}
