package com.cyvenor.noah.pro_framework.medium.user;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.cyvenor.noah.compc_play.helper.event.LoginSuccessEvent;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video module's view of the app's signed-in user (SessionManager): who it is, and
 * sign-in and sign-out told to the module's listeners as they happen.
 */
public final class UserSession implements SessionManager.OnSessionChangedListener {
    private static final UserSession INSTANCE = new UserSession();

    private final List<LoginStatusListener> listeners = new ArrayList<>();
    private boolean logined;

    private UserSession() {
        logined = SessionManager.isUserLogined();
        SessionManager.getInstance().addOnSessionChangedListener(this);
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return SessionManager.isUserLogined();
    }

    /** The signed-in user, or null. */
    @Nullable
    public com.cyvenor.noah.compc_play.helper.internal.UserInfo getUserInfo() {
        return isLogin() ? new com.cyvenor.noah.compc_play.helper.internal.UserInfo(getUid(), getName(), getAvatar()) : null;
    }

    /** The user's uuid, empty when signed out. */
    public String getUid() {
        UserInfo info = appUser();
        return info == null || info.uuid == null ? "" : info.uuid;
    }

    public String getName() {
        UserInfo info = appUser();
        return info == null || info.nickname == null ? "" : info.nickname;
    }

    public String getAvatar() {
        UserInfo info = appUser();
        return info == null ? "" : info.getAvatar();
    }

    @Nullable
    private UserInfo appUser() {
        return isLogin() ? SessionManager.getInstance().getUserInfo() : null;
    }

    /** A sign-in the module asked for has succeeded: its listeners hear it even when already signed in. */
    public void postEvent(LoginSuccessEvent event) {
        logined = true;
        for (LoginStatusListener listener : new ArrayList<>(listeners)) {
            listener.onLogin();
        }
    }

    public void addLoginListener(LoginStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLoginListener(LoginStatusListener listener) {
        listeners.remove(listener);
    }

    /** Reads the app's session again and tells the listeners if sign-in changed meanwhile. */
    public void refreshUserInfo() {
        onUserInfoChanged(SessionManager.getInstance().getUserInfo());
    }

    @Override
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        boolean now = userInfo != null && userInfo.isLogined();
        if (now == logined) {
            return;
        }
        logined = now;
        for (LoginStatusListener listener : new ArrayList<>(listeners)) {
            if (now) {
                listener.onLogin();
            } else {
                listener.onLogout();
            }
        }
    }
}
