package com.sollalix.zhuishushenqi.ui.home;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The closed home menu gives the window back its full brightness (showPopupMenu dims it).
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final HomeActivity activity;

    PopupDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
