package com.cyvenor.ui.login.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The pop-up list of SMS areas beside the account input (the account input now uses an action
 * sheet and only closes an open pop-up).
 */
public class SmsCodePopup extends PopupWindow {

    public SmsCodePopup(Context context) {
        super(context);
    }
}
