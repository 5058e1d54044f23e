// Stand-in for NeoForge's key mapping registration event, posted on the mod bus before the
// options load.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

/**
 * The real event's register adds the mapping to the options' key list; here register is empty.
 */
public class RegisterKeyMappingsEvent extends Event {
    /** The mapping joins the game's mappings when it is made; the options load it after. */
    public void register(KeyMapping mapping) {
    }
}
