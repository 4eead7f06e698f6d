/*
 * Gives activities that extend this class the login operations of ILoginOperation. Each getter
 * asks the UserInfoManager singleton afresh, so no user state is cached in the activity. Login
 * navigation goes through RouterNavigation with this activity as the origin.
 */
package com.cyvenor.live.tools.common.ui;

import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.user.ILoginOperation;
import com.rallerel.mglive.user.UserInfoManager;

public abstract class AppBaseActivity extends NetworkActivity implements ILoginOperation {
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

    @Override
    public void jumpToLogin(String from){
        RouterNavigation.navigationLogin(this,from);
    }
    /**
     * Shorthand that passes an empty string as the source of the login request.
     */
    protected void jumpToLogin(){
        jumpToLogin("");
    }
}
