/*
 * Builds the in-game settings screen with YetAnotherConfigLib. Each option is bound directly to a
 * field of the shared config object from ConfigManager, and one option is bound to the journal key
 * mapping on BiomeNotifierMod. The binding setters write pending edits into those targets. The
 * save callback then writes the config, rebuilds the key lookup and saves the game options. The
 * nested controller and widget make up a key-capture control: the controller formats the pending
 * key and paints it red when another binding already uses it, and the widget enters a listening
 * state on click or Enter/Space and records the next mouse button or key as the new binding.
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

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Holds no state; each call to createConfigScreen builds a new screen from the current config.
 */
public class YaclConfigScreen {

        /**
         * Every binding lambda captures the same config instance, so the setters change that
         * object in place, and the save callback then persists it through saveConfig. The first
         * argument of each binding is the value YACL offers as the option's default. These match
         * the ModConfig defaults: 4 seconds, 10 ticks, TOP_CENTER, full volume, and UNKNOWN
         * (unbound) for the journal key. The parent screen is handed to generateScreen so that
         * closing the settings returns there.
         */
        public static Screen createConfigScreen(Screen parent) {

                // Runs on every screen build, before getConfig reads the config object the
                // bindings capture.
                ConfigManager.initialize();
                ModConfig.ModConfigData config = ConfigManager.getConfig();

                // Four categories: general (master toggle), appearance (italic, display seconds
                // 1..10, fade ticks 5..30, position), sound (toggle, plus volume 0..1 in 0.05
                // steps shown as a percentage, e.g. 0.35 shows as 35%), and stats (journal key,
                // and a button that opens BiomesJournalScreen with the current screen as its
                // parent). The slider ranges match the clamps in ModConfig.validate, so values
                // chosen here pass validation unchanged. The position formatter builds a
                // translation key from the lowercased enum name, e.g. TOP_LEFT becomes
                // option.biomnotifier.position.top_left.
                return YetAnotherConfigLib.createBuilder()
                                .title(Component.translatable("title.biomnotifier.config"))

                                .category(ConfigCategory.createBuilder()
                                                .name(Component.translatable("category.biomnotifier.general"))
                                                .option(Option.<Boolean>createBuilder()
                                                                .name(Component.translatable(
                                                                                "option.biomnotifier.enabled"))
                                                                .description(OptionDescription.of(Component.translatable(
                                                                                "tooltip.biomnotifier.enabled")))
                                                                .binding(true, () -> config.enabled,
                                                                                val -> config.enabled = val)
                                                                .controller(opt -> BooleanControllerBuilder.create(opt)
                                                                                .coloured(true))
                                                                .build())
                                                .build())

                                .category(ConfigCategory.createBuilder()
                                                .name(Component.translatable("category.biomnotifier.appearance"))
                                                .option(Option.<Boolean>createBuilder()
                                                                .name(Component.translatable(
                                                                                "option.biomnotifier.italicText"))
                                                                .description(OptionDescription.of(Component.translatable(
                                                                                "tooltip.biomnotifier.italicText")))
                                                                .binding(false, () -> config.italicText,
                                                                                val -> config.italicText = val)
                                                                .controller(TickBoxControllerBuilder::create)
                                                                .build())
                                                .option(Option.<Integer>createBuilder()
                                                                .name(Component.translatable(
                                                                                "option.biomnotifier.displayDuration"))
                                                                .description(OptionDescription.of(Component.translatable(
                                                                                "tooltip.biomnotifier.displayDuration")))
                                                                .binding(4, () -> config.displayDurationLevel,
                                                                                val -> config.displayDurationLevel = val)
                                                                .controller(opt -> IntegerSliderControllerBuilder
                                                                                .create(opt)
                                                                                .range(1, 10)
                                                                                .step(1)
                                                                                .valueFormatter(
                                                                                                v -> Component.literal(
                                                                                                                v + " s")))
                                                                .build())
                                                .option(Option.<Integer>createBuilder()
                                                                .name(Component.translatable(
                                                                                "option.biomnotifier.fadeDuration"))
                                                                .description(OptionDescription.of(Component.translatable(
                                                                                "tooltip.biomnotifier.fadeDuration")))
                                                                .binding(10, () -> config.fadeDurationTicks,
                                                                                val -> config.fadeDurationTicks = val)
                                                                .controller(opt -> IntegerSliderControllerBuilder
                                                                                .create(opt)
                                                                                .range(5, 30)
                                                                                .step(1)
                                                                                .valueFormatter(
                                                                                                v -> Component.literal(
                                                                                                                v + " ticks")))
                                                                .build())
                                                .option(Option.<ModConfig.NotificationPosition>createBuilder()
                                                                .name(Component.translatable(
                                                                                "option.biomnotifier.notificationPosition"))
                                                                .description(OptionDescription.of(Component.translatable(
                                                                                "tooltip.biomnotifier.notificationPosition")))
                                                                .binding(ModConfig.NotificationPosition.TOP_CENTER,
                                                                                () -> config.notificationPosition,
                                                                                val -> config.notificationPosition = val)
                                                                .controller(opt -> EnumControllerBuilder.create(opt)
                                                                                .enumClass(ModConfig.NotificationPosition.class)
                                                                                .valueFormatter(pos -> Component.translatable(
                                                                                                "option.biomnotifier.position."
                                                                                                                + pos.name()
                                                                                                                                .toLowerCase())))
                                                                .build())
                                                .build())

                                .category(ConfigCategory.createBuilder()
                                                .name(Component.translatable("category.biomnotifier.sound"))
                                                .option(Option.<Boolean>createBuilder()
                                                                .name(Component.translatable(
                                                                                "option.biomnotifier.enableSound"))
                                                                .description(OptionDescription.of(Component.translatable(
                                                                                "tooltip.biomnotifier.enableSound")))
                                                                .binding(true, () -> config.enableSound,
                                                                                val -> config.enableSound = val)
                                                                .controller(TickBoxControllerBuilder::create)
                                                                .build())
                                                .option(Option.<Float>createBuilder()
                                                                .name(Component.translatable(
                                                                                "option.biomnotifier.soundVolume"))
                                                                .description(OptionDescription.of(Component.translatable(
                                                                                "tooltip.biomnotifier.soundVolume")))
                                                                .binding(1.0f, () -> config.soundVolume,
                                                                                val -> config.soundVolume = val)
                                                                .controller(opt -> FloatSliderControllerBuilder
                                                                                .create(opt)
                                                                                .range(0.0f, 1.0f)
                                                                                .step(0.05f)
                                                                                .valueFormatter(v -> Component
                                                                                                .literal(Math.round(
                                                                                                                v * 100)
                                                                                                                + "%")))
                                                                .build())
                                                .build())

                                .category(ConfigCategory.createBuilder()
                                                .name(Component.translatable("category.biomnotifier.stats"))
                                                .option(Option.<InputConstants.Key>createBuilder()
                                                                .name(Component.translatable(
                                                                                "option.biomnotifier.journalKeybind"))
                                                                .description(OptionDescription.of(Component.translatable(
                                                                                "tooltip.biomnotifier.journalKeybind")))
                                                                .binding(InputConstants.UNKNOWN,
                                                                                () -> BiomeNotifierMod.journalKeyMapping
                                                                                                .getKey(),
                                                                                val -> BiomeNotifierMod.journalKeyMapping
                                                                                                .setKey(val))
                                                                .customController(KeyCodeController::new)
                                                                .build())
                                                .option(ButtonOption.createBuilder()
                                                                .name(Component.translatable(
                                                                                "gui.biomnotifier.journal.button"))
                                                                .description(OptionDescription
                                                                                .of(Component.translatable(
                                                                                                "gui.biomnotifier.journal.desc")))
                                                                .text(Component.literal("→"))
                                                                .action((screen, option) -> Minecraft.getInstance()
                                                                                .setScreen(new BiomesJournalScreen(
                                                                                                screen)))
                                                                .build())
                                                .build())

                                .save(() -> {
                                        // Writes the mod config whose fields the binding setters
                                        // have updated.
                                        ConfigManager.saveConfig();
                                        // setKey on the journal mapping only changes its stored
                                        // key. resetMapping rebuilds the game's global
                                        // key-to-mapping lookup, so a press of the new key reaches
                                        // the journal mapping.
                                        KeyMapping.resetMapping();
                                        // Key bindings are stored with the game options rather
                                        // than in the mod config, so the journal key is persisted
                                        // by this separate save.
                                        Minecraft.getInstance().options.save();
                                })
                                .build()
                                .generateScreen(parent);
        }

