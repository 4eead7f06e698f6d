/*
 * Login menu offering WeChat, passport, QQ and Weibo sign-in. onCreate builds the Weibo, WeChat
 * and QQ SDK handles, and onClick routes each choice: passport opens ImgoLoginActivity with
 * request code 3, QQ and Weibo open WebViewLoginActivity with codes 4 and 5, and WeChat sends an
 * auth request through its SDK. onActivityResult records a statistics event for a successful
 * result and closes through finishWithLoginResult. onResume closes the same way if the device is
 * already logged in, so a login completed while the menu was hidden also ends it.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;
import com.sina.weibo.sdk.auth.AuthInfo;

@SuppressLint({ "InflateParams", "HandlerLeak" })
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi;
    private AuthInfo weiboSsoHandler;
    // Static handle for QQ; onDestroy sets it back to null.
    public static com.tencent.tauth.Tencent tencentAuth;
    
    private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ivt_login_menu);
        initViews();
        
        weiboShareApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // Weibo auth info uses the app key, a redirect URL and the scope "all".
        weiboSsoHandler = new  AuthInfo(LoginActivity.this, "YOUR_WEIBO_APP_KEY", "http://www.videoapp.example/m.aspx", "all");
        
        wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        
        tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    private void initViews() {

        findViewById(R.id.login_menu_back).setOnClickListener(this);

        TextView titleText = (TextView) findViewById(R.id.login_menu_title);
        titleText.setText(R.string.login_menu_title);

        //微信登录布局, 高度为屏幕宽度的15/32
        LinearLayout wechatLayout = (LinearLayout) findViewById(R.id.login_wechat_layout);
        RelativeLayout.LayoutParams wechatLayoutParams = (RelativeLayout.LayoutParams) wechatLayout.getLayoutParams();
        // On a 1080 px wide screen: 1080 * 15 / 32 = 16200 / 32, truncated to 506 px by integer
        // division.
        wechatLayoutParams.height = ScreenUtil.getScreenWidth() * 15 / 32;
        wechatLayout.setLayoutParams(wechatLayoutParams);

        //通行证布局, 高度为屏幕宽度的5/32
        RelativeLayout pslsLayout = (RelativeLayout) findViewById(R.id.login_ps_layout);
        RelativeLayout.LayoutParams pslsLayoutParams = (RelativeLayout.LayoutParams) pslsLayout.getLayoutParams();
        // On a 1080 px wide screen: 1080 * 5 / 32 = 5400 / 32, truncated to 168 px.
        pslsLayoutParams.height = ScreenUtil.getScreenWidth() * 5 / 32;
        pslsLayout.setLayoutParams(pslsLayoutParams);
        pslsLayout.setOnClickListener(this);

        findViewById(R.id.login_wechat_coin_textview).setOnClickListener(this);
        findViewById(R.id.img_weibo).setOnClickListener(this);
        findViewById(R.id.img_qq).setOnClickListener(this);
    }

    private void startWebLogin(int loginType) {
        Intent loginIntent = new Intent(LoginActivity.this, WebViewLoginActivity.class);
        loginIntent.putExtra("LOGIN_TYPE", loginType);
        // The login type doubles as the request code, so onActivityResult can tell QQ (4) from
        // Weibo (5).
        startActivityForResult(loginIntent, loginType);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logDebug(LoginActivity.class, "requestCode=" + requestCode + ",resultCode=" + resultCode);
		// 授权回调
		if (null != weiboAuthHelper) {
			weiboAuthHelper.authorizeCallBack(requestCode, resultCode, data);
		}
		// Any RESULT_OK finishes the menu; codes other than 3, 4 and 5 finish it without a
		// statistics event.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 3:// 通行证登录
				StatsEvents.trackLogin(this, "通行证");
				break;
			case 4:// QQ登录
				StatsEvents.trackLogin(this, "QQ");
				break;
			case 5:// 新浪微博登录
				StatsEvents.trackLogin(this, "微博");
				break;
			}

			finishWithLoginResult();
		}
	}

    @Override
    public void onClick(View v) {
        // Taps that DeviceInfo treats as too fast are ignored, so one choice cannot open two login
        // screens.
        if (DeviceInfo.isFastClick()) return;

        switch (v.getId()) {
            case R.id.login_menu_back:
                finish();
                break;
            case R.id.login_ps_layout:
                startActivityForResult(new Intent(LoginActivity.this, ImgoLoginActivity.class), 3);
                break;
            case R.id.login_wechat_coin_textview:
                loginWithWechat();
                break;
            case R.id.img_qq:
                startWebLogin(4);
                break;
            case R.id.img_weibo:
                startWebLogin(5);
                break;
        }
    }
    
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboAuthHelper;
    
    private com.sina.weibo.sdk.net.RequestListener weiboAuthListener = new LoginWeiboListener(
			this);

    Handler handler = new LoginHandler(this);
    
    /**
     * 结束Activity并通知登陆成功
     */
    private void finishWithLoginResult() {
		// Sets four boolean preferences to true before returning RESULT_OK to the caller.
		SharedPreferenceHelper.putBoolean("isChangeHead", true);
		SharedPreferenceHelper.putBoolean("isRetryGetRecords", true);
		SharedPreferenceHelper.putBoolean("isRetryGetFavorites", true);
		SharedPreferenceHelper.putBoolean("isRetryGetComments", true);
    	setResult(Activity.RESULT_OK);
    	finish();
    	// Called after finish so the closing has no transition animation.
    	overridePendingTransition(0, 0);
    }
    
    private void loginWithWechat() {
    	// The check for an installed app comes first, then the API support check; the request is
    	// sent only when both pass.
    	if(!wxApi.isWXAppInstalled()){
			ToastUtils.showLongToast(R.string.wechat_not_install);
		} else if(!wxApi.isWXAppSupportAPI()){
			ToastUtils.showLongToast(R.string.wechat_not_support);
		}else{
			com.tencent.mm.sdk.modelmsg.SendAuth.Req req = new com.tencent.mm.sdk.modelmsg.SendAuth.Req();
			// Asks for user-info scope and tags the request with the state "wechat_login".
			req.scope = "snsapi_userinfo";
			req.state = "wechat_login";
			wxApi.sendReq(req);
		}
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static QQ handle so it does not outlive this activity.
		tencentAuth = null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Covers a login completed while this menu was in the background, returning RESULT_OK as a
		// normal login would.
		if (DeviceInfo.isLogin()) {
			finishWithLoginResult();
		}
	}
}
