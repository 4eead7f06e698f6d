/*
 * Runs the unified login screen as a chain of dialogs shown one at a time over a bare activity,
 * switched by byte status codes that the presenter sends back through onStatusChanged. The
 * activity builds its views and soft-keyboard watcher in onInitializeUI and creates the presenter
 * in onInitializeData. It forwards resume, destroy and activity results to the presenter and turns
 * each status into a dialog swap, a loading toggle, a toast or finish(). The mDialog field holds
 * the one current dialog; clearDialog must run before a new one is stored, and the keyboard
 * watcher and captcha helpers all read that field. Button clicks inside each dialog call presenter
 * request methods, whose answers come back as further status codes.
 */
package com.cyvenor.ui.me.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.login.MeLoginCache;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.common.utils.MGLiveReportUtil;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.me.login.MeLoginConstants.ExtraKey;
import com.cyvenor.ui.me.login.exception.MeLoginExceptionEntity;
import com.cyvenor.ui.me.login.verify.MeLoginVerifyActivity;
import com.cyvenor.widget.SoftInputWatcher;
import com.cyvenor.widget.ProgressWheel;

/**
 * <Pre>
 * 统一登录入口
 * </Pre>
 */
public class MeLoginActivity extends BaseActivity implements MeLoginView {

    /**
     * 调试开关
     */
    private final static boolean DEBUG = MeLoginConstants.DEBUG;
    /**
     * 日志标记
     */
    private final static String TAG = MeLoginActivity.class.getSimpleName();

    /**
     * 自定义对话框
     */
    private LoginStatusDialog mDialog;
    /**
     * 全局加载
     */
    private ProgressWheel mProgressWheel;
    /**
     * P层
     */
    @Nullable
    private MeLoginPresenter mPresenter;
    /**
     * 用于监听软键盘状态
     */
    private View mRootLayout;
    /**
     * Created and attached in onInitializeUI; detached and set to null in onDestroy, so it is
     * non-null only while the root layout is being watched.
     */
    @Nullable
    private InnerOnSoftInputVisibilityChangedListener mInnerOnSoftInputVisibilityChangedListener;

    /**
     * 启动登录界面
     */
    public static final boolean showAct(@Nullable Context ctx) {
        // Returns whatever CommonUtil.showActivity reports for this class; the context may be
        // null.
        return CommonUtil.showActivity(ctx, MeLoginActivity.class);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_me_login;
    }

    @Override
    protected void onInitializeUI() {
        // The wheel starts hidden and is shown only through toggleLoadingViewVisible, which runs
        // when no dialog is on screen to carry its own spinner.
        mProgressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
        mProgressWheel.setVisibility(View.GONE);

        mRootLayout = findViewById(R.id.rootLayout);
        // The watcher reads mDialog on each keyboard change, so it follows whichever dialog is
        // current rather than one fixed at attach time.
        mInnerOnSoftInputVisibilityChangedListener = new InnerOnSoftInputVisibilityChangedListener(mRootLayout);
        mInnerOnSoftInputVisibilityChangedListener.attach();
    }

