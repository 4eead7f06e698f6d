/*
 * Handles the response to binding a mobile number. On success it shows a toast, moves the stored
 * binding token into the ticket and asks the presenter for user info. It then copies the rtoken,
 * VIP flag, nickname and message from the response into the shared ImgoLoginDataProvider. On
 * failure it runs the base handling; for the code marked below it either refuses with a toast for
 * VIP accounts or asks the view to show the rebind screen, and for any other failure it toasts the
 * server message.
 */
package com.cyvenor.ui.login.main;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.res.base.R;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.contract.ImgoLoginView;
import com.cyvenor.ui.login.entity.RelateMobileResponse;

class BindingCallback extends ImgoHttpCallBack {
    final ImgoLoginPresenter presenter;
    final ImgoLoginDataProvider provider;
    /**
     * The mobile, areaCode and code values are kept only so that a failed bind can reopen the
     * rebind flow with the same input.
     */
    final String mobile;
    final String areaCode;
    final String code;

    BindingCallback(ImgoLoginPresenter presenter, ImgoLoginDataProvider provider, String mobile, String areaCode, String code) {
        this.presenter = presenter;
        this.provider = provider;
        this.mobile = mobile;
        this.areaCode = areaCode;
        this.code = code;
    }

    @Override
    public void previewCache(Object tag) {
        handleCachedBinding((RelateMobileResponse) tag);
    }

    @Override
    public void success(Object tag) {
        handleBindingSuccess((RelateMobileResponse) tag);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return RelateMobileResponse.class;
    }

    @Override
    public void failed(@Nullable Object tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        handleBindingFailure((RelateMobileResponse) tag, errorState, errorCode, errorMsg, errorEx);
    }

    public void handleCachedBinding(RelateMobileResponse tag) {
    }

    public void handleBindingSuccess(RelateMobileResponse tag) {
        ToastUtil.showToastShort(R.string.imgo_login_toast_binding_success);
        // The binding token becomes the ticket before requestUserInfo is called, so that request
        // goes out with it.
        String bindToken = provider.getBindingToken();
        provider.setTicket(bindToken);
        presenter.requestUserInfo();

        // Expects tag and tag.data to be non-null. Any non-zero is_vip counts as VIP: 0 gives
        // false, and 1 or 2 give true.
        provider.setRtoken(tag.data.rtoken);
        provider.setVip(tag.data.is_vip != 0);
        provider.setOpenId(tag.data.relate_nickname);
        provider.setMsg(tag.msg);
    }

    public void handleBindingFailure(@Nullable RelateMobileResponse tag, int errorState, int errorCode, @Nullable String errorMsg, @Nullable Throwable errorEx) {
        super.failed(tag, errorState, errorCode, errorMsg, errorEx);
        // the mobile number is already bound to another account: offer a rebind
        if (tag != null && tag.code == 26017) {
            // Without an rtoken there is nothing to rebind with, so the failure ends quietly after
            // the base handling.
            if (tag.data == null || TextUtils.isEmpty(tag.data.rtoken)) {
                return;
            }

            ImgoLoginView view = (ImgoLoginView) presenter.getView();
            // The view may be gone by the time the response arrives. In that case nothing is shown
            // and the provider is left unchanged.
            if (view == null) {
                return;
            }

            provider.setRtoken(tag.data.rtoken);
            provider.setVip(tag.data.is_vip != 0);
            provider.setOpenId(tag.data.relate_nickname);

            // isVip reads back the value just set from is_vip. A VIP account therefore gets only a
            // toast with the fixed message and no rebind offer.
            if (provider.isVip()) {
                provider.setMsg("当前手机号已绑定vip账户，请更换手机号绑定");
                ToastUtil.showToastShort(provider.getMsg());
            } else {
                view.showRebind(mobile, areaCode, code, false);
            }
        } else if (tag != null && !TextUtils.isEmpty(tag.msg)) {
            ToastUtil.showToastShort(tag.msg);
        }
    }
}
