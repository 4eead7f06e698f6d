/*
 * Gives fragments the login operations by delegating each query (login state, level, uid, token,
 * user info) to the UserInfoManager singleton, and opens the login screen through
 * RouterNavigation.
 */
package com.rallerel.mglive.common.ui;

import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.user.ILoginOperation;
import com.rallerel.mglive.user.UserInfoManager;

public abstract class AppBaseFragment extends NetworkFragment implements ILoginOperation {


    @Override
    public boolean isLogin() {
        return UserInfoManager.getInstance().isLogin();
    }

    @Override
    public String getUserLevel() {
        return UserInfoManager.getInstance().getUserLevel();
    }

    @Override
    public String getUid() {
        return UserInfoManager.getInstance().getUid();
    }

    @Override
    public String getToken() {
        return UserInfoManager.getInstance().getToken();
    }

    @Override
    public UserInfoData getUserInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }

    /**
     * Navigation happens only while the view exists, meaning it has been created and not yet
     * destroyed according to the state BaseFragment records.
     */
    @Override
    public void jumpToLogin(String entryCode) {
        if (!isDestoryView() && isCreateView()) {
            RouterNavigation.navigationLogin(getActivity(), entryCode);
        }
    }

    /**
     * Uses an empty entry code.
     */
    protected void jumpToLogin() {
        jumpToLogin("");
    }
}
