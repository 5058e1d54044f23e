// Stand-in for the singleplayer server: the world's save folder and name.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;

public class IntegratedServer {
    private final Path saveFolder;
    private final WorldData worldData;

    public IntegratedServer(Path saveFolder, String levelName) {
        this.saveFolder = saveFolder;
        this.worldData = new WorldData(levelName);
    }

    public Path getWorldPath(LevelResource resource) {
        return saveFolder.resolve(resource.id());
    }

    public WorldData getWorldData() {
        return worldData;
    }
}
