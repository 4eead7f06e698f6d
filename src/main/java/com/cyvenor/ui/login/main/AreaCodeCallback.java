/*
 * Receives the response to the area-code request and passes it to the presenter's
 * handleSmsAreaCode. A success arrives there as a Result, and a failure as a FailureResult that
 * carries the error state, code and message. Each Object-typed override from ImgoHttpCallBack
 * casts the tag to SmsAreaCodeEntity and calls its typed handler below. Cached previews are
 * dropped.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.ui.login.entity.SmsAreaCodeEntity;

class AreaCodeCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;

    AreaCodeCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedAreaCode((SmsAreaCodeEntity) tag);
    }

    @Override
    public void success(Object tag) {
        handleAreaCodeSuccess((SmsAreaCodeEntity) tag);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        // Declares SmsAreaCodeEntity as the result type, the same type the overrides above cast
        // the tag to.
        return SmsAreaCodeEntity.class;
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        handleAreaCodeFailure((SmsAreaCodeEntity) tag, errorState, errorCode, errorMsg, errorEx);
    }

    /**
     * Empty, so a cached copy never reaches the presenter; only the network outcome does.
     */
    public void handleCachedAreaCode(SmsAreaCodeEntity tag) {
    }

    public void handleAreaCodeSuccess(SmsAreaCodeEntity tag) {
        presenter.handleSmsAreaCode(new ReferenceHttpCallback.Result<>(tag, true));
    }

    public void handleAreaCodeFailure(@Nullable SmsAreaCodeEntity tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        // The base failure handling runs first, then the presenter is told. The tag may be null
        // here and goes into the FailureResult as it is, while errorEx is not passed on.
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
        presenter.handleSmsAreaCode(new ReferenceHttpCallback.FailureResult<>(tag, errorState, errorCode, errorMsg));
    }
}
