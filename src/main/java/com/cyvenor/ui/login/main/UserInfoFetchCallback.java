/*
 * Delivers a user-info response to the presenter's handleUserInfo, as a Result on success or as a
 * FailureResult on failure. When the request fails it also sends the error and the inherited trace
 * object to reportUEECLoginError. Its body matches UserInfoCallback and UserInfoRetryCallback line
 * for line, so a change to one is not picked up by the others.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ReferenceHttpCallback;

class UserInfoFetchCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;

    UserInfoFetchCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedLogin((UserLoginEntity) tag);
    }

    @Override
    public void success(Object tag) {
        // The cast picks the UserLoginEntity overload below. Without the cast, this method would
        // call itself.
        success((UserLoginEntity) tag);
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        failed((UserLoginEntity) tag, errorState, errorCode, errorMsg, errorEx);
    }

    /**
     * Empty, so cached user info never reaches the presenter.
     */
    public void handleCachedLogin(UserLoginEntity tag) {
    }

    public void success(UserLoginEntity tag) {
        presenter.handleUserInfo(new ReferenceHttpCallback.Result<>(tag, true));
    }

    public void failed(@Nullable UserLoginEntity tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
        // The presenter gets the FailureResult after the base handling and before the error
        // report.
        presenter.handleUserInfo(new ReferenceHttpCallback.FailureResult<>(tag, errorState, errorCode, errorMsg));
        presenter.reportUEECLoginError(getTraceObject(), errorState, errorCode, errorMsg);
    }
}
