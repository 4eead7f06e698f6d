/*
 * Login adapter for the live library: a user already signed in through SessionManager is synced
 * into UserInfoManager, and otherwise the login screen is opened via the router.
 */
package com.cyvenor.live.utils;

import android.content.Context;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.router.MGRouter;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.user.login.ILogin;

public class MgLogin implements ILogin {

    @Override
    public void login(final Context activity, String bokeId) {
        if (activity != null) {
            if(SessionManager.isUserLogined()){//登陆标示
                UserInfoManager.getInstance().login(activity);
            }else {
                try {
                    new MGRouter.Builder().create("/mglogin/ImgoLoginActivity").build().open();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Empty, so the live library's init call has no effect here.
     */
    @Override
    public void init(Context context) {
    }

}
