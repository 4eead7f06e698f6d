/*
 * Runs the app's login and registration flow as a chain of animated dialogs hosted by a
 * LoginDialogActivity. showLogin either offers to continue as the last stored account or opens the
 * login-type chooser. The chooser's buttons slide it out through dismisDialogAni, which then
 * branches on a showType code to password, SMS, registration, forgot-password, WeChat, Weibo or QQ
 * steps. Password login and registration encrypt the password with an RSA public key cached in
 * preferences under "rsaKey", fetching it first when absent; Weibo and QQ tokens are exchanged for
 * a server ticket in getSSOLoginUserinfo. The isRequesting flag is shared by all form submissions,
 * and each dialog drops in along a parabola built by calculate and getY.
 */
package com.rallerel.imgo.util;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rallerel.framework.animation.interpolator.ease.EaseElasticOutInterpolator;
import com.rallerel.imgo.activity.LoginDialogActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.WebViewLoginActivity;
import com.rallerel.imgo.global.CUrl;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.DirectRequestListener;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.net.entity.DownloadLibSoEntity;
import com.rallerel.imgo.net.entity.SmsregData;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.net.entity.UserData.UserInfo;
import com.rallerel.imgo.share.AccessTokenKeeper;
import com.rallerel.imgo.share.QQOAuthToken;
import com.rallerel.imgo.util.UserInfoUtil.OnReceiveUserInfoDataListener;
import com.rallerel.imgo.view.LoginAlertDialog;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.nineoldandroids.animation.AnimatorSet;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance belongs to one LoginDialogActivity and is also the click listener for the chooser's
 * buttons. It keeps references to the dialogs it opens so that later request callbacks and
 * animation endings can read, hide or dismiss them.
 */
public class LoginDialogUtil implements OnClickListener{

    /**
     * 关闭登录dialog
     */
    public final static int CLOSE_LOGINDIALOG = 1;

    /**
     * 微信登录请求码
     */
    public final static int WX_LOGIN = 2;

    /**
     * Imgo登录请求码
     */
    public final static int IMGO_LOGIN = 3;

    /**
     * QQ登录请求码
     */
    public final static int QQ_LOGIN = 4;

    /**
     * 微博登录请求码
     */
    public final static int WEIBO_LOGIN = 5;

    /**
     * 忘记密码请求码
     */
    public final static int FORGOR_PWD = 6;

    /**
     * 返回键请求码
     */
    public final static int BACK_KEY = 7;

    /**
     * 注册设置密码
     */
    public final static int REG_SETTINGPWD = 8;
    /**
     * 用户昵称KEY
     */
    public final static String KEY_USER_NICHNAME = "user_nickame";
    /**
     * 用户账号KEY
     */
    public final static String KEY_USERNAME = "user_name";

    public static DownloadLibSoEntity.Usersign getUserSign() {
        return userSign;
    }

    public static void setUserSign(DownloadLibSoEntity.Usersign userSign) {
        LoginDialogUtil.userSign = userSign;
    }

    /**
     * Server token returned by /user/verifysms in registerSms; the REG_SETTINGPWD branch of
     * dismisDialogAni hands it to regPwdSetting, and reg sends it back together with the new
     * password.
     */
    private String content;

    /**
     * Static, so a value set through setUserSign is seen by every instance and outlives any one
     * login dialog; this class only stores and returns it.
     */
    private static DownloadLibSoEntity.Usersign userSign;

    //注册短信布局
    private LoginAlertDialog mRegisterAlertDialog;
    //设置密码布局
    private LoginAlertDialog mPwdAlerDailog;
    /**
     * Root of the chooser dialog (the view that slides) and its inner panel, whose height sets the
     * drop distance and gates the keyboard check; both are assigned in initLoginTypeView.
     */
    private RelativeLayout rlDialogView,rlLoginTypeView;
    private LoginDialogActivity mActivity;
    private IWXAPI wxApi;
    private IWeiboShareAPI mWeiboShareAPI;
    private AuthInfo mWeiboAuth;
    /**
     * Assigned when xlLogin starts Weibo authorization and exposed through getMssoHandler; it
     * stays null until the Weibo option is chosen.
     */
    private SsoHandler mSsoHandler;

    /** 保存 Token 和 Code  */
    private Oauth2AccessToken mWeiboToken;
    /** 显示用户信息 */
    private UsersAPI mUserAPI;
    /**
     * QQ SDK instance created in the constructor; qqSSOLogin starts login on it, and isQQReady
     * restores a stored token into it.
     */
    public Tencent mTencent = null;
    private Dialog loginTypeDialog;
    /**
     * Keyboard watcher attached to rlLoginTypeView in initLoginTypeView; it is kept in a field so
     * removeGlobalLayoutListener can detach this same object later.
     */
    private OnGlobalLayoutListener mOnGlobalLayoutListener;
    // 登录成功后的回调接口
    private LoginCallback mLoginCallback;
    // 图鸟帐号登录弹出框
    private LoginAlertDialog mImgoLoginDialog;
    //图鸟短信登录弹出框
    private LoginAlertDialog mSmsAlertDialog;
    //上次成功登陆帐号弹出框
    private LoginAlertDialog mLastAccountAlerDialog;
    // 是否修改过账号
    private boolean isChangeAccount=false;
    // 手机键盘是否已经弹出
    private boolean isSoftInputVisible = false;

    /**
     * Number of keyframes per axis used by startAnimation; startFallAnimation overwrites it with
     * the x span of its curve points, 0 - (-6) = 6, before every animation.
     */
    private int count = 120;
    // 抛物线参数
    float curveA = 0.00f;
    /**
     * curveA, curveB and curveC hold the coefficients of y = ax² + bx + c; startFallAnimation sets
     * them and getY reads them while keyframes are built, so each new fall animation replaces the
     * previous curve.
     */
    float curveB = 0.00f;
    float curveC = 0.00f;
    /**
     * Phone number captured when registerSms sends the code; reg submits it later and stores it as
     * the last-used account, so it has to stay set between the SMS step and the password step.
     */
    private String mobile="";
    /**
     * Shared busy flag for registerSms, regPwdEncryption/reg, loginImgo/login and smsLogin. Each
     * of these does nothing while the flag is true, and their request callbacks clear it, so only
     * one form submission runs at a time.
     */
    private boolean isRequesting =false;
    /**
     * Set to true once Weibo or QQ authorization has been launched; read through
     * getIsClickXLLogin.
     */
    private boolean isClickXLLogin = false;//是否已点击第三方登录
    /**
     * PV 数据仓库
     */
    private PVSourceEvent mPVSourceEvent;
    /**
     * Application-wide requester taken from ImgoApplication in the constructor; every server call
     * in this class goes through it.
     */
    protected Requester mRequester;
    /**
     * rtype values sent to /wechat/Wechatlogin; getSSOLoginUserinfo also compares loginType with
     * TYPE_LOGIN_WEIBO to choose the statistics label, so any other value is counted as QQ.
     */
    private String TYPE_LOGIN_WEIBO = "weibo";

    private String TYPE_LOGIN_QQ = "qq";

