/*
 * Runs the sign-in screen. On start it closes at once if a session already exists. Otherwise it
 * builds a presenter and picks the first login screen: fingerprint, then login history, then
 * gateway quick login, then the SMS screen. Every login screen is a fragment swapped into
 * containerFrame by replaceFragment. Presenter callbacks go to whichever fragment is current,
 * looked up again each time through getCurrentFragment. When the shared static
 * ChessLoginManager.sChessLogin is set, finish sends the outcome and user info to another app as a
 * signed URL-scheme intent, then resets that static state.
 */
package com.cyvenor.ui.login.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.chesslogin.ChessLoginManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.teltenix.platform.event.AdEventParams;
import com.teltenix.platform.event.AdEvent;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.login.res.R;
import com.cyvenor.ui.login.model.LoginErrorInfo;
import com.cyvenor.ui.login.bean.LoginRecord;
import com.cyvenor.ui.me.login.exception.MeLoginExceptionEntity;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.contract.ImgoLoginFragmentCallback;
import com.cyvenor.ui.login.compat.contract.ImgoLoginFragmentListener;
import com.cyvenor.ui.login.compat.contract.ImgoLoginView;
import com.cyvenor.ui.login.compat.contract.LoginView;
import com.cyvenor.ui.login.compat.contract.LoginView2;
import com.cyvenor.ui.login.thirdparty.FacebookLogin;
import com.cyvenor.ui.login.thirdparty.HuaweiLogin;
import com.cyvenor.ui.login.thirdparty.SinaLogin;
import com.cyvenor.ui.login.thirdparty.TencentLogin;
import com.cyvenor.ui.login.thirdparty.ThirdPartyLogin;
import com.cyvenor.ui.login.thirdparty.TwitterLogin;
import com.cyvenor.ui.login.thirdparty.WebLogin;
import com.cyvenor.ui.login.fingerprint.FingerprintAuthDialog;
import com.cyvenor.ui.login.fingerprint.FingerprintAuthManager;
import com.cyvenor.ui.login.fingerprint.FingerprintBindDialog;
import com.cyvenor.ui.login.gateway.GatewayLoginManager;

/**
 * Registered under this router path. Callers may pass an int extra "extra_page_from", which
 * onInitializeData reads.
 */
@Route(path = "/mglogin/ImgoLoginActivity")
public final class ImgoLoginActivity extends RootActivity implements ImgoLoginView {

    /**
     * Outer frame whose background, together with the status bar, is made transparent in
     * finishWithAnimation.
     */
    @Nullable
    private FrameLayout loginFrame;
    /**
     * Holds the current login fragment. getCurrentFragment and replaceFragment both use this id,
     * and showBindFingerprint hides it behind the bind dialog.
     */
    @Nullable
    private FrameLayout containerFrame;

