package com.rallerel.imgo.global;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserInfo;

/**
 * The signed-in user as the newer modules ask for it: the same session as {@link SessionManager},
 * whose listeners these are.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    public UserInfo getUserInfo() {
        return SessionManager.getInstance().getUserInfo();
    }

    public static boolean isLogin() {
        return SessionManager.isUserLogined();
    }

    public static boolean isLogined() {
        return SessionManager.isUserLogined();
    }

    public static boolean isLoggedIn() {
        return SessionManager.isUserLogined();
    }

    public static boolean b() {
        return SessionManager.isUserLogined();
    }

    public static boolean isVip() {
        return SessionManager.isUserVIP();
    }

    public static boolean c() {
        return SessionManager.isUserVIP();
    }

    public void addListener(OnUserInfoChangedListener listener) {
        SessionManager.getInstance().addUserInfoListener(listener);
    }

    public void removeListener(OnUserInfoChangedListener listener) {
        SessionManager.getInstance().removeUserInfoListener(listener);
    }

    public void unregisterListener(OnUserInfoChangedListener listener) {
        removeListener(listener);
    }

    public void addCallback(OnUserInfoChangedListener listener) {
        addListener(listener);
    }

    public void removeCallback(OnUserInfoChangedListener listener) {
        removeListener(listener);
    }

    public void addUserInfoListener(OnUserInfoChangedListener listener) {
        addListener(listener);
    }

    public void removeUserInfoListener(OnUserInfoChangedListener listener) {
        removeListener(listener);
    }

    public void addUserInfoCallback(OnUserInfoChangedListener listener) {
        addListener(listener);
    }

    public void removeUserInfoCallback(OnUserInfoChangedListener listener) {
        removeListener(listener);
    }

    /** Told of each change of the signed-in user (login, logout, new data). */
    public interface OnUserInfoChangedListener extends SessionManager.OnUserInfoChangedListener {
    }

    public interface UserInfoListener extends OnUserInfoChangedListener {
    }

    public interface UserInfoCallback extends OnUserInfoChangedListener {
    }

    /** A listener that is told the new user as onUserChanged. */
    public abstract static class UserChangeListener implements OnUserInfoChangedListener {
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            onUserChanged(userInfo);
        }

        public abstract void onUserChanged(@Nullable UserInfo newUser);
    }
}
