/*
 * Receives the voice-code response and reports it to the presenter's handleCheckVoice. A success
 * is sent as a Result, and a failure as a FailureResult with the error state, code and message.
 * Its result type, UserMobileCodeEntity, is the same one MobileCodeCallback declares; the two
 * differ only in which presenter method they call. Cached previews are dropped.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.ui.login.entity.UserMobileCodeEntity;

class VoiceCodeCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;

    VoiceCodeCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedVoice((UserMobileCodeEntity) tag);
    }

    @Override
    public void success(Object tag) {
        handleVoiceSuccess((UserMobileCodeEntity) tag);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return UserMobileCodeEntity.class;
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        handleVoiceFailure((UserMobileCodeEntity) tag, errorState, errorCode, errorMsg, errorEx);
    }

    /**
     * Empty, so only the live response reaches handleCheckVoice.
     */
    public void handleCachedVoice(UserMobileCodeEntity tag) {
    }

    public void handleVoiceSuccess(UserMobileCodeEntity tag) {
        presenter.handleCheckVoice(new ReferenceHttpCallback.Result<>(tag, true));
    }

    public void handleVoiceFailure(@Nullable UserMobileCodeEntity tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        // The base failure handling comes first. errorEx is not passed to the presenter.
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
        presenter.handleCheckVoice(new ReferenceHttpCallback.FailureResult<>(tag, errorState, errorCode, errorMsg));
    }
}
