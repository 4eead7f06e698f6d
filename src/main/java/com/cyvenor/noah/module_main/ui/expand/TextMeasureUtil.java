package com.cyvenor.noah.module_main.ui.expand;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Widths on a text view's line: the drawn width of a text in the view's paint, and what the line
 * holds besides text (the left and right compound drawables with their padding).
 */
final class TextMeasureUtil {

    private TextMeasureUtil() {
    }

    static int getTextWidth(TextView textView, String text) {
        return text == null ? 0 : (int) Math.ceil(textView.getPaint().measureText(text));
    }

    static int getExtraWidth(TextView textView) {
        int extra = 0;
        Drawable[] drawables = textView.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i += 2) {
            if (drawables[i] != null) {
                extra += drawables[i].getBounds().width() + textView.getCompoundDrawablePadding();
            }
        }
        return extra;
    }
}
