package com.alnonia.videotracker.net;

/**
 * Shortens the play-code string of a report by run lengths.
 */
public class StringEncoder {

    /**
     * Each run of one character is written as the character, followed by "-" and the run's length
     * when it is longer than one. For example, "000001J" gives "0-51J". Null gives "".
     */
    public static String encode(String text) {
        StringBuilder result = new StringBuilder();
        if (text == null) {
            return "";
        }
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int run = 1;
            while (i + run < text.length() && text.charAt(i + run) == c) {
                ++run;
            }
            result.append(c);
            if (run > 1) {
                result.append('-').append(run);
            }
            i += run;
        }
        return result.toString();
    }
}
