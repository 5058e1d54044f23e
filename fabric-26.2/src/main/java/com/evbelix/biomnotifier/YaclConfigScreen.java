/*
 * Builds a YetAnotherConfigLib (YACL) config screen whose options read and write fields of the
 * config object from ConfigManager, plus a journal keybind option backed by the mod's KeyMapping
 * instead of the config. createConfigScreen loads the config and gives each option a default, a
 * getter and a setter. On save it writes the config, rebuilds the key lookup and saves the game
 * options. The keybind option uses KeyCodeController, which supplies a KeyCodeControllerElement
 * widget. That widget enters a listening state on click or Enter/Space/numpad Enter, then stores
 * the next key or mouse button as the option's pending value through requestSet.
 */
package com.evbelix.biomnotifier;

import com.mojang.blaze3d.platform.InputConstants;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;
import dev.isxander.yacl3.api.utils.Dimension;
import dev.isxander.yacl3.gui.AbstractWidget;
import dev.isxander.yacl3.gui.YACLScreen;
import dev.isxander.yacl3.gui.controllers.ControllerWidget;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Constructs the YetAnotherConfigLib (YACL) graphical configuration UI.
 * Allows modifying notification parameters, sound settings and the journal keybind.
 */
public class YaclConfigScreen {

    /**
     * Returns a fresh YACL screen each call; parent is passed to generateScreen as the screen to
     * go back to. Categories appear in the order they are added: general, appearance, sound,
     * statistics.
     */
    public static Screen createConfigScreen(Screen parent) {
        // Ensure config is loaded before building UI
        ConfigManager.initialize();
        // Every binding lambda below closes over this one reference, so the getters and setters
        // read and write fields of this exact object when YACL loads or applies values.
        ModConfig.ModConfigData config = ConfigManager.getConfig();

        // In each binding the first argument is the default used for reset. Display duration is a
        // 1–10 slider shown as "4 s", and fade is a 5–30 slider shown in ticks. Volume moves from
        // 0 to 1 in 0.05 steps and is shown as a rounded percent, e.g. 0.35 → Math.round(35.0) →
        // "35%". Position labels come from the lowercased enum name, e.g. TOP_CENTER →
        // "option.biomnotifier.position.top_center". The keybind option defaults to
        // InputConstants.UNKNOWN and is stored on the KeyMapping, not in the config.
        return YetAnotherConfigLib.createBuilder()
                .title(Component.translatable("title.biomnotifier.config"))

                // --- GENERAL CATEGORY ---
                .category(ConfigCategory.createBuilder()
                        .name(Component.translatable("category.biomnotifier.general"))
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.translatable("option.biomnotifier.enabled"))
                                .description(OptionDescription.of(Component.translatable("tooltip.biomnotifier.enabled")))
                                .binding(true,
                                        () -> config.enabled,
                                        val -> config.enabled = val)
                                .controller(opt -> BooleanControllerBuilder.create(opt).coloured(true))
                                .build())
                        .build())

                // --- APPEARANCE CATEGORY ---
                .category(ConfigCategory.createBuilder()
                        .name(Component.translatable("category.biomnotifier.appearance"))
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.translatable("option.biomnotifier.italicText"))
                                .description(OptionDescription.of(Component.translatable("tooltip.biomnotifier.italicText")))
                                .binding(false,
                                        () -> config.italicText,
                                        val -> config.italicText = val)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Integer>createBuilder()
                                .name(Component.translatable("option.biomnotifier.displayDuration"))
                                .description(OptionDescription.of(Component.translatable("tooltip.biomnotifier.displayDuration")))
                                .binding(4,
                                        () -> config.displayDurationLevel,
                                        val -> config.displayDurationLevel = val)
                                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                                        .range(1, 10)
                                        .step(1)
                                        .valueFormatter(v -> Component.literal(v + " s")))
                                .build())
                        .option(Option.<Integer>createBuilder()
                                .name(Component.translatable("option.biomnotifier.fadeDuration"))
                                .description(OptionDescription.of(Component.translatable("tooltip.biomnotifier.fadeDuration")))
                                .binding(10,
                                        () -> config.fadeDurationTicks,
                                        val -> config.fadeDurationTicks = val)
                                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                                        .range(5, 30)
                                        .step(1)
                                        .valueFormatter(v -> Component.literal(v + " ticks")))
                                .build())
                        .option(Option.<ModConfig.NotificationPosition>createBuilder()
                                .name(Component.translatable("option.biomnotifier.notificationPosition"))
                                .description(OptionDescription.of(Component.translatable("tooltip.biomnotifier.notificationPosition")))
                                .binding(ModConfig.NotificationPosition.TOP_CENTER,
                                        () -> config.notificationPosition,
                                        val -> config.notificationPosition = val)
                                .controller(opt -> EnumControllerBuilder.create(opt)
                                        .enumClass(ModConfig.NotificationPosition.class)
                                        .valueFormatter(pos -> Component.translatable("option.biomnotifier.position." + pos.name().toLowerCase())))
                                .build())
                        .build())

                // --- SOUND CATEGORY ---
                .category(ConfigCategory.createBuilder()
                        .name(Component.translatable("category.biomnotifier.sound"))
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.translatable("option.biomnotifier.enableSound"))
                                .description(OptionDescription.of(Component.translatable("tooltip.biomnotifier.enableSound")))
                                .binding(true,
                                        () -> config.enableSound,
                                        val -> config.enableSound = val)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Float>createBuilder()
                                .name(Component.translatable("option.biomnotifier.soundVolume"))
                                .description(OptionDescription.of(Component.translatable("tooltip.biomnotifier.soundVolume")))
                                .binding(1.0f,
                                        () -> config.soundVolume,
                                        val -> config.soundVolume = val)
                                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                                        .range(0.0f, 1.0f)
                                        .step(0.05f)
                                        .valueFormatter(v -> Component.literal(Math.round(v * 100f) + "%")))
                                .build())
                        .build())

                // --- STATISTICS CATEGORY ---
                .category(ConfigCategory.createBuilder()
                        .name(Component.translatable("category.biomnotifier.stats"))
                        .option(Option.<InputConstants.Key>createBuilder()
                                .name(Component.translatable("option.biomnotifier.journalKeybind"))
                                .description(OptionDescription.of(Component.translatable("tooltip.biomnotifier.journalKeybind")))
                                .binding(InputConstants.UNKNOWN,
                                        () -> KeyMappingHelper.getBoundKeyOf(BiomeNotifierMod.journalKeyBinding),
                                        key -> BiomeNotifierMod.journalKeyBinding.setKey(key))
                                .customController(KeyCodeController::new)
                                .build())
                        .option(ButtonOption.createBuilder()
                                .name(Component.translatable("gui.biomnotifier.journal.button"))
                                .description(OptionDescription.of(Component.translatable("gui.biomnotifier.journal.desc")))
                                .text(Component.literal("→"))
                                .action((screen, button) -> {
                                    // The current YACL screen is handed to the journal screen's
                                    // constructor. The new screen replaces the config screen on
                                    // display.
                                    Minecraft.getInstance().setScreenAndShow(new BiomesJournalScreen(screen));
                                })
                                .build())
                        .build())

                // Save handler
                .save(() -> {
                    // Writes the config object whose fields the bindings above have just updated.
                    ConfigManager.saveConfig();
                    // The journal binding was changed with setKey, which does not update the
                    // lookup from keys to mappings. Rebuilding that lookup makes a new key fire
                    // the journal action at once.
                    KeyMapping.resetMapping();
                    // The journal key lives in the game options, not the mod config, so without
                    // this save a new binding would not persist.
                    Minecraft.getInstance().options.save();
                })

                .build()
                .generateScreen(parent);
    }

    /**
     * Custom YACL Controller to allow binding and displaying Minecraft KeyMappings (keyboard and mouse buttons).
     */
    public static class KeyCodeController implements Controller<InputConstants.Key> {
        /**
         * The keybind option this controller displays and edits; its pending value is what the
         * widget changes.
         */
        private final Option<InputConstants.Key> option;

        public KeyCodeController(Option<InputConstants.Key> option) {
            this.option = option;
        }

        @Override
        public Option<InputConstants.Key> option() {
            return option;
        }

        @Override
        public Component formatValue() {
            // Uses the pending value rather than the applied one, so a freshly captured key shows
            // before the screen is saved.
            InputConstants.Key key = option.pendingValue();
            Component keyName = key.getDisplayName();
            
            // Highlight conflict in red color if key is bound to another action
            if (isConflicting(key)) {
                // copy() gives a MutableComponent, so the red style goes on a new component
                // instead of on the one getDisplayName returned.
                return keyName.copy().withStyle(ChatFormatting.RED);
            }

            return keyName;
        }

        /**
         * Reports whether any other non-empty key mapping is bound to the same key. For example,
         * pending KEYSYM J while another mapping also uses J makes the label red.
         */
        private boolean isConflicting(InputConstants.Key key) {
            // UNKNOWN stands for "unbound", and any number of unbound actions can coexist, so it
            // never counts as a conflict.
            if (key == InputConstants.UNKNOWN) return false;
            Minecraft mc = Minecraft.getInstance();
            // Before the game options exist there is nothing to compare against, so this reports
            // no conflict instead of throwing.
            if (mc.options == null || mc.options.keyMappings == null) return false;

            for (KeyMapping mapping : mc.options.keyMappings) {
                // Skips the journal mapping itself. Otherwise a pending key equal to its current
                // binding would always clash with itself.
                if (mapping == BiomeNotifierMod.journalKeyBinding) continue;
                if (mapping.isUnbound()) continue;

                // Takes the key the player actually bound rather than the mapping's default, so
                // rebound actions are compared correctly.
                InputConstants.Key boundKey = KeyMappingHelper.getBoundKeyOf(mapping);
                // equals compares both input type and code, so mouse button 0 does not match
                // keyboard key 0.
                if (boundKey.equals(key)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public AbstractWidget provideWidget(YACLScreen screen, Dimension<Integer> widgetDimension) {
            return new KeyCodeControllerElement(this, screen, widgetDimension);
        }
    }

    /**
     * Rendering and interaction behavior for the KeyCodeController.
     */
    public static class KeyCodeControllerElement extends ControllerWidget<KeyCodeController> {
        /**
         * True between activation and the next captured input. While set, the next key or mouse
         * button becomes the binding.
         */
        private boolean listening = false;

        public KeyCodeControllerElement(KeyCodeController control, YACLScreen screen, Dimension<Integer> dim) {
            super(control, screen, dim);
        }

        @Override
        protected Component getValueText() {
            // Wraps the value in yellow brackets, e.g. "> J <", so the user can see input is being
            // captured.
            if (listening) {
                return Component.literal("> ")
                        .append(control.formatValue())
                        .append(" <")
                        .withStyle(ChatFormatting.YELLOW);
            }
            return control.formatValue();
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // While listening, the incoming click is taken as the new binding wherever it lands. A
            // left click binds the left mouse button instead of cancelling.
            if (listening) {
                playDownSound();
                // The button index from the event becomes a MOUSE-type key, e.g. 1 for the right
                // button.
                InputConstants.Key newKey = InputConstants.Type.MOUSE.getOrCreate(event.button());
                control.option().requestSet(newKey);
                listening = false;
                return true;
            }

            // Starts capture only for a click on this widget while the option is available. Taking
            // focus here lets the next key events reach keyPressed.
            if (isMouseOver(event.x(), event.y()) && isAvailable()) {
                playDownSound();
                listening = true;
                screen.setFocused(this);
                return true;
            }

            return false;
        }

        @Override
        public boolean keyPressed(KeyEvent event) {
            if (listening) {
                // Escape is reserved for clearing the binding, so it can never itself be bound
                // through this widget.
                if (event.key() == InputConstants.KEY_ESCAPE) {
                    control.option().requestSet(InputConstants.UNKNOWN); // Unbind
                } else {
                    // The raw key code becomes a KEYSYM key, which is the type the display name
                    // and conflict check use for keyboard keys.
                    InputConstants.Key newKey = InputConstants.Type.KEYSYM.getOrCreate(event.key());
                    control.option().requestSet(newKey);
                }
                // Clearing the flag after one capture means each activation records exactly one
                // input.
                listening = false;
                return true;
            }

            // The keyboard path into capture works only with focus. listening is always false at
            // this point, so the toggle below always turns it on.
            if (focused && (event.key() == InputConstants.KEY_RETURN || event.key() == InputConstants.KEY_SPACE || event.key() == InputConstants.KEY_NUMPADENTER)) {
                playDownSound();
                listening = !listening;
                return true;
            }

            return false;
        }

        /**
         * Dropping focus cancels capture, so a key pressed after moving elsewhere is not taken as
         * a binding.
         */
        @Override
        public void unfocus() {
            super.unfocus();
            listening = false;
        }

        /**
         * Returns the unhovered width, so the control keeps one width whether or not the pointer
         * is over it.
         */
        @Override
        protected int getHoveredControlWidth() {
            return getUnhoveredControlWidth();
        }
    }
}
