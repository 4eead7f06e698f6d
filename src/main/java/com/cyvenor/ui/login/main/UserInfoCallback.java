/*
 * Passes the user-info response to the presenter's handleUserInfo. A success is sent as a Result,
 * and a failure as a FailureResult with the error state, code and message. On failure the error
 * and this callback's trace object are also sent to reportUEECLoginError. The Object-typed
 * overrides cast the tag to UserLoginEntity and call the same-named overloads, and cached previews
 * are ignored.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ReferenceHttpCallback;

class UserInfoCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;

    UserInfoCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedLogin((UserLoginEntity) tag);
    }

    @Override
    public void success(Object tag) {
        // The cast selects the more specific UserLoginEntity overload, so there is no recursion.
        success((UserLoginEntity) tag);
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        failed((UserLoginEntity) tag, errorState, errorCode, errorMsg, errorEx);
    }

    /**
     * Empty, so cached user info is never passed to the presenter.
     */
    public void handleCachedLogin(UserLoginEntity tag) {
    }

    public void success(UserLoginEntity tag) {
        presenter.handleUserInfo(new ReferenceHttpCallback.Result<>(tag, true));
    }

    public void failed(@Nullable UserLoginEntity tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
        // The steps run in order: base handling, then the FailureResult to the presenter, then the
        // error report.
        presenter.handleUserInfo(new ReferenceHttpCallback.FailureResult<>(tag, errorState, errorCode, errorMsg));
        presenter.reportUEECLoginError(getTraceObject(), errorState, errorCode, errorMsg);
    }
}
