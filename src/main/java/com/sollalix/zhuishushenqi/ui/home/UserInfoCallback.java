package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.api.ApiCallback;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.util.AccountUtil;

/**
 * The reloaded profile: a refused token logs the user out; otherwise the screens hear that the
 * user's info changed.
 */
final class UserInfoCallback implements ApiCallback<UserInfo> {
    private final HomeActivity activity;

    UserInfoCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo result) {
        if (result == null) {
            return;
        }
        if ("TOKEN_INVALID".equals(result.getCode())) {
            AccountUtil.handleTokenInvalid(activity);
        } else if (result.isOk()) {
            BusProvider.getInstance().post(new UserInfoChangedEvent());
        }
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
