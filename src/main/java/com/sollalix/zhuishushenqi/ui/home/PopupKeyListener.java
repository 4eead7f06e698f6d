package com.sollalix.zhuishushenqi.ui.home;

import android.view.KeyEvent;
import android.view.View;

/**
 * The menu key pressed again while the home menu is open closes it.
 */
final class PopupKeyListener implements View.OnKeyListener {
    private final HomeActivity activity;

    PopupKeyListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            activity.dismissPopupMenu();
            return true;
        }
        return false;
    }
}