        /**
         * Custom YACL controller for the journal key option. It only formats the pending value and
         * supplies the widget; the key capture itself happens in KeyCodeControllerElement.
         */
        public static class KeyCodeController implements Controller<InputConstants.Key> {
                private final Option<InputConstants.Key> option;

                /**
                 * The constructor has the Option-to-Controller shape, so it can be passed as
                 * KeyCodeController::new to customController.
                 */
                public KeyCodeController(Option<InputConstants.Key> option) {
                        this.option = option;
                }

                @Override
                public Option<InputConstants.Key> option() {
                        return option;
                }

                @Override
                public Component formatValue() {
                        // Reads the pending value rather than the saved one, so a key just
                        // captured shows its name and conflict color before the screen is saved.
                        InputConstants.Key key = option.pendingValue();
                        Component keyName = key.getDisplayName();

                        // Logic for conflict detection
                        if (isConflicting(key)) {
                                // Styles a copy so that the component returned by getDisplayName
                                // is not modified.
                                return keyName.copy().withStyle(ChatFormatting.RED);
                        }

                        return keyName;
                }

                /**
                 * Returns true when any other bound mapping in the game options uses the same key.
                 * For example, choosing E while the inventory mapping holds E turns the name red.
                 * The journal mapping itself is skipped so its own current key never counts.
                 * UNKNOWN never conflicts, and a missing options object or key list counts as no
                 * conflict.
                 */
                private boolean isConflicting(InputConstants.Key key) {
                        if (key == InputConstants.UNKNOWN)
                                return false;

                        Minecraft mc = Minecraft.getInstance();
                        if (mc.options == null || mc.options.keyMappings == null)
                                return false;

                        // Compares against each mapping's currently stored key, and only equality
                        // is checked, so modifier keys play no part.
                        for (KeyMapping other : mc.options.keyMappings) {
                                if (other == BiomeNotifierMod.journalKeyMapping)
                                        continue;
                                if (other.isUnbound())
                                        continue;

                                // Compare against the currently bound key of every other mapping
                                if (other.getKey().equals(key)) {
                                        return true;
                                }
                        }
                        return false;
                }

