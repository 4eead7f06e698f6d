/*
 * Handles the response to a rebind, which is the step BindingCallback offers through the view's
 * rebind screen. On success it shows a toast, moves the binding token from ImgoLoginDataProvider
 * into the ticket and asks the presenter for user info. A failure runs only the base
 * ImgoHttpCallBack handling, with no presenter call. Cached previews are ignored.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.res.base.R;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.entity.RelateMobileResponse;

class RebindCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;
    final ImgoLoginDataProvider provider;

    RebindCallback(ImgoLoginPresenter presenter, ImgoLoginDataProvider provider) {
        this.presenter = presenter;
        this.provider = provider;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedRebind((RelateMobileResponse) tag);
    }

    @Override
    public void success(Object tag) {
        handleRebindSuccess((RelateMobileResponse) tag);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        // Declares RelateMobileResponse as the result type, the same type BindingCallback uses.
        return RelateMobileResponse.class;
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        handleRebindFailure((RelateMobileResponse) tag, errorState, errorCode, errorMsg, errorEx);
    }

    /**
     * Empty, so a cached response never triggers the rebind steps.
     */
    public void handleCachedRebind(RelateMobileResponse tag) {
    }

    /**
     * The response body is not read. The binding token is stored as the ticket that
     * requestUserInfo sends.
     */
    public void handleRebindSuccess(RelateMobileResponse responseEntity) {
        ToastUtil.showToastShort(R.string.imgo_login_toast_rebind_success);
        String bindToken = provider.getBindingToken();
        provider.setTicket(bindToken);
        presenter.requestUserInfo();
    }

    public void handleRebindFailure(@Nullable RelateMobileResponse tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        // Unlike BindingCallback, this shows no server message and leaves the provider as it was.
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
    }
}
