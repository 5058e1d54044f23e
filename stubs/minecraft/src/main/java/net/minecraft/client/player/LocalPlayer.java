// Stand-in for the client's player: a position and the sounds it plays.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;

public class LocalPlayer {
    private final Minecraft minecraft;
    private BlockPos position = new BlockPos(0, 64, 0);

    public LocalPlayer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void setPosition(BlockPos position) {
        this.position = position;
    }

    public boolean isAlive() {
        return true;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        minecraft.sounds().add(new Minecraft.PlayedSound(sound.location().toString(), volume, pitch));
    }
}
