/*
 * Receives the captcha-switch response and reports it to the presenter's handleCaptchaSwitch. A
 * success is sent as a Result, and a failure as a FailureResult with the error state, code and
 * message. Each Object-typed override casts the tag to CaptchaSwitchEntity and calls its typed
 * handler. Cached previews are ignored.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.ui.login.entity.CaptchaSwitchEntity;

class CaptchaSwitchCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;

    CaptchaSwitchCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedCaptchaSwitch((CaptchaSwitchEntity) tag);
    }

    @Override
    public void success(Object tag) {
        handleCaptchaSwitchSuccess((CaptchaSwitchEntity) tag);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return CaptchaSwitchEntity.class;
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        handleCaptchaSwitchFailure((CaptchaSwitchEntity) tag, errorState, errorCode, errorMsg, errorEx);
    }

    /**
     * Does nothing, so a cached copy of the switch state never reaches the presenter.
     */
    public void handleCachedCaptchaSwitch(CaptchaSwitchEntity tag) {
    }

    public void handleCaptchaSwitchSuccess(CaptchaSwitchEntity tag) {
        presenter.handleCaptchaSwitch(new ReferenceHttpCallback.Result<>(tag, true));
    }

    public void handleCaptchaSwitchFailure(@Nullable CaptchaSwitchEntity tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        // The base failure handling runs before the presenter hears of the failure. The nullable
        // tag goes into the FailureResult unchanged, and errorEx is not passed on.
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
        presenter.handleCaptchaSwitch(new ReferenceHttpCallback.FailureResult<>(tag, errorState, errorCode, errorMsg));
    }
}
