package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.interfaceutil.SyncCallback;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.ShelfSyncHelper;

/**
 * After the silent login that the menu's shelf sync asked for, the shelf is synced.
 */
final class SyncLoginCallback implements SyncCallback {
    private final HomeActivity activity;

    SyncLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.account = AccountUtil.getAccount();
        if (activity.account != null) {
            new ShelfSyncHelper(activity, activity.account.getToken()).sync(false);
        }
    }
}
