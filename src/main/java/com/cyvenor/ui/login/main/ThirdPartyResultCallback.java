/*
 * Turns a third-party login outcome into a ThirdPartyAuthResult and hands it to the presenter as
 * message 1. It uses obtainMessage and sendMessage instead of calling a presenter handler
 * directly.
 */
package com.cyvenor.ui.login.main;

import android.os.Message;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.ui.login.entity.ThirdPartyAuthResult;
import com.cyvenor.ui.login.thirdparty.ThirdPartyLogin;
import com.cyvenor.ui.login.thirdparty.ThirdPartyToken;

class ThirdPartyResultCallback implements ThirdPartyLogin.ThirdPartyLoginCallback {
    final ImgoLoginPresenter presenter;

    ThirdPartyResultCallback(ImgoLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginResult(int mErrorCode, @Nullable String mErrorMessage, @Nullable ThirdPartyToken mToken) {
        // Both lines log at error level for every result, including successful ones.
        // ThirdPartyErrorCode.toString turns the code into text.
        LogUtil.e("ImgoLoginPresenter", "ThirdPartyLoginCallback_ErrorCode:" + ThirdPartyLogin.ThirdPartyErrorCode.toString(mErrorCode));
        LogUtil.e("ImgoLoginPresenter", "ThirdPartyLoginCallback_ErrorMessage:" + mErrorMessage);

        // The code, message and token are copied across unchanged, so the message and the token
        // may be null.
        ThirdPartyAuthResult result = new ThirdPartyAuthResult();
        result.mCode = mErrorCode;
        result.mMessage = mErrorMessage;
        result.mToken = mToken;

        // message 1 carries the third-party auth result to the presenter
        Message msg = presenter.obtainMessage(1);
        msg.obj = result;
        presenter.sendMessage(msg);
    }
}
