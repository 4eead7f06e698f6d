package com.cyvenor.ui.player.login;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.player.interfaces.IPlayerLogin;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.login.compat.LoginUtil;

/**
 * The app's login for the player (handed in by ImgoApplication through PlayerGetInstance.initLogin):
 * the login screen, logout, and whether a bound phone is required.
 */
public class LoginProviderImpl implements IPlayerLogin {

    @Override
    public void showLogin(int operation) {
        LoginEntry.showLogin(operation);
    }

    @Override
    public void showLogin(@Nullable Context context, int operation) {
        LoginEntry.showLogin(context, operation);
    }

    @Override
    public void logout() {
        LoginUtil.logout();
    }

    @Override
    public boolean getCheckAccountCertification() {
        return ImgoLoginDataProvider.getCheckAccountCertification();
    }
}