    @Override
    protected void onInitializeData() {
        // 实例化P层
        mPresenter = new MeLoginPresenter(this);
        // The presenter holds this activity as its view; its later callbacks arrive through
        // onStatusChanged, onCaptchaUpdate and onLoginException.
        mPresenter.onCreate();
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the page-view code "20" on every resume, before the presenter's own onResume.
        sendPVData("20", "");
        if (null != mPresenter) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the current dialog and hides the wheel first, so no dialog window outlives the
        // activity. It then detaches the watcher and destroys and nulls the presenter, so any late
        // callback hits the null guards and does nothing.
        clearDialog();
        toggleLoadingViewVisible(false);

        if (null != mInnerOnSoftInputVisibilityChangedListener) {
            mInnerOnSoftInputVisibilityChangedListener.detach();
            mInnerOnSoftInputVisibilityChangedListener = null;
        }
        if (null != mPresenter) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转给P层
        if (null != mPresenter) {
            // The presenter receives every result after the base class has seen it; nothing is
            // filtered by request code here.
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isDisablePendingTransition() {
        return true;
    }

    @Override
    public void onStatusChanged(byte status, @Nullable Bundle arg) {
        // Status bytes map to actions: 1 success then finish, 2 and 14 failure toasts, 3 and 4
        // loading on and off, 5 to 10 dialog screens, 11 SMS check result, 12 captcha, 13 SMS code
        // result, anything else finish. For example, status 6 with a Bundle lacking a nickname
        // makes onStatusDlgLoginName return false, and the call recurses with status 5 to show the
        // navigation dialog instead.
        switch (status) {
            case 1:
                String type = null;
                if (null != arg) {
                    type = arg.getString(ExtraKey.TYPE);
                }
                // The comparisons call equals on the constants, so a null arg or missing type is
                // safe. "login", "qq", "wechat" or "weibo" gives the login toast, "reg" the
                // register toast, and any other type shows no toast, but the page still closes.
                if (MeLoginConstants.RequestKey.TYPE_LOGIN.equals(type)
                        || MeLoginConstants.RequestKey.TYPE_LOGIN_QQ.equals(type)
                        || MeLoginConstants.RequestKey.TYPE_LOGIN_WECHAT.equals(type)
                        || MeLoginConstants.RequestKey.TYPE_LOGIN_WEIBO.equals(type)) {
                    ToastUtil.showToastShort(R.string.me_login_toast_success);
                } else if (MeLoginConstants.RequestKey.TYPE_REG.equals(type)) {
                    ToastUtil.showToastShort(R.string.me_login_toast_success_register);
                }
                finish();
                break;
            case 14:
                // hideLoadingView finishes the page when no dialog is showing, so the toast that
                // follows can appear after the page has begun to close.
                hideLoadingView();
                String errorMsg = null;
                if (null != arg) {
                    errorMsg = arg.getString(ExtraKey.ERROR_MSG);
                }
                // A null arg or an empty message both fall back to the generic failure string.
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToastShort(R.string.me_login_toast_failure);
                } else {
                    ToastUtil.showToastShort(errorMsg);
                }
                break;
            case 2:
                // The same pattern as status 14, except that the fallback text is the server-busy
                // string.
                hideLoadingView();
                String serverError = null;
                if (null != arg) {
                    serverError = arg.getString(ExtraKey.ERROR_MSG);
                }
                if (TextUtils.isEmpty(serverError)) {
                    ToastUtil.showToastShort(R.string.me_login_toast_error_server_busy);
                } else {
                    ToastUtil.showToastShort(serverError);
                }
                break;
            case 3:
                // Shows the spinner of the visible dialog if there is one; otherwise it shows the
                // full-screen wheel.
                showLoadingView();
                break;
            case 4:
                hideLoadingView();
                break;
            case 5:
                onStatusDlgNavigation();
                break;
            case 6:
                // If the account dialog cannot be built, the user is sent back to the navigation
                // screen rather than left with no dialog.
                if (!onStatusDlgLoginName(arg)) {
                    onStatusChanged((byte) 5, null);
                }
                break;
            case 8:
                onStatusDlgLoginPhone();
                break;
            case 7:
                onStatusDlgLoginEmpty();
                break;
            case 9:
                onStatusDlgLoginRegister();
                break;
            case 10:
                onStatusDlgLoginRegisterPwd();
                break;
            case 11:
                // A null arg counts as failure. On success it moves to the password screen (status
                // 10); on failure it shows the server message or the server-busy string.
                hideLoadingView();
                boolean resultVerifySms = false;
                String msgVerifySms = null;
                if (null != arg) {
                    resultVerifySms = arg.getBoolean(ExtraKey.SUCCESS);
                    msgVerifySms = arg.getString(ExtraKey.ERROR_MSG);
                }
                if (resultVerifySms) {
                    onStatusChanged((byte) 10, null);
                } else {
                    if (TextUtils.isEmpty(msgVerifySms)) {
                        ToastUtil.showToastShort(R.string.me_login_toast_error_server_busy);
                    } else {
                        ToastUtil.showToastShort(msgVerifySms);
                    }
                }
                break;
            case 12:
                // Requires the current dialog to be a LoginMainDialog, because onStatusShowCaptcha
                // casts it without checking.
                onStatusShowCaptcha();
                break;
            case 13:
                // On success a 60-second resend countdown starts, but only if the current dialog
                // is a LoginMainDialog. On failure a toast appears only for a non-empty message;
                // unlike status 11 there is no generic fallback.
                hideLoadingView();
                boolean resultMobileCode = false;
                String msgMobileCode = null;
                if (null != arg) {
                    resultMobileCode = arg.getBoolean(ExtraKey.SUCCESS);
                    msgMobileCode = arg.getString(ExtraKey.ERROR_MSG);
                }
                if (resultMobileCode) {
                    if (null != mDialog && mDialog instanceof LoginMainDialog) {
                        ((LoginMainDialog) mDialog).startCountdown(60);
                    }
                } else {
                    if (!TextUtils.isEmpty(msgMobileCode)) {
                        ToastUtil.showToastShort(msgMobileCode);
                    }
                }
                break;
            // Any status byte not listed above, including ones the presenter may add later, closes
            // the page.
            default:
                // 直接摧毁Activity
                finish();
                break;
        }
    }

    /**
     * onCaptchaClicked does nothing unless a LoginMainDialog is current, so refreshes requested
     * during the navigation screen are dropped.
     */
    @Override
    public void onCaptchaUpdate() {
        // 更新验证码
        onCaptchaClicked();
    }

    @Override
    public boolean onLoginException(@NonNull MeLoginExceptionEntity entity) {
        // Returns true only when a blocking dialog was actually built. The code must pass
        // MeLoginExceptionEntity.checkCode and then equal LOCATION or OVERFLOW; any other code
        // returns false with nothing shown.
        boolean retVal = false;
        int errorCode = entity.getCode();

        if (MeLoginExceptionEntity.checkCode(errorCode)) {
            int title;
            int labelLeft = R.string.me_login_exception_dlg_btn_cancel;
            int labelRight;
            switch (errorCode) {
                case MeLoginConstants.ErrorCode.LOCATION:
                    title = R.string.me_login_exception_dlg_title_location;
                    break;
                case MeLoginConstants.ErrorCode.OVERFLOW:
                    title = R.string.me_login_exception_dlg_title_overflow;
                    break;
                default:
                    return retVal;
            }
            // The right button reads "bind" when the entity has no mobile and "verify" when it has
            // one. Both open MeLoginVerifyActivity with the same entity.
            if (TextUtils.isEmpty(entity.getMobile())) {
                labelRight = R.string.me_login_exception_dlg_btn_bind;
            } else {
                labelRight = R.string.me_login_exception_dlg_btn_verify;
            }
            // 正式显示弹窗
            final CommonExceptionDialog dialog = new CommonExceptionDialog(this);
            dialog.setExceptionTitle(title).setExceptionContent(entity.getErrorMessage())
                    .setLeftButton(labelLeft).setRightButton(labelRight)
                    .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(dialog) {
                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            // super runs first, then the verify screen opens. The dismiss listener
                            // below still finishes this page, whichever button closed the dialog.
                            MeLoginVerifyActivity.showActivity(MeLoginActivity.this, entity);
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // 弹窗关闭后直接结束当前页面
                    finish();
                }
            });
            // The current login dialog is cleared only once the exception dialog is up, so a
            // failed build leaves the login flow on screen and the caller receives false.
            retVal = dialog.build();
            if (retVal) {
                clearDialog();
            }
        }

