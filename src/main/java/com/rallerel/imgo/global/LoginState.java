package com.rallerel.imgo.global;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserInfo;

/**
 * The signed-in state as the short-video and player modules ask for it: the session of
 * {@link SessionManager}, whose user listeners the observers are.
 */
public class LoginState {

    private static final LoginState INSTANCE = new LoginState();

    public static LoginState getInstance() {
        return INSTANCE;
    }

    public static boolean isLogin() {
        return SessionManager.isUserLogined();
    }

    public static boolean isLoggedIn() {
        return SessionManager.isUserLogined();
    }

    /** The user holds a login (a ticket). */
    public static boolean isAuthenticated(@Nullable UserInfo info) {
        return info != null && info.isLogined();
    }

    public void addObserver(UserInfoObserver observer) {
        SessionManager.getInstance().addUserInfoListener(observer);
    }

    public void removeObserver(UserInfoObserver observer) {
        SessionManager.getInstance().removeUserInfoListener(observer);
    }

    public interface UserInfoObserver extends SessionManager.OnUserInfoChangedListener {
    }
}