    /**
     * Creates the WeChat, Weibo and QQ SDK handles up front and reads any stored Weibo token, so
     * the later login branches only have to check that the app is installed and then launch. The
     * WeChat API is registered with the same id it was created with.
     */
    public LoginDialogUtil(LoginDialogActivity activity){
        mActivity =activity;
        wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity,"YOUR_WEIBO_APP_KEY");
        mWeiboAuth = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
        mWeiboToken = AccessTokenKeeper.readSinaAccessToken(mActivity);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.getApplicationContext());
        mPVSourceEvent = PVSourceEvent.createEvent(ImgoApplication.getContext());
        mRequester=ImgoApplication.getRequester();
    }

    public LoginCallback getmLoginCallback() {
        return mLoginCallback;
    }

    public void setmLoginCallback(LoginCallback mLoginCallback) {
        this.mLoginCallback = mLoginCallback;
    }

    /**
     * 显示登录入口
     */
    public void showLogin(){
        //判断是否存在最近的登录成功的昵称和用户名,如果有则以上次账号继续
        if (!TextUtils.isEmpty(PreferencesUtil.getString(KEY_USER_NICHNAME, ""))&&!TextUtils.isEmpty(PreferencesUtil.getString(KEY_USERNAME))) {
            //记账大数据统计,49页上次成功登陆
            mPVSourceEvent.onShowByCurrentPageNumber("49", Constants.YF_OPEN,
                    AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
            // Both a stored nickname and a stored username are needed. login and reg write them,
            // and getSSOLoginUserinfo clears them, so after a Weibo or QQ login the next call
            // opens the chooser instead of this dialog.
            showLastAccountDialog();
        }else {
            showLoginTypeDialog();
        }

    }
    /**
     * Builds the "continue as nickname" dialog. The left button slides it away with showType -1,
     * which reopens the chooser in account-switch mode. The right button sends the typed password
     * through loginImgo, and login then uses the stored username because this dialog's type is
     * LAST_ACCOUNT_TYPE.
     */
    private void showLastAccountDialog() {
        mLastAccountAlerDialog = LoginAlertDialog.getInstance(mActivity)
                .setType(LoginAlertDialog.LAST_ACCOUNT_TYPE)
                .setTitleText("以"+PreferencesUtil.getString(KEY_USER_NICHNAME, "")+"身份继续")
                .setLeftBtnClickListenner(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismisDialogAni(mLastAccountAlerDialog.getRlDialogRootView(), -1);
                    }
                }).setRightBtnClickListenner(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A disabled right button does nothing; an open keyboard is hidden before
                        // the request starts.
                        if(mLastAccountAlerDialog.getRightBtn().isEnabled()){
                            if(mLastAccountAlerDialog.isSoftInputVisible()){
                                mActivity.hideInputMethod();
                            }
                            loginImgo(mLastAccountAlerDialog);
                        }
                    }
                });

        // The layout is built before the show listener is attached and show is called, so the
        // listener can already read getllDialogView.
        mLastAccountAlerDialog.initDialogView(LoginAlertDialog.LAST_ACCOUNT_TYPE);
        mLastAccountAlerDialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final LinearLayout mRootView=mLastAccountAlerDialog.getllDialogView();
                // 因为layout布局比较复杂，所以通过监听布局树，来获取布局高度
                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A layout pass can run before the panel is measured, so the animation
                        // waits for a non-zero height. Removing the listener right after the first
                        // start stops later layouts, such as keyboard resizes, from replaying the
                        // fall.
                        if (mRootView.getHeight() != 0) {
                            startFallAnimation(mLastAccountAlerDialog.getRlDialogRootView(), mRootView.getHeight()+33);
                            // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older
                            // releases only offer the deprecated removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }else {
                                mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                });
            }
        });
        mLastAccountAlerDialog.show(false);
    }
    /**
     * 登录入口
     */
    private void showLoginTypeDialog(){
        initLoginTypeView();
    }

    /**
     * Inflates and shows the login-type chooser. Every option button goes to this class's onClick,
     * which only logs statistics and starts the slide-out. The actual next step runs when that
     * animation ends, in dismisDialogAni.
     */
    private void initLoginTypeView() {
        loginTypeDialog = new Dialog(mActivity, R.style.dialog);
        View loginTypeView = View.inflate(mActivity, R.layout.logintype_popupwindow_view, null);
        rlDialogView = (RelativeLayout) loginTypeView.findViewById(R.id.rlDialogView);
        rlLoginTypeView = (RelativeLayout) loginTypeView.findViewById(R.id.rlLoginTypeView);
        loginTypeView.findViewById(R.id.ivCloseDialog).setOnClickListener(this);
        loginTypeDialog.setContentView(loginTypeView);
        loginTypeDialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Uses the panel height as it is when the dialog reports shown, plus 33, as the
                // resting point of the fall curve.
                startFallAnimation(rlDialogView, rlLoginTypeView.getHeight()+33);
            }
        });
        mOnGlobalLayoutListener = new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Skips layout passes that happen before the panel is laid out. The keyboard test
                // compares the visible window frame with the full screen: with a 1920-pixel screen
                // and a visible frame 1100 pixels tall the difference is 820, which is above
                // 1920/3 = 640, so the keyboard counts as open.
                if (rlLoginTypeView.getHeight() != 0) {
                    Rect r = new Rect();
                    rlDialogView.getWindowVisibleDisplayFrame(r);
                    int heightDiff = ScreenUtil.getScreenHeight() - (r.bottom - r.top);
                    isSoftInputVisible = heightDiff > ScreenUtil.getScreenHeight() / 3;
                }
            }
        } ;
        // This watcher stays attached while the chooser is up; it is removed only by
        // removeGlobalLayoutListener, which dismisDialogAni calls when the keyboard was seen open.
        rlLoginTypeView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        loginTypeDialog.findViewById(R.id.txtImgoRegister).setOnClickListener(this);
        loginTypeView.findViewById(R.id.tvLoginImgo).setOnClickListener(this);
        loginTypeView.findViewById(R.id.tvLoginQQ).setOnClickListener(this);
        loginTypeView.findViewById(R.id.tvLoginWechat).setOnClickListener(this);
        loginTypeView.findViewById(R.id.tvLoginWeibo).setOnClickListener(this);

        // Back on key-up starts the slide-out with BACK_KEY, whose branch asks the activity to
        // close the dialog. Returning false leaves the event unconsumed, so the dialog's own back
        // handling still runs.
        loginTypeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  // 监听返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismisDialogAni(rlDialogView,BACK_KEY);
                }
                return false;
            }
        });

        //登录页进入页面统计
        UmengEventUtil.logins(mActivity,"pv");
        //登录页入口大数据统计
        mPVSourceEvent.onShowByCurrentPageNumber("20", Constants.YF_OPEN, AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
        loginTypeDialog.show();


    }

    /**
     * Detaches the chooser's keyboard watcher and does nothing if initLoginTypeView has not
     * created it yet. rlLoginTypeView is set whenever mOnGlobalLayoutListener is, because both are
     * assigned in initLoginTypeView.
     */
    @SuppressWarnings("deprecation")
    private void removeGlobalLayoutListener() {
        if (mOnGlobalLayoutListener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rlLoginTypeView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }else {
                rlLoginTypeView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            }
        }
    }

    /**
     * Each case logs its page or statistics event first and then calls dismisDialogAni with a
     * showType, so the chosen flow starts only after the slide-out finishes. IMGO_TYPE and
     * REGISTER_TYPE come from LoginAlertDialog, while the other codes are this class's constants;
     * all of them are compared against the same int in dismisDialogAni.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtForgotPwd://忘记密码
                dismisDialogAni(rlDialogView, FORGOR_PWD);
                break;
            case R.id.ivCloseDialog://关闭键
                dismisDialogAni(rlDialogView, CLOSE_LOGINDIALOG);
                break;
            case R.id.tvLoginImgo: // 登录图鸟帐号
                //记账大数据统计,49页图鸟登陆
                mPVSourceEvent.onShowByCurrentPageNumber("49", Constants.YF_OPEN,
                        AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
                //登录页选择--通行证登录
                UmengEventUtil.logins(mActivity,"mgtv");
                dismisDialogAni(rlDialogView, LoginAlertDialog.IMGO_TYPE);
                break;
            case R.id.tvLoginQQ: // QQ帐号
                //记账大数据统计,47页QQ登陆
                mPVSourceEvent.onShowByCurrentPageNumber("47", Constants.YF_OPEN,
                        AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
                //登录页选择--QQ
                UmengEventUtil.logins(mActivity,"qq");
                dismisDialogAni(rlDialogView, QQ_LOGIN);
                break;
            case R.id.tvLoginWechat: // 微信帐号
                //记账大数据统计,46页微信登陆
                mPVSourceEvent.onShowByCurrentPageNumber("46", Constants.YF_OPEN,
                        AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
                //登录页选择--微信
                UmengEventUtil.logins(mActivity,"weixin");
                dismisDialogAni(rlDialogView, WX_LOGIN);
                break;
            case R.id.tvLoginWeibo: // 微博帐号
                //记账大数据统计,48页微博登陆
                mPVSourceEvent.onShowByCurrentPageNumber("48", Constants.YF_OPEN,
                        AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
                //登录页选择--微博
                UmengEventUtil.logins(mActivity,"weibo");
                dismisDialogAni(rlDialogView, WEIBO_LOGIN);
                break;
            case R.id.txtImgoRegister: // 注册图鸟帐号
                dismisDialogAni(rlDialogView, LoginAlertDialog.REGISTER_TYPE);
                break;
        }
    }

    /**
     * Opens the find-password page in whatever app handles ACTION_VIEW for that URL; the common
     * request parameters are generated and appended as a query string after CUrl.FIND_PASSWORD.
     */
    private void forgotPwd(){
        Intent forgotIntent = new Intent();
        forgotIntent.setAction(Intent.ACTION_VIEW);
        RequestParamsGenerator reqParams=new RequestParamsGenerator();
        reqParams.generate();
        Uri content_url = Uri.parse(CUrl.FIND_PASSWORD+"?"+reqParams.toString());
        forgotIntent.setData(content_url);
        mActivity.startActivity(forgotIntent);
    }

    /**
     * Starts WebViewLoginActivity, passing type both as the LOGIN_TYPE extra and as the request
     * code, so the result for that code identifies which login ran.
     */
    @SuppressWarnings("unused")
    private void webViewLogin(int type){
        Intent intent = new Intent(mActivity, WebViewLoginActivity.class);
        intent.putExtra("LOGIN_TYPE",type);
        mActivity.setSendBroadCast(true);
        mActivity.startActivityForResult(intent, type);
    }

    //----------------------以下是点击动画---------------------------------------------
    @SuppressLint("NewApi")
    protected void startFallAnimation(final RelativeLayout dialogView, int height) {
        // The view is made visible and raised before animating so it is drawn above its siblings
        // during the drop. Below HONEYCOMB nothing is animated and the view simply appears.
        dialogView.setVisibility(View.VISIBLE);
        dialogView.bringToFront();
        LogUtil.d(LoginDialogUtil.class, "Build.VERSION.SDK_IN="+Build.VERSION.SDK_INT );
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // Three points fix the parabola: x = -6 and x = 6 at minus half of the space left
            // after subtracting the panel and bar heights from the screen height, and x = 0 at the
            // panel height. For example, screen 1920, height 500 and bar 60 give y = -680 at both
            // ends and 500 in the middle.
            float[][] points = new float[][]{                    // 三点定确定一个二次曲线
                    {-6, -((ScreenUtil.getScreenHeight() - height - ScreenUtil.getBarHeight()) / 2)},        // x 负方向最大位移6
                    {6, -((ScreenUtil.getScreenHeight() - height - ScreenUtil.getBarHeight()) / 2)},         // x 正方向最大位移6
                    {0, height}          // y轴正方向最大位移量
            };

            // For those example numbers calculate returns a ≈ -32.78, b = 0 and c = 500. Because
            // the two end points share a y value and mirror each other in x, b always comes out 0
            // here.
            float[] value = calculate(points);                //传入一个二次曲线上的三个点，返回曲线a,b,c点
            curveA = value[0];
            curveB = value[1];
            curveC = value[2];
            // 0 - (-6) = 6, so startAnimation builds six keyframes per axis, for x = 1 through 6.
            count = (int)(points[2][0] - points[0][0]);
            startAnimation(dialogView);
        }
    }

    /**
     * Builds one ObjectAnimator that moves the view along the stored parabola over 450 ms.
     * Keyframe i sits at fraction (i+1)/count and sets translationX to i+1 and translationY to
     * -getY(i+1). With count 6 and the example curve, translationX runs 1 to 6 and translationY
     * runs from about -467 at x = 1 to 680 at x = 6.
     */
    @TargetApi(11)
    private void startAnimation(RelativeLayout dialogView) {
        Keyframe[] keyframes = new Keyframe[count];
        float keyStep = 1f / count;
        float key = keyStep;
        int i;
        for (i = 0; i < count; i++, key += keyStep) {
            keyframes[i] = Keyframe.ofFloat(key, i+1);
        }
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);
        // The same array is refilled for the y axis after pvhX has been built from it; key
        // restarts at the first step so both axes use the same fractions.
        key = keyStep;
        for (i = 0; i < count; i++, key += keyStep) {
            keyframes[i] = Keyframe.ofFloat(key, -getY(i+1));
        }
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", keyframes);
        // Both holders run together on the same view for the same 450 ms, paced by the
        // accelerate-decelerate interpolator across the keyframes.
        ObjectAnimator yxBouncer = ObjectAnimator.ofPropertyValuesHolder(dialogView, pvhY, pvhX).setDuration(450);
        yxBouncer.setInterpolator(new AccelerateDecelerateInterpolator());
        yxBouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

        });
        yxBouncer.start();

    }

    /**
     * Evaluates y = ax² + bx + c with the coefficients from the latest startFallAnimation call;
     * with a ≈ -32.78, b = 0 and c = 500, getY(3) ≈ 205.
     */
    private float getY(float x){
        return curveA*x*x+curveB*x+curveC;
    }

    /**
     * 计算二次方程，取三个点
     * 返回a,b,c
     * y=ax^2+bx+c
     *
     * @param v 曲线上的三个点
     * @return a,b,c
     */
    public static float[] calculate(float[][] v) {
        // Solves for the parabola through three points: a comes from a ratio of weighted
        // differences, b from the slope between the first two points, and c from substituting the
        // first point. The x values must be distinct; equal x values make a denominator zero, and
        // float division then gives infinity or NaN instead of throwing.
        float xa = v[0][0];
        float ya = v[0][1];
        float xb = v[1][0];
        float yb = v[1][1];
        float xc = v[2][0];
        float yc = v[2][1];
        // Example from startFallAnimation: the points (-6,-680), (6,-680) and (0,500) give a
        // numerator of -14160 and a denominator of 432, so a ≈ -32.78.
        float a = ((xb - xc) * ya + (xc - xa) * yb + (xa - xb) * yc) / (xa * xa * (xb - xc) + xb * xb * (xc - xa) + xc * xc * (xa - xb));
        // Here (ya - yb)/(xa - xb) = 0/-12 = 0 and xa + xb = 0, so b = 0.
        float b = (ya - yb) / (xa - xb) - (xa + xb) * a;
        // c = -680 - 36·(-32.78) - 0 = 500, which is the vertex height.
        float c = ya - xa * xa * a - xa * b;
        float[] value={a,b,c};
        return (float[]) value;

    }

    /***
     * 弹出框向下滚出动画，结束后按showType进入下一步
     */
    private void dismisDialogAni(final View rlDialogView,final int showType) {
        // Slides a dialog's root view down by the screen height and back to x = 0 with an elastic
        // ease-out, then runs the step named by showType in onAnimationEnd. Each branch decides
        // which dialogs are dismissed, so callers pass the root view of the dialog that is
        // leaving.
        AnimatorSet set = new AnimatorSet();
        com.nineoldandroids.animation.ObjectAnimator ofFloat =new com.nineoldandroids.animation.ObjectAnimator();
        com.nineoldandroids.animation.ObjectAnimator ofFloat2 =new com.nineoldandroids.animation.ObjectAnimator();
        com.nineoldandroids.animation.ObjectAnimator animatorX=com.nineoldandroids.animation.ObjectAnimator.ofFloat(rlDialogView , "translationX",new float[]{0});
        com.nineoldandroids.animation.ObjectAnimator animatorY=com.nineoldandroids.animation.ObjectAnimator.ofFloat(rlDialogView , "translationY",new float[]{ScreenUtil.getScreenHeight()});
        // The interpolator is set on the set, so it applies to both the x and the y animator.
        set.setInterpolator(new EaseElasticOutInterpolator(500));
        set.playTogether(animatorX,animatorY);
        set.start();
        set.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(
                    com.nineoldandroids.animation.Animator animation) {
            }
            @Override
            public void onAnimationRepeat(
                    com.nineoldandroids.animation.Animator animation) {
            }
            @Override
            public void onAnimationEnd(
                    com.nineoldandroids.animation.Animator animation) {
                // If the keyboard was seen open while the chooser was up, it is hidden and the
                // chooser's layout watcher is detached before moving on.
                if(isSoftInputVisible){
                    mActivity.hideInputMethod();
                    removeGlobalLayoutListener();
                }
                // Branches are tested in order and the first match wins; codes from
                // LoginAlertDialog and from this class are compared against the same showType.
                if(showType==LoginAlertDialog.IMGO_TYPE){//显示图鸟登录弹出框
                    showImgoLoginDialog(false);
                    loginTypeDialog.dismiss();
                }else if(showType==LoginAlertDialog.REGISTER_TYPE){//进入注册图鸟通行证
                    //--注册相关统计
                    UmengEventUtil.reg(mActivity, "pv");
                    showImgoRegisterDialog(false);
                    loginTypeDialog.dismiss();
                }else if(showType==WEIBO_LOGIN){
                    xlLogin();
                    loginTypeDialog.dismiss();
                }else if(showType==QQ_LOGIN){
                    qqSSOLogin();
                    loginTypeDialog.dismiss();
                }else if(showType==-1){
                    //上次账号以“昵称”身份继续框 切换其他帐号
                    showLoginTypeDialog();
                    // -1 comes from the last-account dialog's switch button: the chooser is shown
                    // again, isChangeAccount makes showImgoLoginDialog clear the account field,
                    // and the old dialog's password field is cleared before it is dismissed.
                    isChangeAccount=true;
                    mLastAccountAlerDialog.initData();//清空上次密码输入框
                    mLastAccountAlerDialog.dismiss();
                }else if(showType==CLOSE_LOGINDIALOG){
                    loginTypeDialog.dismiss();
                    // CLOSE_LOGINDIALOG dismisses the chooser and then asks the activity to close;
                    // the BACK_KEY branch below only asks the activity.
                    mActivity.closeDialog(true);
                }else if(showType==FORGOR_PWD){//忘记密码
                    forgotPwd();
                    loginTypeDialog.dismiss();
                }else if(showType==BACK_KEY){
                    mActivity.closeDialog(true);
                }else if(showType==WX_LOGIN){
                    // WX_LOGIN leaves dismissing the chooser to wxLogin, which does it only after
                    // the auth request has been sent.
                    wxLogin();
                }else if(showType == LoginDialogUtil.REG_SETTINGPWD){//注册成功后 设置密码
                    // REG_SETTINGPWD comes from a successful registerSms: the SMS dialog is
                    // dismissed and the password dialog opens with the server's content token.
                    mRegisterAlertDialog.dismiss();
                    regPwdSetting(content);
                }
            }
            @Override
            public void onAnimationCancel(
                    com.nineoldandroids.animation.Animator animation) {

            }
        });
    }

    //注册弹出框
    private void showImgoRegisterDialog(boolean isDismissAll) {
        // Builds the registration dialog; its right button, when enabled, hides the keyboard and
        // sends the phone number and SMS code through registerSms. The drop animation is attached
        // only when isDismissAll is false, and dismisDialogAni, the only caller here, passes
        // false.
        mRegisterAlertDialog = LoginAlertDialog.getInstance(mActivity)
                .initDialogView(LoginAlertDialog.REGISTER_TYPE)
                .setRightBtnClickListenner(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mRegisterAlertDialog.getRightBtn().isEnabled()){
                            if(mRegisterAlertDialog.isSoftInputVisible()){
                                mActivity.hideInputMethod();
                            }
                            //注册相关统计
                            UmengEventUtil.reg(mActivity, "step-1");
                            registerSms();
                        }
                    }
                });
        if(!isDismissAll){
            mRegisterAlertDialog.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    final LinearLayout mRootView=mRegisterAlertDialog.getllDialogView();
                    // 因为layout布局比较复杂，所以通过监听布局树，来获取布局高度
                    mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            LogUtil.d(LoginDialogUtil.class, "mRootView.getHeight()="+mRootView.getHeight()+"ScreenUtil.getScreenHeight()"+ScreenUtil.getScreenHeight());
                            if (mRootView.getHeight() != 0) {
                                startFallAnimation(mRegisterAlertDialog.getRlDialogRootView(), mRootView.getHeight()+33);
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }else {
                                    mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        }
                    });

                }
            });
        }
        mRegisterAlertDialog.show(false);
    }

    /**
     * 注册获取短信验证码
     */
    private void registerSms(){
        // Sends the mobile number, the SMS code and, when the picture-captcha row is visible, the
        // captcha to /user/verifysms. On success the content token is kept and the dialog slides
        // out with REG_SETTINGPWD; on a server error the captcha is refreshed and the SMS field
        // cleared. onFinish hides the progress bar and clears the busy flag.
        if (!isRequesting) {
            mRegisterAlertDialog.setProssbarVisible(View.VISIBLE);
            isRequesting = true;
            RequestParams mParams=RequestParamsGenerator.generateWithBaseParams();
            // The number is kept in the mobile field because reg needs it after the password step.
            mobile=mRegisterAlertDialog.getAccountEditText();
            mParams.put("mobile", mobile);
            if(mRegisterAlertDialog.getRlPicCodeVisible()==View.VISIBLE){
                mParams.put("captcha", mRegisterAlertDialog.getEditPicCodeText());
            }
            mParams.put("code", mRegisterAlertDialog.getMsgCodeEditText());
            mRequester.post("/user/verifysms", mParams , SmsregData.class, new RequestListener<SmsregData>() {
                @Override
                public void onSuccess(SmsregData entity) {
                    // A null entity leaves the dialog open, and nothing runs beyond onFinish.
                    if(entity!=null){
                        content=entity.data.content;
                        //注册相关统计
                        UmengEventUtil.reg(mActivity, "step-2");
                        dismisDialogAni(mRegisterAlertDialog.getRlDialogRootView(),LoginDialogUtil.REG_SETTINGPWD);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    setPicCodeEditText(mRegisterAlertDialog, errorCode);
                    mRegisterAlertDialog.setMsgCodeEditText("");
                    ToastUtil.showToastLong(errorMsg);
                }

                @Override
                public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
                    super.onFailure(statusCode, errorCode, errorMsg, throwable);
                    // On a transport failure only the captcha picture is refreshed, and only when
                    // that row is shown.
                    if(mRegisterAlertDialog.getRlPicCodeVisible()==View.VISIBLE){
                        mRegisterAlertDialog.getVerifyCode();
                    }
                }

                @Override
                public void onFinish() {
                    mRegisterAlertDialog.setProssbarVisible(View.GONE);
                    isRequesting = false;
                    super.onFinish();
                }
            });
        }
    }

    /**
     * 当登陆或者注册短信失败时，验证是否显示验证码框
     */
    private void setPicCodeEditText(LoginAlertDialog mAlertDialog,
            int errorCode) {
        // Server error 10012 reveals the picture-captcha row if it is hidden. Then, whenever the
        // row is visible, whether just revealed or already shown, the field gets focus and a
        // cursor, a new picture is requested and the old input is cleared, so each failed attempt
        // needs a fresh captcha.
        if (errorCode == 10012 && mAlertDialog.getRlPicCodeVisible() != View.VISIBLE) {
            mAlertDialog.setRlPicCodeVisible(View.VISIBLE);
        }
        if (mAlertDialog.getRlPicCodeVisible() == View.VISIBLE) {
            mAlertDialog.getPicCodeEditText().requestFocus();
            mAlertDialog.getPicCodeEditText().setCursorVisible(true);
            mAlertDialog.getVerifyCode();
            mAlertDialog.setEditPicCodeText("");
        }
    }

    /**
     * set pwd
     */
    private void regPwdSetting(final String content) {
        // Creates a new password dialog directly, not through getInstance, and wires its right
        // button to check the password and submit it with the content token from registerSms.
        mPwdAlerDailog = new LoginAlertDialog(mActivity);
        mPwdAlerDailog.initDialogView(LoginAlertDialog.PWD_REG_TYPE)
                .setRightBtnClickListenner(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mPwdAlerDailog.getRightBtn().isEnabled()){
                                // The password must be 5 to 20 word characters (letters, digits,
                                // underscore): "abc12" passes, "abcd" is too short and "abc-123"
                                // fails on the hyphen. A failing password shows a toast and sends
                                // nothing.
                                if(Pattern.matches("^\\w+$",mPwdAlerDailog.getPwdEditText()) && 5 <= mPwdAlerDailog.getPwdEditText().length() && mPwdAlerDailog.getPwdEditText().length() <= 20){
                                    if(mPwdAlerDailog.isSoftInputVisible()){
                                        mActivity.hideInputMethod();
                                    }
                                    regPwdEncryption(content);
                                }else{
                                    //弹出注册失败提示框
                                    ToastUtil.showToastShort(R.string.register_pwd_error_toast);
                                }
                        }
                    }
                });

        mPwdAlerDailog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final LinearLayout mRootView=mPwdAlerDailog.getllDialogView();
                // 因为layout布局比较复杂，所以通过监听布局树，来获取布局高度
                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mRootView.getHeight() != 0) {
                            startFallAnimation(mPwdAlerDailog.getRlDialogRootView(), mRootView.getHeight()+33);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }else {
                                mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                });
            }
        });

        mPwdAlerDailog.show();

    }

    /**
     * Makes sure an RSA public key exists before reg runs. A key cached under rsaKey is used at
     * once; otherwise one is downloaded from /mobile/getRsaKey, cleaned, cached and then used. The
     * busy flag and progress bar are set here, and the download failure path clears them.
     */
    private void regPwdEncryption(final String content) {
        //加密密码
        if (!isRequesting) {
            isRequesting = true;
            mPwdAlerDailog.setProssbarVisible(View.VISIBLE);
            String key  = PreferencesUtil.getString("rsaKey", "");
            if(TextUtils.isEmpty(key)){
                RequestParamsGenerator reqParams=new RequestParamsGenerator();
                reqParams.generate();
                mRequester.getDirect(false,"/mobile/getRsaKey"+"?"+reqParams.toString(), null , String.class, new DirectRequestListener<String>() {

                    @Override
                    public void onSuccess(String responseString) {
                        // Cuts RSAUtil.HEAD characters from the front and RSAUtil.END characters
                        // from the end, then removes newlines and surrounding spaces, leaving the
                        // key body that is cached and passed to reg.
                        String s = responseString.substring(RSAUtil.HEAD);
                        String key = s.substring(0, s.length()-RSAUtil.END).replaceAll("\n", "").trim();
                        PreferencesUtil.putString("rsaKey", key);
                        reg(key, content);
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                        super.onFailure(statusCode, errorMsg, throwable);
                        mPwdAlerDailog.setProssbarVisible(View.GONE);
                        isRequesting=false;
                        //错误提示
                        ToastUtil.showToastShort(mActivity.getResources().getString(R.string.server_busy_str));
                    }
                });
            }else{
                reg(key, content);
            }
        }
    }

    /**
     * Encrypts the typed password with the public key, Base64-encodes it and posts the mobile
     * number, password and content token to /user/mobileReg. If encryption throws, the busy state
     * is reset and a server-busy toast is shown without contacting the server.
     */
    private void reg(String key, String content) {
        //注册相关统计
        UmengEventUtil.reg(mActivity, "start");
        String pwdencode;
        {
            byte[] pwd;
            try {
                // getBytes() with no argument uses the platform default charset.
                pwd = BaseUtil.encryptByPublicKey(mPwdAlerDailog.getPwdEditText().getBytes(),key);
                pwdencode=Base64.encodeBytes(pwd);
            } catch (Exception e) {
                mPwdAlerDailog.setProssbarVisible(View.GONE);
                isRequesting=false;
                ToastUtil.showToastShort(mActivity.getResources().getString(R.string.server_busy_str));
                return;
            }
        }
        RequestParamsGenerator params = new RequestParamsGenerator();
        params.put("mobile", mobile);
        params.put("password", pwdencode);
        params.put("content", content);
        // On success the returned ticket is saved first and then getUserInfo is asked for the
        // profile; the login flag, stored names and LoginCallback change only after that profile
        // arrives.
        mRequester.post("/user/mobileReg",params.generate(), UserData.class, new RequestListener<UserData>() {
            @Override
            public void onSuccess(UserData entity) {
                //注册成功统计
                UmengEventUtil.reg(mActivity, "success");
                PreferencesUtil.putString("ticket", entity.data.ticket);
                UserInfoUtil.getUserInfo(new OnReceiveUserInfoDataListener() {
                    @Override
                    public void onSuccess(UserInfo entity) {
                        // Writing the mobile number and nickname here makes the next showLogin
                        // offer the continue-as dialog; isChangeAccount is reset because this new
                        // account is now the current one.
                        PreferencesUtil.putBoolean("user_login", true);
                        PreferencesUtil.putString(KEY_USERNAME, mobile);
                        PreferencesUtil.putString(KEY_USER_NICHNAME, entity.nickname);
                        isChangeAccount=false;
                        //登录相关统计
                        UmengEventUtil.login(mActivity,"通行证");
                        ToastUtil.showToastShort(R.string.toast_register_success);
                        if (null != mLoginCallback) {
                            mLoginCallback.callback();
                        }
                        mPwdAlerDailog.dismiss(true);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtil.showToastShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        // The busy flag is cleared in onFinish of the profile request rather than
                        // in the registration onSuccess, so the form stays locked until the
                        // profile call ends.
                        isRequesting=false;
                        mPwdAlerDailog.setProssbarVisible(View.GONE);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ToastUtil.showToastShort(errorMsg);
                //注册失败统计
                UmengEventUtil.reg(mActivity, "failed");
                isRequesting=false;
                mPwdAlerDailog.setProssbarVisible(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
                super.onFailure(statusCode, errorCode, errorMsg, throwable);
                //注册失败统计
                UmengEventUtil.reg(mActivity, "error");
                // Falls back to the generic server-busy string when the failure carries no
                // message.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToastShort(errorMsg);
                }else {
                    ToastUtil.showToastShort(mActivity.getResources().getString(R.string.server_busy_str));
                }
                isRequesting=false;
                mPwdAlerDailog.setProssbarVisible(View.GONE);
            }
        });
    }
    //end of//图鸟注册 ---

    /**
     * 显示图鸟登录身份验证的DIALOG
     * @param isDismissAll
     */
    private void showImgoLoginDialog(boolean isDismissAll) {
        // Builds the password-login dialog. Its left button swaps to an SMS-code dialog whose own
        // left button comes back here with isDismissAll true; its right button submits through
        // loginImgo. With isDismissAll true the view is not rebuilt and no drop animation is
        // attached, so returning from the SMS dialog does not replay the fall.
        mImgoLoginDialog = LoginAlertDialog.getInstance(mActivity)
                .setType(LoginAlertDialog.IMGO_TYPE)
                .setLeftBtnClickListenner(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        mImgoLoginDialog.dismiss(false);
                        //跳转到用短信验证登录
                        mSmsAlertDialog = LoginAlertDialog.getInstance(mActivity)
                                .setType(LoginAlertDialog.MSG_TYPE)
                                .setLeftBtnClickListenner(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mSmsAlertDialog.dismiss(false);
                                        showImgoLoginDialog(true);
                                    }
                                })
                                .setRightBtnClickListenner(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(mSmsAlertDialog.getRightBtn().isEnabled()){
                                            if(mSmsAlertDialog.isSoftInputVisible()){
                                                mActivity.hideInputMethod();
                                            }
                                            smsLogin();
                                        }
                                    }
                                });

                        mImgoLoginDialog.dismiss(false);
                        mSmsAlertDialog.show(true);
                    }
                })
                .setRightBtnClickListenner(new OnClickListener() {
                    //登录
                    @Override
                    public void onClick(View v) {
                        if(mImgoLoginDialog.getRightBtn().isEnabled()){
                            if(mImgoLoginDialog.isSoftInputVisible()){
                                mActivity.hideInputMethod();
                            }
                            loginImgo(mImgoLoginDialog);
                        }
                    }
                });

        if(!isDismissAll){
            mImgoLoginDialog.initDialogView(LoginAlertDialog.IMGO_TYPE);
            // After the user switched away from the last account, the prefilled account field is
            // emptied.
            if(isChangeAccount){
                mImgoLoginDialog.setAccountText("");
            }
            mImgoLoginDialog.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    final LinearLayout mRootView=mImgoLoginDialog.getllDialogView();
                    // 因为layout布局比较复杂，所以通过监听布局树，来获取布局高度
                    mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            LogUtil.d(LoginDialogUtil.class, "mRootView.getHeight()="+mRootView.getHeight()+"ScreenUtil.getScreenHeight()"+ScreenUtil.getScreenHeight());
                            if (mRootView.getHeight() != 0) {
                                startFallAnimation(mImgoLoginDialog.getRlDialogRootView(), mRootView.getHeight()+33);
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }else {
                                    mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        }
                    });
                }
            });
        }
        // The same flag goes to show, so LoginAlertDialog can tell a return from the SMS dialog
        // from a first opening.
        mImgoLoginDialog.show(isDismissAll);
    }

    // imgo登录------------
    public boolean isChangeAccount() {
        // Set when the user switches away from the last account; cleared after a successful
        // password login or registration.
        return isChangeAccount;
    }

    public void setChangeAccount(boolean isChangeAccount) {
        this.isChangeAccount = isChangeAccount;
    }
    /**
     * 通过imgo账号登录
     */
    private void  loginImgo(final LoginAlertDialog alertDialog){
        // Same key lookup as regPwdEncryption, shared by the last-account and password-login
        // dialogs; it ends in login with the dialog that was tapped, so progress and errors show
        // on that dialog.
        if (!isRequesting) {
            alertDialog.setProssbarVisible(View.VISIBLE);
            isRequesting=true;
            String key  = PreferencesUtil.getString("rsaKey", "");
            if(TextUtils.isEmpty(key)){
                RequestParamsGenerator reqParams=new RequestParamsGenerator();
                reqParams.generate();
                //本地没有公钥，则去获取公钥
                mRequester.getDirect(false, "/mobile/getRsaKey"+"?"+reqParams.toString(), null , String.class, new DirectRequestListener<String>(){
                    @Override
                    public void onSuccess(String responseString) {
                        String s =responseString.substring(RSAUtil.HEAD);
                        String key = s.substring(0, s.length()-RSAUtil.END).replaceAll("\n", "").trim();
                        PreferencesUtil.putString("rsaKey", key);
                        login(alertDialog,key);
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                        super.onFailure(statusCode, errorMsg, throwable);
                        alertDialog.setProssbarVisible(View.GONE);
                        isRequesting=false;
                        //错误提示
                        ToastUtil.showToastShort(mActivity.getResources().getString(R.string.server_busy_str));
                    }
                });
            }else{
                login(alertDialog, key);
            }
        }
    }

    /**
     * Encrypts the password from the given dialog and posts username, password and the optional
     * captcha to /v1/user/login. The username comes from preferences for the last-account dialog
     * and from the typed field for the others.
     */
    private void  login(final LoginAlertDialog alertDialog, final String key){
        String pwdencode;
        {
            byte[] pwd;
            try {
                // An encryption error ends here with the busy state reset, and nothing is sent.
                pwd = BaseUtil.encryptByPublicKey(alertDialog.getPwdEditText().getBytes() ,key);
                pwdencode = Base64.encodeBytes(pwd);
            } catch (Exception e) {
                alertDialog.setProssbarVisible(View.GONE);
                isRequesting=false;
                ToastUtil.showToastShort(mActivity.getResources().getString(R.string.server_busy_str));
                return ;
            }
        }
        RequestParamsGenerator params = new RequestParamsGenerator();
        //判断是否 以户账号身份继续 输入密码框
        if(LoginAlertDialog.LAST_ACCOUNT_TYPE==alertDialog.getType()){
            params.put("username", PreferencesUtil.getString(KEY_USERNAME, ""));
        }else{
            params.put("username", alertDialog.getAccountEditText());
        }
        params.put("password", pwdencode);
        if(alertDialog.getRlPicCodeVisible() == View.VISIBLE){
            params.put("captcha", alertDialog.getEditPicCodeText());
        }
        mRequester.post("/v1/user/login",params.generate(), UserData.class, new RequestListener<UserData>() {
            @Override
            public void onSuccess(UserData entity) {
                PreferencesUtil.putString("ticket", entity.data.ticket);
                UserInfoUtil.getUserInfo(new OnReceiveUserInfoDataListener() {
                    @Override
                    public void onSuccess(UserInfo entity) {
                        PreferencesUtil.putBoolean("user_login", true);

                        ToastUtil.showToastShort(R.string.toast_login_success);
                        // Only a login typed into the normal dialog updates the stored account and
                        // nickname; the last-account dialog keeps the names already stored.
                        if(LoginAlertDialog.LAST_ACCOUNT_TYPE!=alertDialog.getType()){
                            PreferencesUtil.putString(KEY_USER_NICHNAME, entity.nickname);
                            PreferencesUtil.putString(KEY_USERNAME, alertDialog.getAccountEditText());
                            isChangeAccount=false;
                        }

                        if (null != mLoginCallback) {
                            mLoginCallback.callback();
                        }
                        //登录相关统计
                        UmengEventUtil.login(mActivity,"通行证");

                        alertDialog.dismiss(true);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtil.showToastShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        isRequesting=false;
                        alertDialog.setProssbarVisible(View.GONE);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // A server error may reveal or refresh the picture captcha before the message is
                // shown.
                setPicCodeEditText(alertDialog, errorCode);
                ToastUtil.showToastShort(errorMsg);
                isRequesting=false;
                alertDialog.setProssbarVisible(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
                super.onFailure(statusCode, errorCode, errorMsg, throwable);
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToastShort(errorMsg);
                }else {
                    ToastUtil.showToastShort(mActivity.getResources().getString(R.string.server_busy_str));
                }
                isRequesting=false;
                alertDialog.setProssbarVisible(View.GONE);
            }
        });
    }

    //end of//图鸟登录 -----

    /**
     * 通过imgo短信登录
     */
    private void  smsLogin(){
        // Posts the mobile number, SMS code and optional captcha to /user/mobileCodeLogin. Unlike
        // password login, success stores no username or nickname, so the continue-as state stays
        // as it was.
        if (!isRequesting) {
            mSmsAlertDialog.setProssbarVisible(View.VISIBLE);
            isRequesting=true;
            RequestParams mParams=RequestParamsGenerator.generateWithBaseParams();
            mParams.put("mobile", mSmsAlertDialog.getAccountEditText());
            if(mSmsAlertDialog.getRlPicCodeVisible()==View.VISIBLE){
                mParams.put("captcha", mSmsAlertDialog.getEditPicCodeText());
            }
            mParams.put("code", mSmsAlertDialog.getMsgCodeEditText());
            mRequester.post("/user/mobileCodeLogin",mParams, UserData.class, new RequestListener<UserData>() {
                @Override
                public void onSuccess(UserData entity) {
                    PreferencesUtil.putString("ticket", entity.data.ticket);
                    UserInfoUtil.getUserInfo(new OnReceiveUserInfoDataListener() {
                        @Override
                        public void onSuccess(UserInfo entity) {
                            //登录相关统计
                            UmengEventUtil.login(mActivity,"通行证");
                            PreferencesUtil.putBoolean("user_login", true);
                            ToastUtil.showToastShort(R.string.toast_login_success);
                            if (null != mLoginCallback) {
                                mLoginCallback.callback();
                            }
                            mSmsAlertDialog.dismiss(true);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ToastUtil.showToastShort(errorMsg);
                        }

                        @Override
                        public void onFinish() {
                            isRequesting=false;
                            mSmsAlertDialog.setProssbarVisible(View.GONE);
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    setPicCodeEditText(mSmsAlertDialog, errorCode);
                    // The SMS code field is cleared on error, so the user has to enter a code
                    // again.
                    mSmsAlertDialog.setMsgCodeEditText("");
                    ToastUtil.showToastLong(errorMsg);
                    isRequesting=false;
                    mSmsAlertDialog.setProssbarVisible(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
                    super.onFailure(statusCode, errorCode, errorMsg, throwable);
                    isRequesting=false;
                    mSmsAlertDialog.setProssbarVisible(View.GONE);
                    if(mSmsAlertDialog.getRlPicCodeVisible()==View.VISIBLE){
                        mSmsAlertDialog.getVerifyCode();
                    }
                }
            });
        }
    }
    //end of//图鸟短信登录 -----

    /**
     * 登录成功设置回调数据
     */
    public void setLoginSuccessCallback(LoginCallback callback){
        // Same effect as setmLoginCallback; the callback runs after a successful login or
        // registration in this class.
        this.mLoginCallback=callback;
    }

    /**
     * Implemented by callers to react once a login or registration here has completed and the user
     * profile has been fetched.
     */
    public interface LoginCallback{
        public void callback();
    }

    public SsoHandler getMssoHandler(){
        return mSsoHandler;
    }

    public boolean getIsClickXLLogin(){
        return isClickXLLogin;
    }

    /**
     * 登录新浪微博
     */
    private void xlLogin() {
        // Without the Weibo app installed, the activity finishes at once with a toast; otherwise
        // SSO authorization starts and its result comes to AuthListener.
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            ToastUtil.showToastShort(R.string.login_weibo_uninstall);
            mActivity.finish();
            return;
        }
        mSsoHandler =new SsoHandler(mActivity, mWeiboAuth);
        mSsoHandler.authorize(new AuthListener());
        isClickXLLogin = true;
    }

    /**
     * Receives the Weibo authorization result. A valid token is saved through AccessTokenKeeper
     * and exchanged for a server login in getSSOLoginUserinfo; an invalid token, a cancel or an
     * SDK exception shows a toast and finishes the activity.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            LogUtil.d(LoginDialogUtil.class, "AuthListener----onComplete");
            mWeiboToken = Oauth2AccessToken.parseAccessToken(values);
            if (mWeiboToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeSinaAccessToken(mActivity, mWeiboToken);
                StringBuilder sBuilder = new StringBuilder();
                sBuilder.append("AuthListener----onComplete=");
                sBuilder.append(" ,uid=");
                sBuilder.append(mWeiboToken.getUid());
                LogUtil.d(LoginDialogUtil.class, sBuilder.toString());
                getSSOLoginUserinfo(mWeiboToken.getToken(), mWeiboToken.getUid(), mWeiboToken.getExpiresTime(), TYPE_LOGIN_WEIBO, false);
            } else {
                // When the session is not valid, any code in the bundle is appended to the failure
                // message.
                String code = values.getString("code");
                String message = mActivity.getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                mActivity.finish();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(mActivity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
            mActivity.finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(mActivity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
            mActivity.finish();
        }
    }

    /**
     * 第三方 sso 授权后登录图鸟并获取用户信息
     */
    private void getSSOLoginUserinfo(String access_token , String openId , long expires_time , final String loginType ,final boolean isSaved) {
        // Exchanges a third-party token for a server ticket through /wechat/Wechatlogin, with
        // rtype set to loginType. The activity's loading view is shown during the request and is
        // hidden, followed by closing the dialog, when the profile request finishes, on a server
        // error or on a failure.
        LogUtil.d(LoginDialogUtil.class, "----------------getSSOLoginUserinfo()-------------");
        mActivity.showLoadingViewVisible(true);
        RequestParamsGenerator params = new RequestParamsGenerator();
        params.put("access_token", access_token);
        params.put("openid", openId);
        // Dividing by 1000 turns milliseconds into seconds; saveQQToken passes expires_in × 1000,
        // so a QQ value of 7776000 becomes 7776000000 and returns to 7776000 here.
        params.put("expires_time", expires_time/1000);
        params.put("rtype", loginType);
        mRequester.get("/wechat/Wechatlogin",params.generate(), UserData.class, new RequestListener<UserData>() {
            @Override
            public void onSuccess(UserData entity) {
                PreferencesUtil.putString("ticket", entity.data.ticket);
                //清空上次通行证账号信息
                PreferencesUtil.putString(KEY_USERNAME, "");
                PreferencesUtil.putString(KEY_USER_NICHNAME, "");
                UserInfoUtil.getUserInfo(new OnReceiveUserInfoDataListener() {
                    @Override
                    public void onSuccess(UserInfo entity) {
                        // A null profile skips the toast, statistics and callback.
                        if (entity != null) {
                            Toast.makeText(mActivity, R.string.login_success_str, Toast.LENGTH_SHORT).show();
                            PreferencesUtil.putString("type", "");
                            //登录相关统计
                            if (loginType.equals(TYPE_LOGIN_WEIBO)) {
                                UmengEventUtil.login(mActivity,"微博");
                            }else {
                                UmengEventUtil.login(mActivity,"QQ");
                            }
                            if (null != mLoginCallback) {
                                mLoginCallback.callback();
                            }
                        }
                    }
                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtil.showToastShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        mActivity.showLoadingViewVisible(false);
                        mActivity.closeDialog(true);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ToastUtil.showToastShort(errorMsg);
                mActivity.showLoadingViewVisible(false);
                mActivity.closeDialog(true);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
                super.onFailure(statusCode, errorCode, errorMsg, throwable);
                ToastUtil.showToastLong(R.string.login_failed);
                mActivity.showLoadingViewVisible(false);
                mActivity.closeDialog(true);
            }
        });
    }

    /**
     * 登录微信
     */
    private void wxLogin() {
        // WeChat login needs the app installed and supporting the API; if either check fails, the
        // activity finishes with a toast. Otherwise a SendAuth request with scope snsapi_userinfo
        // and state wechat_login is sent, the activity is flagged through setSendBroadCast(true)
        // and the chooser is dismissed; the reply is not handled in this class.
        if (!wxApi.isWXAppInstalled()) {// 判断是否已经安装微信客户端
            ToastUtil.showToastLong(R.string.login_wx_uninstall);
            mActivity.finish();
        }else if (!wxApi.isWXAppSupportAPI()) {
            ToastUtil.showToastLong(R.string.login_wx_not_supported);
            mActivity.finish();
        }else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_login";
            wxApi.sendReq(req);
            mActivity.setSendBroadCast(true);
            loginTypeDialog.dismiss();
        }
    }

    /**
     * 判断QQToken是否可用
     */
    private boolean isQQReady() {
        // Restores a stored QQ token into mTencent when it has an access token, an open id and a
        // positive expiry, turning the absolute expiry into seconds remaining; an expiry 3,600,000
        // ms after now gives "3600". It returns true only if the SDK then reports a valid session
        // with an open id.
        if (mTencent != null) {
            mQQToken = AccessTokenKeeper.readQQAccessToken(mActivity);
            long expireTime = mQQToken.expireTime;// 用户登录的过期时间
            // 如果token 有效，则重新设置并且更新Token
            if (mQQToken.accessToken != null && mQQToken.openID != null && expireTime > 0) {
                String expireIn = String.valueOf((expireTime - System.currentTimeMillis()) / 1000);
                mTencent.setAccessToken(mQQToken.accessToken, expireIn);
                mTencent.setOpenId(mQQToken.openID);
            }
            if (mTencent.isSessionValid() && mTencent.getQQToken().getOpenId() != null) {
                return true;
            }
        }
        return false;
    }

    public Tencent getmTencent() {
        return mTencent;
    }

    public void setmTencent(Tencent mTencent) {
        this.mTencent = mTencent;
    }

    public BaseUiListener getmBaseUiListener() {
        return mBaseUiListener;
    }

    public void setmBaseUiListener(BaseUiListener mBaseUiListener) {
        this.mBaseUiListener = mBaseUiListener;
    }

    // QQ ----------------
    private BaseUiListener mBaseUiListener;
    /**
     * Last QQ token read from storage by isQQReady.
     */
    private QQOAuthToken mQQToken;

    /**
     * QQ login needs the package com.tencent.mobileqq; without it the activity finishes with a
     * toast. The new listener is kept in mBaseUiListener and exposed through getmBaseUiListener,
     * and isClickXLLogin records that a third-party login has started.
     */
    private void qqSSOLogin() {
        if (!AppInfoUtil.checkApkExist(mActivity, "com.tencent.mobileqq")) {
            ToastUtil.showToastShort(R.string.login_qq_uninstall);
            mActivity.finish();
            return;
        }
        mBaseUiListener = new BaseUiListener();
        mTencent.login(mActivity, "all", mBaseUiListener);
        isClickXLLogin = true;
    }


    /**
     * QQ SDK callback: on completion the JSON response goes to saveQQToken, and an error or cancel
     * shows a toast and finishes the activity. The private constructor means only this class
     * creates it.
     */
    public class BaseUiListener implements IUiListener {

        private BaseUiListener() {
        }

        @Override
        public void onComplete(Object response) {
            // The response is cast to JSONObject; a response of any other type throws
            // ClassCastException here.
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {
            LogUtil.d(LoginDialogUtil.class, "IUiListener------onComplete");
            saveQQToken(values);
        }

        @Override
        public void onError(UiError e) {

            Toast.makeText(mActivity, mActivity.getString(R.string.login_cancel_str)+e.errorMessage, Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mActivity, R.string.login_cancel_str, Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }

    }

    /**
     * Reads openid, access_token and expires_in from the QQ response; a missing key or a parse
     * error leaves that value null or 0.
     */
    private void saveQQToken(JSONObject response) {
        String openid = null;
        String token = null;
        long expireIn = 0;
        if (response.has("openid")) {
            try {
                openid = response.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (response.has("access_token")) {
            try {
                token = response.getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (response.has("expires_in")) {
            try {
                expireIn = response.getLong("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only when all three values are present and expires_in is non-zero is the token stored,
        // with an absolute expiry of now + expires_in × 1000 ms (7776000 s adds 7,776,000,000 ms),
        // and the server login started; otherwise nothing further happens.
        if (openid != null && token != null && expireIn != 0) {
            QQOAuthToken qqtoken = new QQOAuthToken();
            qqtoken.accessToken = token;
            qqtoken.openID = openid;
            qqtoken.expireTime = System.currentTimeMillis() + (expireIn * 1000);
            AccessTokenKeeper.writeQQAccessToken(mActivity, qqtoken);
            getSSOLoginUserinfo(token, openid, expireIn * 1000, TYPE_LOGIN_QQ, false);
        }
    }
}
