package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.interfaceutil.SyncCallback;
import com.sollalix.zhuishushenqi.util.MonthChargeHelper;

/** After the login that the page's "open monthly pass" asked for, the purchase starts. */
final class MonthlyLoginCallback implements SyncCallback {
    private final H5ActionbarWebViewActivity activity;

    MonthlyLoginCallback(H5ActionbarWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        new MonthChargeHelper(activity).startCharge("h5vip");
    }
}
