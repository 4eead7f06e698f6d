package com.cyvenor.noah.pro_framework.service.user.login;

import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;

import java.lang.ref.WeakReference;

/**
 * Passes sign-in and sign-out on to a listener that it holds weakly, so that registering it with
 * the session keeps no page alive.
 */
public class LoginStateObserver<T extends LoginStatusListener> implements LoginStatusListener {
    private final WeakReference<T> target;

    public LoginStateObserver(T target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void onLogin() {
        T listener = target.get();
        if (listener != null) {
            listener.onLogin();
        }
    }

    @Override
    public void onLogout() {
        T listener = target.get();
        if (listener != null) {
            listener.onLogout();
        }
    }
}
