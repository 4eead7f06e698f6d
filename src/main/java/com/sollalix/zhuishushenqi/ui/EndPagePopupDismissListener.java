package com.sollalix.zhuishushenqi.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

/** When the end page's menu closes, the page behind it is no longer dimmed. */
class EndPagePopupDismissListener implements PopupWindow.OnDismissListener {
    private final ReaderSlideEndPageActivity activity;

    EndPagePopupDismissListener(ReaderSlideEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 1.0F;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(attributes);
    }
}
