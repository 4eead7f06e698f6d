/*
 * Runs the login dialog, handing the login UI and third-party sign-in to LoginDialogUtil. Success
 * is reached through the util's callback, or found on resume when the user is already logged in.
 * Either path runs initPrefData, which broadcasts the login action, sets RESULT_OK and finishes.
 * Each instance registers a receiver for CLOSE_INTENT and closes when it hears it. An instance
 * whose isSendBroadCast flag is set sends that broadcast from onResume; its own receiver is
 * registered too, so it also closes.
 */
package com.rallerel.imgo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.LoginDialogUtil;
import com.cyvenor.widget.ProgressWheel;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

/**
 * 登录Dialog
 */
public class LoginDialogActivity extends BaseActivity implements View.OnClickListener {

    private View bgView;
    private LoginDialogUtil mLoginUtil;


    // 接受广播
    private CloseDialogActivityReceiver mReceiver;
    /**
     * Action string used both to send and to filter the close broadcast, so every registered
     * instance reacts to it.
     */
    public static final String CLOSE_INTENT = "android.com.imgotv.intent.close.action";
    // 置为true才会在onResume里发送关闭广播
    private boolean isSendBroadCast = false;

    /**
     * The flag is read only in onResume and is cleared by the receiver once the instance closes.
     */
    public boolean isSendBroadCast() {
        return isSendBroadCast;
    }

    public void setSendBroadCast(boolean isSendBroadCast) {
        this.isSendBroadCast = isSendBroadCast;
    }
    public static final int MOGO_LOGIN_REQ  = 3;
    public static final int QQ_LOGIN_REQ    = 4;
    public static final int WEIBO_LOGIN_REQ = 5;
    private ProgressWheel progress_wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Fade-in entry; the finish override pairs it with a fade-out.
        overridePendingTransition(R.anim.fade_in, 0);
        setContentView(R.layout.activity_logindialog_view);

        bgView = this.findViewById(R.id.bgView);
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mLoginUtil = new LoginDialogUtil(this);
        mLoginUtil.showLogin();
        // The callback is set after showLogin; a reported success runs initPrefData.
        LoginDialogUtil.LoginCallback loginCallback =  new Callback();
        mLoginUtil.setLoginSuccessCallback(loginCallback);

        // Registered here and unregistered in onDestroy, so a close broadcast reaches this
        // instance for its whole lifetime.
        mReceiver = new CloseDialogActivityReceiver();
        IntentFilter mIntent = new IntentFilter();
        mIntent.addAction(CLOSE_INTENT);
        registerReceiver(mReceiver, mIntent);

    }


    /**
     * 显示加载动画
     * @param isVisible
     */
    public void showLoadingViewVisible(boolean isVisible) {
        if(isVisible) {
            progress_wheel.setVisibility(View.VISIBLE);
        }else {
            progress_wheel.setVisibility(View.GONE);
        }
    }

    public boolean isChangeAccount() {
        return mLoginUtil.isChangeAccount();
    }

    @Override
    protected void onDestroy() {
        // onDestroy assumes onCreate has run, since mLoginUtil is dereferenced without a null
        // check; the Tencent instance is released and cleared so the util no longer holds it.
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if(mLoginUtil.getmTencent() != null) {
            mLoginUtil.getmTencent().releaseResource();
            mLoginUtil.setmTencent(null);
        }

    }



    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(LoginDialogActivity.class, "onActivityResult-------requestCode=" + requestCode+",resultCode="+resultCode);
        // A failed or cancelled result closes the dialog only if no user is logged in and the util
        // reports its XL login was clicked; any other result goes to the sign-in handlers.
        if(resultCode != RESULT_OK && !AppInfoUtil.isUserLogin() && mLoginUtil.getIsClickXLLogin()) {
            LogUtil.d(LoginDialogActivity.class, "onResume----isClickXLLogin=" + mLoginUtil.getIsClickXLLogin());
            finish();
        }else {
            // Every result goes to the Weibo SSO handler when the util holds one; only a QQ
            // REQUEST_LOGIN with RESULT_OK goes to Tencent with the util's listener.
            mSsoHandler = mLoginUtil.getMssoHandler();
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN && resultCode == RESULT_OK) {
                try {
                    mLoginUtil.getmTencent();
                    Tencent.handleResultData(data, mLoginUtil.getmBaseUiListener());
                } catch (Exception e) {
                    // Errors from Tencent result handling are printed and swallowed, leaving the
                    // dialog open.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Assigned only in onActivityResult, from the util.
     */
    private SsoHandler mSsoHandler;

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.d(LoginDialogActivity.class, "onResume----AppInfoUtil.isUserLogin()=" + AppInfoUtil.isUserLogin());
        // Returning from an external login screen with the user now logged in closes the dialog as
        // a success.
        if(AppInfoUtil.isUserLogin()) {
            initPrefData();
        }

        if (isSendBroadCast) {
            LogUtil.d(LoginDialogActivity.class, "isSendBroadCast="+isSendBroadCast);
            Intent mIntent = new Intent();
            mIntent.setAction(CLOSE_INTENT);
            sendBroadcast(mIntent);
        }
    }

    private void initPrefData() {
        // The isFinishing guard makes the login broadcast and RESULT_OK happen once, even if the
        // callback and onResume both arrive.
        if (!isFinishing()) {
            LogUtil.d(LoginDialogActivity.class, "----------initPrefData()================");
            // 发送登陆成功的通知。
            Intent mIntent = new Intent();
            mIntent.setAction("android.com.imgotv.intent.login.action");
            sendBroadcast(mIntent);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * With false the dialog stays open and bgView is shown instead; once finishing, nothing
     * happens.
     */
    public void closeDialog(boolean isClose) {
        if (!isFinishing()) {
            if (isClose) finish();
            else findViewById(R.id.bgView).setVisibility(View.VISIBLE);
        }
    }

    public void hideInputMethod() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
    }


    // 内部类
    class Callback implements LoginDialogUtil.LoginCallback {
        @Override
        public void callback() {
            LogUtil.d(LoginDialogActivity.class, "----------callback()================");
            initPrefData();
        }
    }


    // 广播接收者，收到关闭广播后立即finish该类的实例
    class CloseDialogActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CLOSE_INTENT)) {
                LogUtil.d(LoginDialogActivity.class, "LoginDialogActivity.this=" + LoginDialogActivity.this + "----------" + (!isFinishing()));
                if (LoginDialogActivity.this != null && !LoginDialogActivity.this.isFinishing()) {
                    finish();
                    // Clearing the flag keeps a later onResume of this instance from sending
                    // another close broadcast.
                    isSendBroadCast = false;
                }
            }
        }
    }
}
