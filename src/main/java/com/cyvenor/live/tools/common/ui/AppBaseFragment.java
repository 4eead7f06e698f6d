/*
 * Gives fragments that extend this class the login operations of ILoginOperation by reading the
 * UserInfoManager singleton on every call. Unlike the activity version, login navigation first
 * checks the fragment's recorded view state, because it needs the host activity.
 */
package com.cyvenor.live.tools.common.ui;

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

    @Override
    public void jumpToLogin(String from){
        // Navigation runs only while the recorded state lies between view creation and view
        // destruction. For example, in onStop (state 8) it still navigates, but after
        // onDestroyView (state 9) the call does nothing.
        if(isDestoryView() || !isCreateView()){
            return ;
        }
        RouterNavigation.navigationLogin(getActivity(),from);
    }
    protected void jumpToLogin(){
        jumpToLogin("");
    }
}
