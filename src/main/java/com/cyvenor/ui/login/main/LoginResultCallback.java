/*
 * Reports a login response to the presenter's handleUserLogin. On failure it also sends the error
 * and this callback's trace object to reportUEECLoginError. The Object-typed overrides cast the
 * tag to UserLoginEntity and call the same-named overloads, and cached previews are dropped.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ReferenceHttpCallback;

class LoginResultCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;

    LoginResultCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedLogin((UserLoginEntity) tag);
    }

    @Override
    public void success(Object tag) {
        // Because of the cast, Java picks the more specific UserLoginEntity overload, so this
        // method does not call itself.
        success((UserLoginEntity) tag);
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        failed((UserLoginEntity) tag, errorState, errorCode, errorMsg, errorEx);
    }

    public void handleCachedLogin(UserLoginEntity tag) {
    }

    public void success(UserLoginEntity tag) {
        presenter.handleUserLogin(new ReferenceHttpCallback.Result<>(tag, true));
    }

    public void failed(@Nullable UserLoginEntity tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
        presenter.handleUserLogin(new ReferenceHttpCallback.FailureResult<>(tag, errorState, errorCode, errorMsg));
        // getTraceObject is inherited from ImgoHttpCallBack. The error report goes out after the
        // presenter has already received the FailureResult.
        presenter.reportUEECLoginError(getTraceObject(), errorState, errorCode, errorMsg);
    }
}
