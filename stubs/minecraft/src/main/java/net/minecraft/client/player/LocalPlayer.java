// Stand-in for the client's player: its profile's UUID, a position and the sounds it plays.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;

public class LocalPlayer {
    private final Minecraft minecraft;
    private final UUID uuid;
    private BlockPos position = new BlockPos(0, 64, 0);

    public LocalPlayer(Minecraft minecraft, UUID uuid) {
        this.minecraft = minecraft;
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void setPosition(BlockPos position) {
        this.position = position;
    }

    /**
     * Always true here, whereas the game's player reports false once it has died.
     */
    public boolean isAlive() {
        return true;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        minecraft.sounds().add(new Minecraft.PlayedSound(sound.location().toString(), volume, pitch));
    }
}
