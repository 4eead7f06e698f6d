/*
 * Reports a login response to the presenter's handleUserLogin: a Result on success, or a
 * FailureResult with the error state, code and message on failure. On failure the error and this
 * callback's trace object also go to reportUEECLoginError. The Object-typed overrides cast the tag
 * to UserLoginEntity and call the same-named overloads, and cached previews are dropped.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ReferenceHttpCallback;

class UserLoginCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;

    UserLoginCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedLogin((UserLoginEntity) tag);
    }

    @Override
    public void success(Object tag) {
        // The cast routes the call to the more specific UserLoginEntity overload, not back into
        // this method.
        success((UserLoginEntity) tag);
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        failed((UserLoginEntity) tag, errorState, errorCode, errorMsg, errorEx);
    }

    /**
     * Empty, so only the network result reaches handleUserLogin.
     */
    public void handleCachedLogin(UserLoginEntity tag) {
    }

    public void success(UserLoginEntity tag) {
        presenter.handleUserLogin(new ReferenceHttpCallback.Result<>(tag, true));
    }

    public void failed(@Nullable UserLoginEntity tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
        // This runs after the base failure handling and before the error report.
        presenter.handleUserLogin(new ReferenceHttpCallback.FailureResult<>(tag, errorState, errorCode, errorMsg));
        presenter.reportUEECLoginError(getTraceObject(), errorState, errorCode, errorMsg);
    }
}
