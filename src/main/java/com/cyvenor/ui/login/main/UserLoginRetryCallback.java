/*
 * Hands a login response to the presenter's handleUserLogin: a Result on success, or a
 * FailureResult with the error state, code and message on failure. A failure is also reported,
 * together with the trace object from ImgoHttpCallBack, through reportUEECLoginError. The
 * Object-typed overrides cast the tag to UserLoginEntity and call the same-named overloads, and
 * cached previews do nothing.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ReferenceHttpCallback;

class UserLoginRetryCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;

    UserLoginRetryCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedLogin((UserLoginEntity) tag);
    }

    @Override
    public void success(Object tag) {
        // Casting makes Java choose the UserLoginEntity overload, which avoids calling this method
        // again.
        success((UserLoginEntity) tag);
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        failed((UserLoginEntity) tag, errorState, errorCode, errorMsg, errorEx);
    }

    /**
     * Empty, so a cached response has no effect.
     */
    public void handleCachedLogin(UserLoginEntity tag) {
    }

    public void success(UserLoginEntity tag) {
        presenter.handleUserLogin(new ReferenceHttpCallback.Result<>(tag, true));
    }

    public void failed(@Nullable UserLoginEntity tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
        // The base handling has already run at this point. The error report follows the
        // FailureResult.
        presenter.handleUserLogin(new ReferenceHttpCallback.FailureResult<>(tag, errorState, errorCode, errorMsg));
        presenter.reportUEECLoginError(getTraceObject(), errorState, errorCode, errorMsg);
    }
}
