// Stand-in for the sound events the mod and the widgets play.
package net.minecraft.sounds;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class SoundEvents {
    private static final ResourceKey<Registry<SoundEvent>> REGISTRY = ResourceKey.createRegistryKey(Identifier.parse("sound_event"));

    public static final SoundEvent UI_TOAST_IN = event("ui.toast.in");
    public static final SoundEvent PLAYER_LEVELUP = event("entity.player.levelup");
    public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK = holder(event("ui.button.click"));
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BELL = holder(event("block.note_block.bell"));

    private SoundEvents() {
    }

    private static SoundEvent event(String path) {
        return SoundEvent.createVariableRangeEvent(Identifier.parse(path));
    }

    /**
     * These holders belong to no registry and carry no tags, unlike the game's registered sound
     * events.
     */
    private static Holder.Reference<SoundEvent> holder(SoundEvent event) {
        return new Holder.Reference<>(ResourceKey.create(REGISTRY, event.location()), event, Set.of());
    }
}
