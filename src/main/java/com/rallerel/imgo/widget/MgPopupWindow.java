package com.rallerel.imgo.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The app's popup window: the guides that point at a button (such as the collect guide of the
 * player's detail page) show in it, and their holders dismiss it when the page goes.
 */
public class MgPopupWindow extends PopupWindow {

    public MgPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
