// Stand-in for the frame's partial-tick tracker.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = ignoreFrozen -> 1f;

    float getGameTimeDeltaPartialTick(boolean ignoreFrozen);
}
