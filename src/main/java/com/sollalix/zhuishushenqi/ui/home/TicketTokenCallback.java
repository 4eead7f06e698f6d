package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiCallback;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.MGTicketUserInfo;
import com.sollalix.zhuishushenqi.util.AccountUtil;

/**
 * The account that the host's ticket stands for: it is kept, and the user's profile is loaded
 * with its token.
 */
final class TicketTokenCallback implements ApiCallback<MGTicketUserInfo> {
    private final HomeActivity activity;

    TicketTokenCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MGTicketUserInfo result) {
        if (result == null || !"200".equals(result.getResult())) {
            return;
        }
        Account account = MGTicketUserInfo.getAccountByMGResultJson(result.getData());
        if (account != null && account.getUser() != null) {
            ZSPlugin.saveAccount(account);
            AccountUtil.clearAccountCache();
            activity.fetchUserInfo(account.getToken());
        }
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
