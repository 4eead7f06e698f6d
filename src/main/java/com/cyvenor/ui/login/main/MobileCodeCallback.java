/*
 * Receives the response to the mobile-code request and passes it to the presenter's
 * handleCheckMsg. A success is sent as a Result, and a failure as a FailureResult with the error
 * state, code and message. The Object-typed overrides cast the tag to UserMobileCodeEntity and
 * call the typed handlers, and cached previews are dropped. VoiceCodeCallback uses the same entity
 * but reports to handleCheckVoice.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.ui.login.entity.UserMobileCodeEntity;

class MobileCodeCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;

    MobileCodeCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedMobileCode((UserMobileCodeEntity) tag);
    }

    @Override
    public void success(Object tag) {
        handleMobileCodeSuccess((UserMobileCodeEntity) tag);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return UserMobileCodeEntity.class;
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        handleMobileCodeFailure((UserMobileCodeEntity) tag, errorState, errorCode, errorMsg, errorEx);
    }

    /**
     * Empty, so only the live response reaches handleCheckMsg.
     */
    public void handleCachedMobileCode(UserMobileCodeEntity tag) {
    }

    public void handleMobileCodeSuccess(UserMobileCodeEntity tag) {
        presenter.handleCheckMsg(new ReferenceHttpCallback.Result<>(tag, true));
    }

    public void handleMobileCodeFailure(@Nullable UserMobileCodeEntity tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        // The base failure handling comes first. errorEx is not part of what the presenter
        // receives.
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
        presenter.handleCheckMsg(new ReferenceHttpCallback.FailureResult<>(tag, errorState, errorCode, errorMsg));
    }
}
