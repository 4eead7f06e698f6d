package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.interfaceutil.SyncCallback;
import com.sollalix.zhuishushenqi.util.AccountUtil;

/**
 * After the silent login that the menu's shelf sync asked for, the home takes the account; the
 * login's LoginEvent makes the home sync the shelf.
 */
final class SyncLoginCallback implements SyncCallback {
    private final HomeActivity activity;

    SyncLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.account = AccountUtil.getAccount();
    }
}
