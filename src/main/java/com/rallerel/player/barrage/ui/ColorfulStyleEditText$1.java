/*
 * Input filter that removes every character matching ColorfulStyleEditText.EMOJI from newly
 * entered text; when nothing matches it returns null, which by the InputFilter contract keeps the
 * input unchanged.
 */
package com.rallerel.player.barrage.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;

class ColorfulStyleEditText$1 implements InputFilter {
    final ColorfulStyleEditText editText;

    ColorfulStyleEditText$1(ColorfulStyleEditText text) {
        editText = text;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher emojiMatcher = ColorfulStyleEditText.EMOJI.matcher(source);
        if (emojiMatcher.find()) {
            return emojiMatcher.replaceAll("");
        }
        return null;
    }
}
