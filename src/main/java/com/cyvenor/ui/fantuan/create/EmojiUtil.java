package com.cyvenor.ui.fantuan.create;

/**
 * Character weights for the publish page's text filter, which refuses typed emoji.
 */
public final class EmojiUtil {

    private EmojiUtil() {
    }

    /**
     * The weight of one char as the bytes it takes in UTF-8: 1 for ASCII, 2 up to U+07FF, 3 for the
     * rest of the basic plane (Chinese included), and 4 for a surrogate, half of a character outside
     * the basic plane such as an emoji. The filter refuses anything heavier than 3.
     */
    public static int calcTwoCharWeight(char c) {
        if (Character.isSurrogate(c)) {
            return 4;
        }
        if (c < 0x80) {
            return 1;
        }
        return c < 0x800 ? 2 : 3;
    }
}