        return retVal;
    }

    /**
     * 导航界面
     */
    private void onStatusDlgNavigation() {
        // Dismisses and drops whatever dialog was current, so only one dialog is ever referenced
        // by mDialog.
        clearDialog();// 清空现在窗口
        // 显示导航界面
        final LoginNavigationDialog dialog = new LoginNavigationDialog(this, R.style.MGTransparentDialog);
        // Face 1 marks the navigation screen; onMobileCodeClicked later reads the face to decide
        // whether an SMS request applies.
        dialog.create((byte) 1);
        // Stored before the callback is set, so the callback's calls to onStatusChanged see this
        // dialog as current until they replace it.
        mDialog = dialog;
        mDialog.setCallback(new LoginStatusDialog.Callback() {
            @Override
            public void onComponentClicked(View view, byte typeView) {
                // Button codes: 0 closes the page; 1 goes to status 7, the empty account dialog;
                // 2, 3 and 4 start QQ, WeChat and Weibo login; 5 goes to status 9, quick
                // registration. Each branch sends its own page-view code.
                switch (typeView) {
                    case 0:
                        finish();
                        break;
                    case 1:// 手机快速登录
                        sendPVData("49", "");
                        onStatusChanged((byte) 7, null);
                        break;
                    case 2:// QQ登录
                        if (null != mPresenter) {
                            sendPVData("47", "");
                            // The dialog spinner turns on only if the presenter accepted the
                            // request; its result later arrives as a status code that hides the
                            // spinner or finishes.
                            boolean result = mPresenter.requestLoginByQQ(MeLoginActivity.this);
                            // 处理第三方登录情况
                            if (result) {
                                dialog.toggleLoadingVisible(true);
                            }
                        }
                        break;
                    case 3:// 微信登录
                        if (null != mPresenter) {
                            sendPVData("46", "");
                            // Unlike the QQ and Weibo requests, the WeChat request takes no
                            // activity argument.
                            boolean result = mPresenter.requestLoginByWeChat();
                            // 处理第三方登录情况
                            if (result) {
                                dialog.toggleLoadingVisible(true);
                            }
                        }
                        break;
                    case 4:// 微博登录
                        if (null != mPresenter) {
                            sendPVData("48", "");
                            boolean result = mPresenter.requestLoginByWeibo(MeLoginActivity.this);
                            // 处理第三方登录情况
                            if (result) {
                                dialog.toggleLoadingVisible(true);
                            }
                        }
                        break;
                    case 5:// 手机快速注册
                        // 切换到手机快速注册界面
                        onStatusChanged((byte) 9, null);
                        sendPVData("61", "");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the navigation dialog closes the whole page; there is no screen
                // beneath it.
                finish();
            }
        });
        mDialog.show();
    }

    /**
     * 账号登录（用户名、邮箱、手机号），如果弹窗没有显示则跳转到导航界面
     *
     * @param arg 邮箱、手机号或用户名
     * @return 弹窗显示状态
     */
    private boolean onStatusDlgLoginName(Bundle arg) {
        // Stays false on every early exit, so the status-6 caller can fall back to navigation.
        boolean retVal = false;

        // A null Bundle or a destroyed presenter skips everything and returns false, leaving the
        // current dialog untouched.
        if (null != arg && null != mPresenter) {
            final String account = arg.getString(ExtraKey.ACCOUNT);
            String nickname = arg.getString(ExtraKey.NICKNAME);
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(nickname)) {
                // 不显示后续弹窗
                return retVal;
            }
            // Clearing happens only after both fields pass, so a rejected request does not remove
            // the dialog already showing.
            clearDialog();
            // 显示手机号、用户名登录
            final LoginMainDialog dialog = new LoginMainDialog(this, R.style.MGTransparentDialog);
            dialog.create((byte) 2);
            dialog.setAccount(account);
            dialog.setNickname(nickname);
            // A captcha is fetched up front only when the cached flag says login needs one;
            // otherwise the field is filled later through status 12.
            if (MeLoginCache.isLoginCaptcha()) {
                String captcha = mPresenter.requestCaptcha();
                dialog.setCaptcha(captcha);
            }
            mDialog = dialog;
            retVal = true;

            mDialog.setCallback(new LoginStatusDialog.Callback() {
                @Override
                public void onComponentClicked(View view, byte typeView) {
                    // Face 2 buttons: 0 closes, 1 returns to navigation, 2 submits account and
                    // password with the current captcha, 3 refreshes the captcha.
                    switch (typeView) {
                        case 0:
                            finish();
                            break;
                        case 1:
                            onStatusChanged((byte) 5, null);
                            break;
                        case 2:
                            if (null != mPresenter) {
                                // 发起密码登录
                                MeLoginPresenter.RequestLoginParams params = new MeLoginPresenter.RequestLoginParams();
                                params.username = dialog.getAccount();
                                params.password = dialog.getPassword();
                                params.captcha = dialog.getCaptcha();
                                // A false return means the request was not sent, so a server-busy
                                // toast is shown and the dialog stays editable; true shows the
                                // dialog spinner until a status arrives.
                                boolean result = mPresenter.requestLogin(params);
                                if (result) {
                                    dialog.toggleLoadingVisible(true);
                                } else {
                                    ToastUtil.showToastShort(R.string.me_login_toast_error_server_busy);
                                }
                            }
                            break;
                        case 3:
                            onCaptchaClicked();
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            mDialog.show();
        }

        return retVal;
    }

    /**
     * 空白账号密码登录界面
     */
    private void onStatusDlgLoginEmpty() {
        // Builds face 3, the same form with blank fields. Its button 1 switches to status 8, the
        // SMS-code login, while face 2's button 1 goes back to navigation.
        if (null != mPresenter) {
            clearDialog();
            // 显示手机号、用户名登录
            final LoginMainDialog dialog = new LoginMainDialog(this, R.style.MGTransparentDialog);
            dialog.create((byte) 3);
            if (MeLoginCache.isLoginCaptcha()) {
                String captcha = mPresenter.requestCaptcha();
                dialog.setCaptcha(captcha);
            }
            mDialog = dialog;
            mDialog.setCallback(new LoginStatusDialog.Callback() {
                @Override
                public void onComponentClicked(View view, byte typeView) {
                    switch (typeView) {
                        case 0:
                            finish();
                            break;
                        case 1:
                            onStatusChanged((byte) 8, null);
                            break;
                        case 2:
                            if (null != mPresenter) {
                                // 发起密码登录
                                MeLoginPresenter.RequestLoginParams params = new MeLoginPresenter.RequestLoginParams();
                                params.username = dialog.getAccount();
                                params.password = dialog.getPassword();
                                params.captcha = dialog.getCaptcha();
                                boolean result = mPresenter.requestLogin(params);
                                if (result) {
                                    dialog.toggleLoadingVisible(true);
                                } else {
                                    ToastUtil.showToastShort(R.string.me_login_toast_error_server_busy);
                                }
                            }
                            break;
                        case 3:
                            onCaptchaClicked();
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            mDialog.show();
        }
    }

    /**
     * 手机号登录，此界面只会允许手机，提供验证码登录
     */
    private void onStatusDlgLoginPhone() {
        // Face 4 accepts a phone number and SMS code. Its captcha uses the mobile-captcha flag,
        // not the login one, and its button 1 returns to the blank password form (status 7).
        if (null != mPresenter) {
            clearDialog();
            // 显示手机号登录
            final LoginMainDialog dialog = new LoginMainDialog(this, R.style.MGTransparentDialog);
            dialog.create((byte) 4);
            if (MeLoginCache.isLoginMobileCaptcha()) {
                String captcha = mPresenter.requestCaptcha();
                dialog.setCaptcha(captcha);
            }
            mDialog = dialog;
            mDialog.setCallback(new LoginStatusDialog.Callback() {
                @Override
                public void onComponentClicked(View view, byte typeView) {
                    switch (typeView) {
                        case 0:
                            finish();
                            break;
                        case 1:
                            onStatusChanged((byte) 7, null);
                            break;
                        case 2:
                            if (null != mPresenter) {
                                // 发起验证码登录
                                MeLoginPresenter.RequestMobileCodeLoginParams params = new MeLoginPresenter.RequestMobileCodeLoginParams();
                                params.mobile = dialog.getAccount();
                                params.code = dialog.getVerifyCode();
                                params.captcha = dialog.getCaptcha();
                                // The SMS code from the dialog is sent with the mobile number and
                                // captcha; the outcome comes back as a status code.
                                boolean result = mPresenter.requestMobileCodeLogin(params);
                                if (result) {
                                    dialog.toggleLoadingVisible(true);
                                } else {
                                    ToastUtil.showToastShort(R.string.me_login_toast_error_server_busy);
                                }
                            }
                            break;
                        case 3:
                            onCaptchaClicked();
                            break;
                        // Buttons 4 and 5 both request an SMS code; onMobileCodeClicked reads face
                        // 4 as a login request.
                        case 4:
                        case 5:
                            onMobileCodeClicked();
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            mDialog.show();
        }
    }

    /**
     * 手机快速注册界面，点击：发送验证码、立即注册
     */
    private void onStatusDlgLoginRegister() {
        // Face 5 starts quick registration. There is no case for button 1, so the only way back is
        // to close the page.
        if (null != mPresenter) {
            clearDialog();
            // 显示快速注册提示
            final LoginMainDialog dialog = new LoginMainDialog(this, R.style.MGTransparentDialog);
            dialog.create((byte) 5);
            if (MeLoginCache.isRegisterCaptcha()) {
                String captcha = mPresenter.requestCaptcha();
                dialog.setCaptcha(captcha);
            }
            mDialog = dialog;
            mDialog.setCallback(new LoginStatusDialog.Callback() {
                @Override
                public void onComponentClicked(View view, byte typeView) {
                    switch (typeView) {
                        case 0:
                            // 直接从快速注册到关闭
                            finish();
                            break;
                        case 2:
                            if (null != mPresenter) {
                                // 发起验证码校验（成功后进入密码输入界面）
                                MeLoginPresenter.RequestVerifySmsParams params = new MeLoginPresenter.RequestVerifySmsParams();
                                params.mobile = dialog.getAccount();
                                params.code = dialog.getVerifyCode();
                                params.captcha = dialog.getCaptcha();
                                // Success here only sends the code for checking. The result
                                // returns as status 11, which on success opens the password screen
                                // through status 10.
                                boolean result = mPresenter.requestVerifySms(params);
                                if (result) {
                                    dialog.toggleLoadingVisible(true);
                                } else {
                                    ToastUtil.showToastShort(R.string.me_login_toast_error_server_busy);
                                }
                            }
                            break;
                        case 3:
                            onCaptchaClicked();
                            break;
                        case 4:
                        case 5:
                            onMobileCodeClicked();
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            mDialog.show();
        }
    }

    /**
     * 手机快速注册界面，提供密码输入
     */
    private void onStatusDlgLoginRegisterPwd() {
        // Face 6 is the last registration step and never loads a captcha.
        if (null != mPresenter) {
            clearDialog();
            // 显示登录密码输入界面
            final LoginMainDialog dialog = new LoginMainDialog(this, R.style.MGTransparentDialog);
            dialog.create((byte) 6);

            mDialog = dialog;
            mDialog.setCallback(new LoginStatusDialog.Callback() {
                @Override
                public void onComponentClicked(View view, byte typeView) {
                    switch (typeView) {
                        case 0:
                            // 直接从快速注册到关闭
                            finish();
                            break;
                        case 2:
                            // 验证密码格式是否合法
                            String password = dialog.getPassword();
                            // The password is checked locally first, so an illegal one never
                            // reaches the presenter and only shows a toast.
                            if (MeLoginUtil.isPasswordLegal(password)) {
                                if (null != mPresenter) {
                                    // 发起手机快速注册
                                    boolean result = mPresenter.requestMobileReg(password);
                                    if (result) {
                                        dialog.toggleLoadingVisible(true);
                                    } else {
                                        ToastUtil.showToastShort(R.string.me_login_toast_error_server_busy);
                                    }
                                }
                            } else {
                                // 提示密码非法
                                ToastUtil.showToastShort(R.string.me_login_toast_illegal_password);
                            }
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            mDialog.show();
        }
    }

    /**
     * 显示验证码【如果验证码区域显示成功则更新验证码图片，否则直接刷新验证码】
     */
    private void onStatusShowCaptcha() {
        // Both branches request a new captcha; they differ only in whether showCaptcha reports
        // that the captcha area has just become visible.
        if (null != mPresenter && null != mDialog) {
            LoginMainDialog dialog = (LoginMainDialog) mDialog;
            if (dialog.showCaptcha()) {
                String captcha = mPresenter.requestCaptcha();
                if (!TextUtils.isEmpty(captcha)) {
                    dialog.setCaptcha(captcha);
                }
            } else {
                onCaptchaClicked();
            }
        }
    }

    /**
     * 切换验证码
     */
    private void onCaptchaClicked() {
        // The instanceof check makes this safe to call while the navigation dialog is current; it
        // then does nothing.
        if (null != mPresenter && null != mDialog && mDialog instanceof LoginMainDialog) {
            LoginMainDialog dialog = (LoginMainDialog) mDialog;
            String captcha = mPresenter.requestCaptcha();
            // An empty captcha leaves the previous image in place rather than blanking it.
            if (!TextUtils.isEmpty(captcha)) {
                dialog.setCaptcha(captcha);
            }
        }
    }

    /**
     * 请求验证码
     */
    private void onMobileCodeClicked() {
        if (null != mPresenter && null != mDialog) {
            // Only faces 4 (phone login) and 5 (quick registration) have an SMS code field, so the
            // cast below is reached only for dialogs built as LoginMainDialog.
            byte face = mDialog.getFace();
            if (4 == face
                    || 5 == face) {
                // 手机快速登录或手机快速注册
                LoginMainDialog dialog = (LoginMainDialog) mDialog;
                MeLoginPresenter.RequestMobileCodeParams params = new MeLoginPresenter.RequestMobileCodeParams();
                params.mobile = dialog.getAccount();
                // Example: face 4 sends type "login"; face 5 sends "reg". The reply arrives as
                // status 13, which starts the 60-second countdown.
                params.type = 4 == face
                        ? MeLoginConstants.RequestKey.TYPE_LOGIN : MeLoginConstants.RequestKey.TYPE_REG;
                params.captcha = dialog.getCaptcha();

                boolean result = mPresenter.requestMobileCode(params);
                if (result) {
                    // The spinner turns on only when the presenter accepted the request, so a
                    // rejected one gives no feedback here.
                    dialog.toggleLoadingVisible(true);
                }
            }
        }
    }

    /**
     * 显示加载Loading
     */
    private void showLoadingView() {
        // A dialog that exists but is no longer showing counts as absent, so the wheel is used
        // instead.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.toggleLoadingVisible(true);
        } else {
            toggleLoadingViewVisible(true);
        }
    }

    /**
     * 隐藏Loading，没有显示中的弹窗时直接结束页面
     */
    private void hideLoadingView() {
        // Not a mirror of showLoadingView: with no visible dialog it finishes the page instead of
        // hiding the wheel, so statuses 2, 4, 11, 13 and 14 close the page in that state.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.toggleLoadingVisible(false);
        } else {
            finish();
        }
    }

    /**
     * 切换加载
     *
     * @param visibility true=显示，false=隐藏
     */
    private void toggleLoadingViewVisible(boolean visibility) {
        // Maps true to VISIBLE and false to GONE, so a hidden wheel takes no layout space.
        UserInterfaceHelper.setVisibility(mProgressWheel, visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 清空窗口
     */
    private void clearDialog() {
        // The reference is always dropped, even when the dialog was not showing, so later null
        // checks treat the screen as having no dialog.
        if (null != mDialog) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    @Override
    public void finish() {
        // Every close path runs through here, including dialog cancels, the default status and the
        // exception dialog's dismiss. Each one reports the page update after super.finish().
        super.finish();

        // 更新上报页面
        MGLiveReportUtil.updatePage();
    }

    /**
     * 监听软键盘显示状态，软键盘弹出时上移登录弹窗，收起时复位
     */
    private final class InnerOnSoftInputVisibilityChangedListener extends SoftInputWatcher {

        /**
         * Watches the root layout passed in from onInitializeUI and moves only LoginMainDialog
         * instances.
         */
        public InnerOnSoftInputVisibilityChangedListener(View rootView) {
            super(rootView);
        }

        /** The height of the window's part that the keyboard leaves visible. */
        private int getRootVisibleHeight() {
            // With the keyboard open the visible frame shrinks to the area above it, so this
            // height drops by roughly the keyboard's height.
            Rect frame = new Rect();
            mRootLayout.getWindowVisibleDisplayFrame(frame);
            return frame.height();
        }

        private int getScreenHeight() {
            return ScreenUtil.getScreenHeight(MeLoginActivity.this);
        }

        private int getStatusBarHeight() {
            return ScreenUtil.getStatusBarHeight(MeLoginActivity.this);
        }

        @Override
        protected void onSoftInputVisible() {
            LoginMainDialog dialog = getLoginMainDialog();
            if (null != dialog) {
                // 键盘弹出时，窗口在可见区域内保持居中
                int dlgHeight = dialog.getHeight();
                int front = (getRootVisibleHeight() - dlgHeight) / 2;
                int back = (getScreenHeight() - getStatusBarHeight() - dlgHeight) / 2;
                int offset = back - front;
                // 以后面状态的偏移量为标准
                offset = Math.min(back, offset);
                // Zero or a negative offset, for example when the keyboard hardly shrinks the
                // frame, leaves the dialog where it is.
                if (offset > 0) {
                    dialog.moveUp(offset);
                }
            }
        }

        @Override
        protected void onSoftInputGone() {
            LoginMainDialog dialog = getLoginMainDialog();
            if (null != dialog) {
                // Undoes any moveUp shift made while the keyboard was open.
                dialog.moveReset();
            }
        }

        @Nullable
        private LoginMainDialog getLoginMainDialog() {
            // Returns null when there is no dialog or the navigation dialog is current, so
            // keyboard changes on that screen are ignored.
            return null != mDialog && mDialog instanceof LoginMainDialog ? (LoginMainDialog) mDialog : null;
        }
    }
}
