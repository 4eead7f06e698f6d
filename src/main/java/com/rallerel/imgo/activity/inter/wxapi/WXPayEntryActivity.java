/*
 * Receives WeChat payment results, rebroadcasts them inside the app and records them by prepay id.
 * onCreate builds the SDK client and hands it the intent; onNewIntent reuses that client. Either
 * way the SDK calls onResp. For a pay response, onResp sends a broadcast with the error code, then
 * stores the code under the prepay id in WXManager.
 */
package com.rallerel.imgo.activity.inter.wxapi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ApkUtil;
import com.cyvenor.live.mglive.money.WXManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private final static String TAG = "WXPayEntryActivity";

    /**
     * Receivers match on this action and read the result from the PAY_RESULT_STATE extra.
     */
    public final static String ACTION_WXPAY = "com.rallerel.imgo.activity.pay.weixin.result";
    public final static String PAY_RESULT_STATE = "payResultState";
    /**
     * The broadcast carries the raw errCode, so these values line up with WeChat's codes: 0
     * success, -1 common error, -2 user cancel.
     */
    public final static int PAY_SUCCESS = 0;
    public final static int PAY_FAIL = -1;
    public final static int PAY_CANCEL = -2;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pay_result);
        api = WXAPIFactory.createWXAPI(this, ApkUtil.getMetaData("weixin.apk.key"));
        api.handleIntent(getIntent(), this);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}
    
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcastPayResult(baseResp.errCode);
            PayResp pay = (PayResp) baseResp;
            WXManager.putWXResult(pay.prepayId, pay.errCode);
        }
        // Any response type, pay or not, closes the screen.
        finish();
    }
    
    private void sendBroadcastPayResult(int resultState) {
        Intent intent = new Intent(ACTION_WXPAY);
        // Restricting the broadcast to this package keeps other apps from receiving it.
        intent.setPackage(getPackageName());
        intent.putExtra(PAY_RESULT_STATE, resultState);
        sendBroadcast(intent);
    }
}
