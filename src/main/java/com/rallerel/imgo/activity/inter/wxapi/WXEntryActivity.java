/*
 * Receives WeChat login and share callbacks, routes them, then closes itself. onCreate and
 * onNewIntent hand the current intent to the SDK, which calls back onResp. A successful login
 * stores its authorization code with the login data provider. A share result goes to the
 * picture-share presenter.
 */
package com.rallerel.imgo.activity.inter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ApkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.share.core.manager.PictureShowPresenter;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private final static String TAG = "WXEntryActivity";
    private IWXAPI mWXAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        // onNewIntent relies on this field being set here. The true flag asks the SDK to check the
        // calling app's signature.
        mWXAPI = WXAPIFactory.createWXAPI(this, ApkUtil.getMetaData("weixin.apk.key"),true);
        mWXAPI.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set first so that getIntent below returns the new intent rather than the launching one.
        setIntent(intent);
        mWXAPI.handleIntent(getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // There is nothing to dispatch, so the screen just closes.
        if (resp == null) {
            finish();
            return;
        }
        try {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//微信登录认证
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK://成功
                        if (resp instanceof SendAuth.Resp) {
                            SendAuth.Resp r = (SendAuth.Resp) resp;
                            final String code = r.code;
                            // The code is stored before the emptiness check, so an empty code is
                            // passed on too and also raises an error toast.
                            ImgoLoginDataProvider.setLoginSource(code);
                            if (TextUtils.isEmpty(code)) {
                                ToastUtil.showToastShort(getString(R.string.me_login_thirdparty_toast_error_desc, r.errStr, String.valueOf(r.errCode)));
                            }
                        }
                        break;
                    // Failed or cancelled logins show nothing here.
                    default:
                        break;
                }
            } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//微信分享通知
                PictureShowPresenter.getInstance().handleResp(resp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every branch, exceptions included, so the screen never outlives one
            // response.
            finish();
        }
    }
}
