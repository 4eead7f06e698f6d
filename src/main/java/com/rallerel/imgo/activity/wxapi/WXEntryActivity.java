/*
 * Receives WeChat SDK callbacks after an auth or share request and turns them into a login or a
 * closed screen. onCreate and onNewIntent hand the launching intent to the SDK, which then calls
 * onResp. A successful auth response carries a one-time code, and requestWxLogin posts it to the
 * server. WxLoginCallback then fills userInfo and loggedIn on this activity and finishes it. Share
 * results, cancels and errors show a toast and finish right away, and WxHandler, which shares this
 * instance, feeds parsed JSON to saveLoginToken and showLoginResult.
 */
package com.rallerel.imgo.activity.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.share.ShareAuthStore;
import com.rallerel.imgo.share.WxAuthInfo;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
		
	private IWXAPI api;
	/**
	 * Set by WxLoginCallback from the first successful login response; once it is non-null, later
	 * responses leave it unchanged.
	 */
	UserData.UserInfo userInfo;
	/**
	 * Written by WxLoginCallback and persisted under the "user_login" preference in its onFinish.
	 */
	boolean loggedIn = false;

	/**
	 * Routes JSON replies by message type to saveLoginToken or showLoginResult.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new WxHandler(this);

	/**
	 * Exchanges the auth code for a user record; the reply is parsed as UserData and handled by
	 * WxLoginCallback, which also finishes this activity.
	 */
	private void requestWxLogin(String wxCode) {
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		paramsBuilder.put("code", wxCode);
		paramsBuilder.put("osType","android");
		paramsBuilder.put("appVersion", DeviceInfo.getAppVersion());
		HttpDispatcher.request("/wechat/Wechatlogin", paramsBuilder.getParams(),UserData.class, new WxLoginCallback(this));
	}

	/**
	 * Saves a token only when openid, access_token and a non-zero expires_in are all present;
	 * refresh_token may be missing and is then saved as null. Each key is read in its own try, so
	 * one bad value does not stop the others.
	 */
	void saveLoginToken(JSONObject jsonObject) {

		String openId = null, accessToken = null, refreshToken = null;
		long expiresIn = 0;

		if (jsonObject.has("openid")) {
			try {
				openId = jsonObject.getString("openid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jsonObject.has("access_token")) {
			try {
				accessToken = jsonObject.getString("access_token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jsonObject.has("refresh_token")) {
			try {
				refreshToken = jsonObject.getString("refresh_token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jsonObject.has("expires_in")) {
			try {
				expiresIn = jsonObject.getLong("expires_in");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (openId != null && accessToken != null && expiresIn != 0) {
			WxAuthInfo wxAuthInfo = new WxAuthInfo();
			wxAuthInfo.accessToken = accessToken;
			wxAuthInfo.openId = openId;
			// expires_in is in seconds and becomes an absolute millisecond time, e.g. 7200 gives
			// now plus 7,200,000 ms.
			wxAuthInfo.expiresIn = System.currentTimeMillis() + expiresIn * 1000;
			// The L suffix keeps the product in long: 30 days is 2,592,000,000 ms, above the int
			// maximum of 2,147,483,647.
			wxAuthInfo.expireTime = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000;
			wxAuthInfo.refreshToken = refreshToken;
			ShareAuthStore.saveWxAuth(this, wxAuthInfo);
		}
	}

	/**
	 * Shows the nickname and unionid from a user-info reply and closes the screen; a missing key
	 * shows as "null" in the toast.
	 */
	final void showLoginResult(JSONObject resultJsonObject) {
		String nick = null, unionId = null;
		if (resultJsonObject.has("nickname")) {
			try {
				nick = resultJsonObject.getString("nickname");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (resultJsonObject.has("openid")) {
			try {
				resultJsonObject.getString("openid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (resultJsonObject.has("unionid")) {
			try {
				unionId = resultJsonObject.getString("unionid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (resultJsonObject.has("sex")) {
			try {
				resultJsonObject.getInt("sex");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		Toast.makeText(getBaseContext(), "nickname:" + nick + ",unionid:" + unionId, Toast.LENGTH_SHORT).show();

		finish();
	}
	
	@Override
	public void onReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {

		switch (resp.errCode) {
		case 0:

			// A share success closes the screen here, while an auth response falls through to the
			// next check. A success of any other response type leaves the activity open.
			if (resp instanceof com.tencent.mm.sdk.modelmsg.SendMessageToWX.Resp) {
				Toast.makeText(this, R.string.toast_wx_share_success, Toast.LENGTH_LONG).show();
				finish();
			}

			if (resp instanceof SendAuth.Resp) {
				String code = ((SendAuth.Resp) resp).code;
				Logger.logDebug("WeiXin", code);
				// An empty code cannot be exchanged, so it is reported as an auth failure.
				if (!TextUtils.isEmpty(code)) {
					requestWxLogin(code);

				} else {
					Toast.makeText(this, R.string.toast_wx_api_get_auth_failed, Toast.LENGTH_LONG).show();
					finish();
				}
			}

			break;
		// This code closes the screen with no toast.
		case -2:
			finish();
			break;
		case -4:
			Toast.makeText(this, R.string.toast_wx_share_failed, Toast.LENGTH_LONG).show();
			finish();
			break;
		// Any other code is reported with the auth-failure text, even for a share.
		default:
			Toast.makeText(this, R.string.toast_wx_api_get_auth_failed, Toast.LENGTH_LONG).show();
			finish();
			break;
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wxentry);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// The SDK delivers its result through the launching intent, which calls back into onReq/onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent in line with the newest launch before the SDK reads it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
}
