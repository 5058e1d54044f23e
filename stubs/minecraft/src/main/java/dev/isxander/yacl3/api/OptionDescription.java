// Stand-in for YACL's option description.
package dev.isxander.yacl3.api;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Text only here; YACL descriptions can also carry an image.
 */
public record OptionDescription(List<Component> text) {
    public static OptionDescription of(Component... text) {
        return new OptionDescription(List.of(text));
    }
}
