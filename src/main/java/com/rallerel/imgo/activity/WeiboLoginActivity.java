/*
 * Shows a blank, title-less screen that starts Weibo SSO authorization, carrying the title,
 * description, action and image from the intent. onCreate must build the share API, AuthInfo and
 * SsoHandler before shareContent uses the handler. The SSO result returns through
 * onActivityResult, which forwards it and finishes the activity. Share results arriving in
 * onNewIntent reach onResponse, which shows toasts.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WeiboLoginActivity extends Activity implements com.sina.weibo.sdk.api.share.IWeiboHandler.Response {
    private com.sina.weibo.sdk.api.share.IWeiboShareAPI shareApi;
    private AuthInfo authInfo;
    private com.sina.weibo.sdk.auth.sso.SsoHandler ssoHandler;
    com.sina.weibo.sdk.auth.Oauth2AccessToken shareListener;

    /**
     * Starts SSO authorization and gives the share data to WeiboLoginListener, which receives the
     * outcome.
     */
    private void shareContent(String title, String summary, byte[] image,
                              final String action) {
        ssoHandler.authorize(new WeiboLoginListener(this, title, summary, image, action));
    }

    @Override
    public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse response) {
        // Codes 0, 1 and 2 show the success, canceled and failed toasts, and the failed toast adds
        // the code and message. Any other code shows nothing.
        switch (response.errCode) {
            case 0:
                Toast.makeText(getApplication(),
                        R.string.weibosdk_demo_toast_share_success,
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(getApplication(),
                        R.string.weibosdk_demo_toast_share_canceled,
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(
                        getApplication(),
                        getResources().getString(
                                R.string.weibosdk_demo_toast_share_failed)
                                + ",code:" + response.errCode + ",msg:" + response.errMsg,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (ssoHandler != null && data != null) {
            // With no handler or no result data, nothing is forwarded, but the activity still
            // finishes below.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The whole content is one view with a fully transparent background color.
        View v = new View(this);
        v.setBackgroundColor(0x00000000);
        setContentView(v);

        shareApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // The same app key goes to the share API and to AuthInfo, and AuthInfo also receives the
        // redirect address and the "all" scope.
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://www.tvportal.example/m.aspx", "all");
        ssoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, authInfo);

        Intent callerIntent = getIntent();
        // Extras missing from the intent arrive as null and are passed on unchanged.
        String title = callerIntent.getStringExtra("title");
        String summary = callerIntent.getStringExtra("desc");
        String action = callerIntent.getStringExtra("action");
        byte[] image = callerIntent.getByteArrayExtra("img");

        shareContent(title, summary, image, action);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Share responses are delivered by a new intent; this routes them to onResponse above.
        shareApi.handleWeiboResponse(intent, this);
    }
}
