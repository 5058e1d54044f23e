// Stand-in for Minecraft's input constants: keys by type and code, named as options.txt stores
// them ("key.keyboard.j", "key.mouse.left").
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_SPACE = 32;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_NUMPADENTER = 335;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {
    }

    /** The key a name from options.txt stands for, or UNKNOWN. */
    public static Key getKey(String name) {
        for (Type type : Type.values()) {
            for (int code = -1; code < 400; code++) {
                if (type.getOrCreate(code).getName().equals(name)) return type.getOrCreate(code);
            }
        }
        return UNKNOWN;
    }

    /**
     * Only keyboard and mouse keys exist in this stub, while Minecraft's key types also include
     * scancodes.
     */
    public enum Type {
        KEYSYM("key.keyboard"),
        MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key getOrCreate(int code) {
            return keys.computeIfAbsent(code, c -> new Key(this, c, prefix + "." + suffix(c)));
        }

        private String suffix(int code) {
            if (this == MOUSE) {
                return code == 0 ? "left" : code == 1 ? "right" : code == 2 ? "middle" : String.valueOf(code + 1);
            }
            return switch (code) {
                case -1 -> "unknown";
                case KEY_SPACE -> "space";
                case KEY_ESCAPE -> "escape";
                case KEY_RETURN -> "enter";
                case KEY_BACKSPACE -> "backspace";
                case KEY_NUMPADENTER -> "keypad.enter";
                // Any other code becomes its lower-case character here, so keys such as the
                // function keys get no proper name, while Minecraft names them, for example
                // key.keyboard.f1.
                default -> String.valueOf((char) Character.toLowerCase(code));
            };
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;
        private final String name;

        private Key(Type type, int value, String name) {
            this.type = type;
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /** The translated name, or for a printable key its upper-case character. */
        public Component getDisplayName() {
            if (!Language.getInstance().has(name) && type == Type.KEYSYM && value > 32 && value < 128) {
                return Component.literal(String.valueOf((char) value).toUpperCase());
            }
            return Component.translatable(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
