package com.rallerel.player.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Text helpers for the player's panels.
 */
public class TextViewUtil {

    /** Sets the text; a null text empties the view. */
    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public static void setUnderline(TextView view) {
        if (view != null) {
            view.getPaint().setFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            view.getPaint().setAntiAlias(true);
        }
    }
}