                /**
                 * YACL calls this to create the on-screen widget for the option at the given
                 * bounds.
                 */
                @Override
                public AbstractWidget provideWidget(YACLScreen screen, Dimension<Integer> widgetDimension) {
                        return new KeyCodeControllerElement(this, screen, widgetDimension);
                }
        }

        /**
         * Two-mode widget. When idle it shows the key name; when listening it shows the name
         * between > and < in yellow, and the next mouse button or key becomes the binding. The
         * listening flag is its only state. Any capture clears it, and so does losing focus.
         */
        public static class KeyCodeControllerElement extends ControllerWidget<KeyCodeController> {
                private boolean listening = false;

                public KeyCodeControllerElement(KeyCodeController control, YACLScreen screen,
                                Dimension<Integer> dim) {
                        super(control, screen, dim);
                }

                @Override
                protected Component getValueText() {
                        // Wraps the formatted name in markers and colors the whole text yellow to
                        // prompt for input.
                        if (listening) {
                                return Component.literal("> ").append(control.formatValue()).append(" <")
                                                .withStyle(ChatFormatting.YELLOW);
                        }
                        return control.formatValue();
                }

                @Override
                public boolean mouseClicked(double mouseX, double mouseY, int button) {
                        // Checked before the hover test, so while listening a click anywhere, even
                        // outside the widget, is taken as a mouse-button binding; for example a
                        // right click stores MOUSE button 1.
                        if (listening) {
                                playDownSound();
                                InputConstants.Key newKey = InputConstants.Type.MOUSE.getOrCreate(button);
                                // requestSet only changes the option's pending value. The key
                                // mapping itself changes when the binding setter runs on save.
                                control.option().requestSet(newKey); // Use requestSet from Option
                                listening = false;
                                return true;
                        }

                        // An idle click starts listening only over the widget and when the option
                        // is available. setFocused makes this widget the screen's focused element,
                        // so keyboard input reaches its keyPressed.
                        if (isMouseOver(mouseX, mouseY) && isAvailable()) {
                                playDownSound();
                                listening = true;
                                screen.setFocused(this);
                                return true;
                        }
                        // Returning false leaves the click for other widgets on the screen.
                        return false;
                }

                @Override
                public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
                        if (listening) {
                                // While listening, Escape clears the binding to unbound instead
                                // of binding Escape itself.
                                if (keyCode == InputConstants.KEY_ESCAPE) {
                                        control.option().requestSet(InputConstants.UNKNOWN);
                                } else {
                                        // The binding is built from the key code alone; scanCode
                                        // and modifiers are ignored, so pressing Shift+K stores
                                        // just K.
                                        InputConstants.Key newKey = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
                                        control.option().requestSet(newKey);
                                }
                                // Listening ends after one key, and returning true marks the key
                                // as handled by this widget.
                                listening = false;
                                return true;
                        }

                        // Enter, Space and keypad Enter start listening when the widget has
                        // keyboard focus.
                        if (focused && (keyCode == InputConstants.KEY_RETURN || keyCode == InputConstants.KEY_SPACE
                                        || keyCode == InputConstants.KEY_NUMPADENTER)) {
                                // Keyboard route into listening, matching the mouse click. No
                                // setFocused call is needed here because the widget already has
                                // focus.
                                playDownSound();
                                listening = true;
                                return true;
                        }

                        // Other keys are left for the screen to handle while the widget is idle.
                        return false;
                }

                @Override
                public void unfocus() {
                        super.unfocus();
                        // Moving focus away cancels a pending capture, so the widget does not stay
                        // waiting for a key it can no longer receive.
                        listening = false;
                }

                @Override
                protected int getHoveredControlWidth() {
                        // Returns the unhovered width so the control area keeps its size when the
                        // mouse moves over it.
                        return getUnhoveredControlWidth();
                }
        }
}
