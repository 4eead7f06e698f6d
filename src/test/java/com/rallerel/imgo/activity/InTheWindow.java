package com.rallerel.imgo.activity;

import android.graphics.Rect;
import android.view.View;

/** Whether a screen draws its content: a view shown, with a height, laid out at least in part inside its window. */
public final class InTheWindow {

    private InTheWindow() {
    }

    public static boolean shows(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() > 0;
    }
}