    /**
     * Package-private and nullable. It is set in onInitializeUI only when no session exists and
     * cleared in onDestroy, so every use checks for null first.
     */
    @Nullable
    ImgoLoginPresenter presenter;
    /**
     * Kept so that a new dialog can dismiss the old one first, and so onResume can restart a scan
     * for a dialog that is still shown.
     */
    @Nullable
    private FingerprintAuthDialog fingerprintAuthDialog;
    @Nullable
    private FingerprintBindDialog fingerprintBindDialog;
    /**
     * Loading overlay. While it is visible over a fragment, Back hides it instead of leaving the
     * screen.
     */
    @Nullable
    private View mLoadingView;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_imgo_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the window is secure from its first frame. The system then
        // blocks screenshots and hides the content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle iSavedInstanceState) {
        super.onInitializeUI(iSavedInstanceState);
        // 判断是否已经登录
        if (SessionManager.isUserLogined()) {
            finish();
            return;
        }
        // Sent only when the login UI is actually built, not on the early finish above.
        sendMessage(65281);
        loginFrame = findViewById(R.id.loginFrame);
        containerFrame = findViewById(R.id.containerFrame);
        mLoadingView = findViewById(R.id.loadingFrame);
        ImgoLoginDataProvider dataProvider = new ImgoLoginDataProvider();
        presenter = new ImgoLoginPresenter(dataProvider, this);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle iSavedInstanceState) {
        super.onInitializeData(iSavedInstanceState);
        if (presenter != null) {
            if (getIntent() != null) {
                // Defaults to 0 when the caller passed no source. The presenter keeps it, and
                // showLoginGateway later copies it to GatewayLoginManager.
                int from = getIntent().getIntExtra("extra_page_from", 0);
                presenter.setReportSource(from);
            }
            presenter.onCreate(iSavedInstanceState);
            // Area codes are requested up front. When they arrive, onSmsAreaCodeUpdated refreshes
            // whichever fragment is showing.
            presenter.requestSmsAreaCode();
            FragmentManager.enableDebugLogging(true);
            // Fingerprint login is tried first, and the history, gateway and SMS chain runs here
            // only when it is not offered. When it is offered, the dialog's failure and cancel
            // callbacks run that chain later.
            if (!checkShowLoginFingerprint()) {
                checkShowLoginOther();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        if (fingerprintAuthDialog != null && fingerprintAuthDialog.isShowing()) {
            // show() starts the scan again, and closes the dialog when the scan cannot start.
            fingerprintAuthDialog.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any running scan while the activity is hidden. onResume restarts it if the dialog
        // is still on screen.
        FingerprintAuthManager.getInstance().stopAuth();
    }

    @Override
    protected void onDestroy() {
        // Cleared first so that setLoadingVisible calls arriving during teardown become no-ops.
        mLoadingView = null;
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // Posted on every destroy, including the early-finish path where no UI or presenter was
        // built.
        AdEvent adEvent = new AdEvent(5);
        AdEventParams adEventParams = new AdEventParams("", "");
        adEvent.setParams(adEventParams);
        sendEventMessage(adEvent);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the presenter before the base class, so flows the presenter started can act
        // on the result.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        // When a login fragment is shown and the overlay is visible, Back only hides the overlay;
        // the fragment stays and no navigation happens.
        if (fragment != null && mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            setLoadingVisible(false);
        } else {
            // State 1 records that the user backed out. finish keeps 1 rather than turning it into
            // 2 when there is no session.
            if (ChessLoginManager.sChessLogin) {
                ChessLoginManager.sChessState = 1;
            }
            super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public ImgoLoginPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @WithTryCatchRuntime
    public boolean checkShowLoginFingerprint() {
        // Needs both a supported sensor and a previously bound token. showLoginFingerprint repeats
        // the same test before building the dialog.
        if (FingerprintAuthManager.getInstance().isSupportFingerprint() && FingerprintAuthManager.getInstance().hasBoundToken()) {
            showLoginFingerprint();
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    public boolean checkShowLoginHistory() {
        if (presenter != null && presenter.getDataProvider() != null) {
            // The record is read through the static accessor; the presenter and provider checks
            // only make sure setup has run.
            LoginRecord currentLogin = ImgoLoginDataProvider.getLoginHistory();
            if (currentLogin != null) {
                // Only the listed login types open the history screen, without a back-stack entry.
                // Any other type, or no saved record, returns false so the caller falls through to
                // the gateway check.
                switch (currentLogin.getLoginType()) {
                    case 1:
                    case 2:
                    case 3001:
                    case 3002:
                    case 3003:
                    case 3004:
                    case 3005:
                    case 3006:
                    case 3007:
                        showLoginHistory(false);
                        return true;
                }
            }
        }
        return false;
    }

    @WithTryCatchRuntime
    private boolean checkShowLoginGateway() {
        // Quick login is chosen only when GatewayLoginManager reports it available. Otherwise the
        // caller falls back to the SMS screen.
        if (GatewayLoginManager.getInstance().isQuickLoginAvailable()) {
            showLoginGateway(false);
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    final void checkShowLoginOther() {
        // Fallback chain: history, then gateway, then the SMS-code screen. Each check shows its
        // screen and returns true, so at most one branch acts. The fingerprint dialog also calls
        // this on failure and on cancel.
        if (!checkShowLoginHistory()) {
            if (!checkShowLoginGateway()) {
                showLoginMobileMessage(null, false);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showLoginFingerprint() {
        if (FingerprintAuthManager.getInstance().isSupportFingerprint() && FingerprintAuthManager.getInstance().hasBoundToken()) {
            // Any earlier dialog is dismissed before the field is overwritten, so an old dialog is
            // not left open behind the new one.
            UserInterfaceHelper.dismiss(fingerprintAuthDialog);
            fingerprintAuthDialog = new FingerprintAuthDialog(this);
            fingerprintAuthDialog.setListener(new FingerprintAuthDialog.AuthListener() {
                @Override
                public void onTouchLoginRequested() {
                    if (presenter != null) {

                        // A successful scan asks the presenter to log in with the bound token.
                        presenter.requestTouchLogin();
                    }
                }

                @Override
                public void onFingerprintAuthFailed() {
                    checkShowLoginOther();
                }

                @Override
                public void onCancel() {
                    checkShowLoginOther();
                }
            });
            fingerprintAuthDialog.show();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showLoginHistory(boolean addToStack) {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        // Replacing is skipped when the same screen is already current, so a repeat call neither
        // restarts it nor adds a second back-stack entry. The other show methods follow the same
        // rule.
        if (!(fragment instanceof ImgoLoginFragmentHistory)) {
            replaceFragment(new ImgoLoginFragmentHistory(), "ImgoLoginFragmentHistory", addToStack);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showLoginGateway(boolean addToStack) {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        if (!(fragment instanceof ImgoLoginFragmentGateway)) {
            if (presenter != null) {
                // The report source from the launching intent is copied into the shared
                // GatewayLoginManager before the gateway fragment is created.
                GatewayLoginManager.getInstance().setFrom(presenter.getReportSource());
            }
            replaceFragment(new ImgoLoginFragmentGateway(), "ImgoLoginFragmentGateway", addToStack);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showLoginMobileMessage(String phoneNum, boolean addToStack) {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        if (!(fragment instanceof ImgoLoginFragmentMobileMsg)) {
            replaceFragment(new ImgoLoginFragmentMobileMsg(), "ImgoLoginFragmentMobileMsg", addToStack);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showLoginMobile(boolean addToStack) {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        if (!(fragment instanceof ImgoLoginFragmentMobile)) {
            replaceFragment(new ImgoLoginFragmentMobile(), "ImgoLoginFragmentMobile", addToStack);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showRebind(String mobile, String smsCode, String mail, boolean addStack) {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        if (!(fragment instanceof ImgoLoginFragmentRebind)) {
            // The values are set on the new fragment before the transaction is committed, so they
            // are in place when it starts.
            ImgoLoginFragmentRebind rebind = new ImgoLoginFragmentRebind();
            rebind.setMailNumber(mail);
            rebind.setMobile(mobile);
            rebind.setSmsCode(smsCode);
            replaceFragment(rebind, "ImgoLoginFragmentRebind", addStack);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showLoginMobileBinding(String phoneNum, boolean addToStack) {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        if (!(fragment instanceof ImgoLoginFragmentBinding)) {
            replaceFragment(new ImgoLoginFragmentBinding(), "ImgoLoginFragmentBinding", addToStack);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showLoginMail() {
        // This no-argument form always puts the mail screen on the back stack, so Back returns to
        // the screen below it.
        showLoginMail(true);
    }

    @WithTryCatchRuntime
    @Override
    public void showLoginMail(boolean addToBackStack) {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        if (!(fragment instanceof ImgoLoginFragmentMail)) {
            replaceFragment(new ImgoLoginFragmentMail(), "ImgoLoginFragmentMail", addToBackStack);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showLoginThird(int loginType) {
        // Without a presenter nothing happens. An unlisted loginType leaves login null, so it does
        // nothing either.
        if (getPresenter() != null) {
            ThirdPartyLogin login = null;
            switch (loginType) {
                case 3002:
                    VipEventHelper.setBehaviorLoginType(3);
                    // For 3002 the two page-view reports are posted to run later (delay argument
                    // 10). The other types report at once.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            reportNewPv("login_weixin");
                            reportPv("46");
                        }
                    }, 10);
                    login = new WebLogin();
                    break;
                case 3004:
                    VipEventHelper.setBehaviorLoginType(4);
                    reportNewPv("login_xinlang");
                    reportPv("48");
                    login = new SinaLogin();
                    break;
                case 3001:
                    VipEventHelper.setBehaviorLoginType(2);
                    reportNewPv("login_tengxun");
                    reportPv("47");
                    login = new TencentLogin();
                    break;
                case 3003:
                    // Only 3003 also sends a button-click event. 3003, 3005 and 3006 set no
                    // behavior login type, unlike 3001, 3002 and 3004.
                    EventClickData eventClickData = new EventClickData("btclick", "4", "");
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                    reportNewPv("login_huawai");
                    reportPv("8108");
                    login = new HuaweiLogin();
                    break;
                case 3005:
                    reportNewPv("login_facebook");
                    reportPv("87");
                    login = new FacebookLogin();
                    break;
                case 3006:
                    reportNewPv("login_twitter");
                    reportPv("88");
                    login = new TwitterLogin();
                    break;
                default:
                    break;
            }
            if (login != null) {
                // The activity is attached to the login object before the presenter starts the
                // request.
                login.attachActivity(this);
                getPresenter().requestLoginThirdParty(login);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showBindFingerprint() {
        // Runs only when fingerprint support is enabled globally. The login container is hidden so
        // that only the bind dialog is visible, and dismissing the dialog in any way closes the
        // activity.
        if (FingerprintAuthManager.fingerprintEnabled) {
            UserInterfaceHelper.setVisibility(containerFrame, View.GONE);
            UserInterfaceHelper.dismiss(fingerprintBindDialog);
            fingerprintBindDialog = new FingerprintBindDialog(this);
            fingerprintBindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            fingerprintBindDialog.show();
        }
    }

    @Override
    public void reportNewPv(@Nullable String s) {
        // Null or empty names are dropped without reporting, so callers can pass optional values.
        if (!TextUtils.isEmpty(s)) {
            OldPvReportCompat.sendNewPvData(s, "");
        }
    }

    @Override
    public void reportPv(@Nullable String s) {
        if (!TextUtils.isEmpty(s)) {
            OldPvReportCompat.sendPVData(s, "");
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void setFragmentLoading(boolean loading) {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        // Ignored unless the current fragment implements the callback contract.
        if (fragment instanceof ImgoLoginFragmentCallback) {
            ((ImgoLoginFragmentCallback) fragment).setFragmentLoading(loading);
        }
    }

    @Override
    public void onLoginResult(@NonNull LoginErrorInfo entity) {
        // Results that arrive after finishing has begun are dropped, so no toast, dialog or
        // fragment update lands on a closing screen.
        if (!isFinishing()) {
            int code = entity.getCode();
            // Codes 623 and 624 get no toast: a payload of the exception type opens the exception
            // dialog, and any other payload is ignored. Every other code shows the server message,
            // or a local text picked by code when that message is empty. For example, code 52001
            // with an empty message shows the picture-code string.
            if (623 == code || 624 == code) {
                Object object = entity.getPayload();
                if (object instanceof MeLoginExceptionEntity) {
                    onLoginException((MeLoginExceptionEntity) object);
                }
            } else {
                String tip = entity.getMessage();
                if (TextUtils.isEmpty(tip)) {
                    switch (code) {
                        case -99992:
                            tip = getString(R.string.imgo_login_toast_error_param_invalid);
                            break;
                        case 52001:
                            tip = getString(R.string.imgo_login_toast_error_check_code_pic);
                            break;
                        case -99993:
                            tip = getString(R.string.imgo_login_toast_error_network_error);
                            break;
                        default:
                            tip = getString(R.string.imgo_login_toast_error_unknown);
                            break;
                    }
                }
                ToastUtil.showToastShort(tip);
            }
            // In every case the current fragment is told the result. With no login fragment on
            // screen, the activity closes instead.
            ImgoLoginFragmentBase fragment = getCurrentFragment();
            if (fragment == null) {
                finish();
            } else {
                fragment.onLoginEvent(entity);
            }
        }
    }

    @Override
    public void onLoginCancelled() {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        if (fragment instanceof ImgoLoginFragmentListener) {
            ((ImgoLoginFragmentListener) fragment).onLoginCancelled();
        }
    }

    @Override
    public void onSmsCodeSent() {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        if (fragment instanceof ImgoLoginFragmentCallback) {
            // The toast is shown only when a fragment can react to it; otherwise the event is
            // dropped silently.
            ToastUtil.showToastShort(R.string.imgo_login_toast_check_msg_send);
            ((ImgoLoginFragmentCallback) fragment).onSmsCodeSent();
        }
    }

    @Override
    public void showCaptcha(boolean enabled) {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        if (fragment instanceof LoginView) {
            ((LoginView) fragment).setCaptchaMode(enabled);
        }
    }

    @Override
    public void onSmsAreaCodeUpdated() {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        // Both view contracts are tried, LoginView first, so a fragment implementing both gets
        // only one update.
        if (fragment instanceof LoginView) {
            ((LoginView) fragment).updateSmsCodeList();
        } else if (fragment instanceof LoginView2) {
            ((LoginView2) fragment).updateSmsCodeList();
        }
    }

    @Override
    public void onVoiceCodeSent() {
        ImgoLoginFragmentBase fragment = getCurrentFragment();
        if (fragment instanceof ImgoLoginFragmentCallback) {
            ToastUtil.showToastShort(R.string.imgo_login_toast_check_voice_send);
            ((ImgoLoginFragmentCallback) fragment).onVoiceCodeSent();
        }
    }

    @WithTryCatchRuntime
    private void onLoginException(@NonNull final MeLoginExceptionEntity entity) {
        int code = entity.getCode();
        int title;
        // Only 623 and 624 produce a dialog; any other code returns without showing anything.
        switch (code) {
            case 623:
                title = R.string.me_login_exception_dlg_title_overflow;
                break;
            case 624:
                title = R.string.me_login_exception_dlg_title_location;
                break;
            default:
                return;
        }
        // Checked after choosing the title, because a dialog cannot be shown on a finishing or
        // destroyed activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        final CommonExceptionDialog exceptionDialog = new CommonExceptionDialog(this);
        // The right button reads bind or verify depending on whether the entity has a mobile
        // number. Because the dismiss listener finishes the activity, closing the dialog by any
        // path also closes the login screen.
        exceptionDialog
                .setExceptionTitle(title)
                .setExceptionTitle(entity.getErrorMessage())
                .setLeftButton(R.string.me_login_exception_dlg_btn_cancel)
                .setRightButton(TextUtils.isEmpty(entity.getMobile()) ? R.string.me_login_exception_dlg_btn_bind : R.string.me_login_exception_dlg_btn_verify)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(exceptionDialog) {
                    @Override
                    public void onRightButtonClicked() {
                        super.onRightButtonClicked();
                        ImgoLoginPresenter presenter = getPresenter();
                        if (presenter != null) {
                            // The presenter handles the follow-up for this entity.
                            presenter.showAbnormalLogin(entity);
                        }
                    }

                    @Override
                    public void onLeftButtonClicked() {
                        super.onLeftButtonClicked();
                        UserInterfaceHelper.dismiss(exceptionDialog);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
        exceptionDialog.build();
    }

    @Nullable
    private ImgoLoginFragmentBase getCurrentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // Only fragments extending ImgoLoginFragmentBase count. Anything else in the container, or
        // an empty container, yields null, which callers treat as no screen.
        if (manager == null) {
            return null;
        }
        Fragment fragment = manager.findFragmentById(R.id.containerFrame);
        return fragment instanceof ImgoLoginFragmentBase ? (ImgoLoginFragmentBase) fragment : null;
    }

    @WithTryCatchRuntime
    private void replaceFragment(@NonNull ImgoLoginFragmentBase fragment, @NonNull String tag, boolean addToBackStack) {
        // Skipped once finishing or destroyed, so no transaction is queued on a dying activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Stacked screens slide sideways and get pop animations for Back. Root screens slide up
        // and down, have no pop animations and are not put on the back stack.
        if (addToBackStack) {
            transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out, R.anim.left_enter, R.anim.right_out);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
        }
        transaction.replace(R.id.containerFrame, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets this run from asynchronous callbacks after state has been
        // saved. In that case the change can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void finishWithAnimation() {
        if (loginFrame != null) {
            // Status bar colour 0 and a transparent background let the content underneath show
            // while the container slides down.
            mStatusBarSupport.setStatusBarColor(this, 0);
            loginFrame.setBackgroundColor(getResources().getColor(R.color.color_000000_0));
        }
        if (containerFrame != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // finish runs from onAnimationEnd, after the container has slid out, rather than
            // straight away.
            containerFrame.setAnimation(animation);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // The extra work runs after super.finish, so every exit path does it, including the early
        // exit in onInitializeUI: it hides the keyboard, turns off the exit transition and settles
        // the chess state.
        super.finish();
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        overridePendingTransition(0, 0);
        if (ChessLoginManager.sChessLogin) {
            // With a session the state becomes 0. Without one, a 1 set by Back is kept and any
            // other value becomes 2; for example, a -1 left by an earlier sendSchema becomes 2.
            if (SessionManager.isUserLogined()) {
                ChessLoginManager.sChessState = 0;
            } else {
                ChessLoginManager.sChessState = ChessLoginManager.sChessState == 1
                        ? 1 : 2;
            }
            sendSchema();
        }
    }

    @Override
    public void refreshStatusBar() {
        mStatusBarSupport.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    public boolean isDisablePendingTransition() {
        return true;
    }

    /**
     * Hands the chess login result and signed user info back to the calling app through its URL scheme.
     */
    @WithTryCatchRuntime
    private void sendSchema() {
        // When the flag is off or the state is still -1, both statics are reset to their idle
        // values and nothing is sent.
        if (!ChessLoginManager.sChessLogin || ChessLoginManager.sChessState == -1) {
            ChessLoginManager.sChessLogin = false;
            ChessLoginManager.sChessState = -1;
            return;
        }
        long now = System.currentTimeMillis();
        String ticket = "";
        String uuid = "";
        String name = "";
        String icon = "";
        UserInfo info = SessionManager.getInstance().getUserInfo();
        // The signed text joins sign1 to sign5 in order, e.g.
        // source=imgtvts&appKey=K&timestamp=T&state=2&userInfo={json}. The URL repeats these
        // fields, except that there the JSON is URI-encoded.
        String sign1 = "source=imgtvts&";
        String sign2 = "appKey=" + ChessLoginManager.sAppKey + "&";
        String sign3 = "timestamp=" + now + "&";

        ChessLoginManager.ChessUserInfo chessUserInfo = new ChessLoginManager.ChessUserInfo();
        // Without a session the empty defaults are sent. The icon also falls back to empty when
        // the user has no avatar.
        chessUserInfo.icon = info != null && info.avatar != null ? info.avatar.l : icon;
        chessUserInfo.name = info != null ? info.nickname : name;
        chessUserInfo.ticket = info != null ? info.ticket : ticket;
        chessUserInfo.uuid = info != null ? info.uuid : uuid;
        String sign4 = "state=" + ChessLoginManager.sChessState + "&";
        String userJson = JsonUtil.toJson(chessUserInfo);
        String sign5 = "userInfo=" + userJson;
        StringBuilder sb = new StringBuilder(sign1);
        sb.append(sign2).append(sign3).append(sign4).append(sign5);

        // The result of encrypt over the raw, unencoded text, keyed by the target package, becomes
        // the sign parameter.
        String encrypt = ChessLoginManager.encrypt(sb.toString(), ChessLoginManager.sPackage);

        StringBuilder url = new StringBuilder();
        url.append("imgtv").append(ChessLoginManager.sAppKey).append("://").append("login?").append(sign1).append(sign2).append(sign3).append(sign4).append("userInfo=").append(Uri.encode(userJson)).append("&").append("sign").append("=").append(encrypt);
        Intent intent = new Intent();
        intent.setData(Uri.parse(url.toString()));
        // Setting the package limits delivery to that one app.
        intent.setPackage(ChessLoginManager.sPackage);
        // Both statics are reset before the launch, so the result is sent only once even if finish
        // runs again.
        ChessLoginManager.sChessLogin = false;
        ChessLoginManager.sChessState = -1;
        startActivity(intent);
    }
}
