package com.cyvenor.ui.base;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;

import java.lang.ref.WeakReference;

/**
 * A session listener that holds its owner weakly and reports only changes of the login state
 * through onLoginChanged, not every change of the user info.
 */
public abstract class FeedBackClosure<T> implements SessionManager.OnSessionChangedListener,
        SessionManager.OnLoginChangedListener {
    private final WeakReference<T> reference;
    private boolean logined;

    public FeedBackClosure(@Nullable T reference) {
        this.reference = new WeakReference<>(reference);
        this.logined = SessionManager.isUserLogined();
    }

    @Nullable
    public T getReference() {
        return reference.get();
    }

    /** Drops the owner: later callbacks find no reference and are ignored. */
    public void destroy() {
        reference.clear();
    }

    @Override
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        boolean now = userInfo != null && userInfo.isLogined();
        if (now != logined) {
            logined = now;
            onLoginChanged(userInfo);
        }
    }
}
