/*
 * Takes a login response without telling the presenter. Success and cached previews do nothing,
 * and a failure only runs the base ImgoHttpCallBack handling. The Object-typed overrides cast the
 * tag to UserLoginEntity and call the same-named overloads.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;

class LoginSilentCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;

    LoginSilentCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedLogin((UserLoginEntity) tag);
    }

    @Override
    public void success(Object tag) {
        // The cast selects the UserLoginEntity overload rather than this one, so there is no
        // recursion.
        success((UserLoginEntity) tag);
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        failed((UserLoginEntity) tag, errorState, errorCode, errorMsg, errorEx);
    }

    public void handleCachedLogin(UserLoginEntity tag) {
    }

    /**
     * Empty, so a successful login through this callback triggers nothing in the presenter.
     */
    public void success(UserLoginEntity tag) {
    }

    public void failed(@Nullable UserLoginEntity tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
    }
}
