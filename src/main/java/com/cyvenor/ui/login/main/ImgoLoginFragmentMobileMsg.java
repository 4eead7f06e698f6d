/*
 * Runs the SMS-code login screen: onInitializeUI binds the views and listeners, and
 * onInitializeData fills them from the stored login history and provider data, using fields that
 * onInitializeUI assigned. One shared text watcher keeps the get-code button and the login
 * button's selected state in step with the mobile and code inputs. When the presenter turns on
 * captcha mode through setCaptchaMode, the get-code button stays hidden until the slider is
 * completed. The captchaMode and captchaSlideDone flags decide that, and updateCaptchaVisibility
 * applies them. Clicks are routed by view id to handlers that build SmsCodeParam or
 * MobileLoginParam objects and pass them to the presenter.
 */
package com.cyvenor.ui.login.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.statistics.PassportReporter;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.login.res.R;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginTypeUtil;
import com.cyvenor.ui.login.fingerprint.FingerprintAuthDialog;
import com.cyvenor.ui.login.fingerprint.FingerprintAuthManager;
import com.cyvenor.ui.login.model.LoginErrorInfo;
import com.cyvenor.ui.login.bean.LoginRecord;
import com.cyvenor.ui.login.param.MobileLoginParam;
import com.cyvenor.ui.login.param.SmsCodeParam;
import com.cyvenor.ui.login.widget.ImgoLoginAccountLayout;
import com.cyvenor.ui.login.widget.ImgoLoginCaptchaCheckLayout;
import com.cyvenor.ui.login.widget.ImgoLoginCheckLayout;
import com.cyvenor.ui.login.widget.LoginButton;
import com.cyvenor.ui.login.widget.LoginPartnerLayout;
import com.cyvenor.ui.me.CustomizeTitleBar;

import java.net.URLEncoder;
import java.util.List;

/**
 * 手机验证码登录界面
 */
public final class ImgoLoginFragmentMobileMsg extends ImgoLoginFragmentBase implements View.OnClickListener, com.cyvenor.ui.login.compat.contract.LoginView {
    public static final String TAG = "ImgoLoginFragmentMobileMsg";
    private PassportReporter passportReporter;
    private ImgoLoginAccountLayout accountLayout;
    private CustomizeTitleBar mTitleBar;
    private ImgoLoginCheckLayout checkMsgLayout;
    private ImgoLoginCaptchaCheckLayout captchaCheckLayout;
    /**
     * Set only through setCaptchaMode. While true, the get-code button is hidden until the slide
     * is done, and checkCaptchaSwitch does nothing.
     */
    private boolean captchaMode;
    /**
     * Set to true only in the slide-end listener, and nothing in this class sets it back to false.
     * Once the slide is done, the captcha gate stays open for the life of the fragment instance.
     */
    private boolean captchaSlideDone;
    private TextView checkMsgVoiceView;
    private LoginButton loginButton;
    private ImageView touchIdButton;
    /**
     * Kept so that a second tap does not open another dialog while one is showing, and so that
     * onDestroyView can dismiss it.
     */
    private FingerprintAuthDialog fingerprintDialog;
    private TextView switchModeView;
    private TextView protocolView;
    private TextView privacyView;
    private LoginPartnerLayout loginPartnerLayout;
    private CheckBox protocolCheckBox;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_imgo_login_mobile_msg;
    }

    @Override
    protected void onInitializeUI(View container, @Nullable Bundle saveInstanceState) {
        super.onInitializeUI(container, saveInstanceState);

        ImgoLoginPresenter loginPresenter = getPresenter();
        if (loginPresenter != null) {

            // The fingerprint dialog's failure and cancel callbacks restore this same login type
            // value.
            loginPresenter.setLoginType(3);

            ScrollView scrollView = container.findViewById(R.id.scrollLayout);
            // The cast assumes the scroll view's parent supplies MarginLayoutParams. Setting the
            // top margin to the status bar height starts the content below the status bar.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            if (lp != null) {
                lp.topMargin = ScreenUtil.getStatusBarHeight(BaseApplication.getContext());
            }

            mTitleBar = container.findViewById(R.id.titleBar);
            mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
                @Override
                public void onClick(View view, byte clickType) {
                    handleTitleBarClick(view, clickType);
                }
            });
            if (getActivity() != null) {
                FragmentManager fm = getFragmentManager();
                // The back icon is shown only when the back stack has entries, that is, when there
                // is an earlier fragment to return to.
                if (fm != null && fm.getBackStackEntryCount() != 0) {
                    mTitleBar.setLeftIconVisible(View.VISIBLE);
                } else {
                    mTitleBar.setLeftIconVisible(View.GONE);
                }
            }

            accountLayout = container.findViewById(R.id.accountLayout);
            accountLayout.setMobileMode(true);

            captchaCheckLayout = container.findViewById(R.id.captchaCheckLayout);
            // Finishing the slide reveals and enables the get-code button, records the slide as
            // done, and sends the SMS request at once. The slide therefore doubles as the first
            // tap on the button. The null check skips all of this once onDestroyView has released
            // checkMsgLayout.
            captchaCheckLayout.setOnSlideEndListener(new ImgoLoginCaptchaCheckLayout.OnSlideEndListener() {
                @Override
                public void onSlideEnd() {
                    if (checkMsgLayout != null) {
                        checkMsgLayout.setCheckTextBtnVisibility(View.VISIBLE);
                        checkMsgLayout.setCheckTextBtnEnabledOnly(true);
                        // 标记已完成验证码滑动
                        captchaSlideDone = true;
                        onCheckMsgClicked();
                    }
                }
            });

            checkMsgLayout = container.findViewById(R.id.checkMsgLayout);
            checkMsgLayout.setOnCheckClickedListener(new com.cyvenor.ui.login.widget.CheckLayoutApi.CheckClickedListener() {
                @Override
                public void onCheckClicked(boolean isCountDownEnabled) {
                    // The widget reports whether its countdown allows a new request, and the code
                    // is requested only when it does.
                    if (isCountDownEnabled) {
                        onCheckMsgClicked();
                    }
                }
            });

            // The same watcher serves both inputs. A field counts as empty only when it is visible
            // and has no text, so a hidden field never blocks the login button. Example: with a
            // mobile number typed and no code, the get-code button is enabled and the login button
            // is not selected. Once both are filled, the login button becomes selected, which
            // onLoginBtnClicked requires.
            com.cyvenor.ui.login.widget.ContentLayoutApi.OnContentTextChangedListener watcher = new com.cyvenor.ui.login.widget.ContentLayoutApi.OnContentTextChangedListener() {
                @Override
                public void onContentTextChanged(@Nullable String content) {
                    if (loginButton != null && accountLayout != null && checkMsgLayout != null) {
                        boolean mobileEmpty = accountLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(accountLayout.getContentText());
                        boolean codeEmpty = checkMsgLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(checkMsgLayout.getContentText());
                        // 验证码未滑动完成时，不启用获取验证码按钮
                        if (!captchaMode || captchaSlideDone) {
                            checkMsgLayout.setCheckTextBtnEnabled(!mobileEmpty);
                        }
                        loginButton.setSelected(!mobileEmpty && !codeEmpty);
                    }
                }
            };
            accountLayout.setOnContentTextChangedListener(watcher);
            checkMsgLayout.setOnContentTextChangedListener(watcher);

            checkMsgVoiceView = container.findViewById(R.id.tvCheckMsgVoice2);
            checkMsgVoiceView.setOnClickListener(this);
            // The voice-code hint is wrapped in a font-colour tag and an underline tag, then
            // rendered as HTML.
            checkMsgVoiceView.setText(Html.fromHtml(StringUtils.wrapperHtmlUnderlineTag(StringUtils.wrapperHtmlFontColorTag("#fc6020", getString(R.string.imgo_login_tips_check_msg_voice2)))));

            loginButton = container.findViewById(R.id.btnLogin);
            loginButton.setOnClickListener(this);

            touchIdButton = container.findViewById(R.id.btnTouchId);
            // The fingerprint button is shown only when the device supports fingerprints and a
            // token is already bound. Its click listener is attached only in that case.
            if (FingerprintAuthManager.getInstance().isSupportFingerprint() && FingerprintAuthManager.getInstance().hasBoundToken()) {
                touchIdButton.setVisibility(View.VISIBLE);
                touchIdButton.setOnClickListener(this);
            } else {
                touchIdButton.setVisibility(View.GONE);
            }

            switchModeView = container.findViewById(R.id.ivSwitchMode);
            switchModeView.setOnClickListener(this);

            protocolView = container.findViewById(R.id.tvProtocol);
            protocolView.setOnClickListener(this);

            privacyView = container.findViewById(R.id.tvProtocolPrivacy);
            privacyView.setOnClickListener(this);

            loginPartnerLayout = container.findViewById(R.id.loginModeLayout);
            loginPartnerLayout.setOnItemClickListener(new LoginPartnerLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int type) {
                    onLoginModeClicked(type);
                }
            });
            // Its checked state is read only when login is tapped, where it gates the request.
            protocolCheckBox = container.findViewById(R.id.checkBox);

            // 根据缓存中的登录记录检查验证码开关
            checkCaptchaSwitch();

            // 恢复验证码状态（如果之前已设置）
            updateCaptchaVisibility();
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle saveInstanceState) {
        super.onInitializeData(saveInstanceState);
        if (getActivity() != null) {
            // The reporter exists only after an activity is present, so the click handlers
            // null-check it before reporting.
            passportReporter = PassportReporter.create(getActivity());
            // Area codes already held by the data provider are shown at once. requestSmsAreaCode
            // then fetches the list, and the presenter can apply it through refreshSmsCodeList.
            refreshSmsCodeList();
            ImgoLoginPresenter loginPresenter = getPresenter();
            if (loginPresenter != null) {
                loginPresenter.requestSmsAreaCode();//获取手机验证码区号列表
                LoginRecord loginRecord = ImgoLoginDataProvider.getLoginHistory();
                // This prefills the mobile field from the last login record. It also fires the
                // watcher, so the button states follow the prefilled value.
                if (loginRecord != null && !TextUtils.isEmpty(loginRecord.getMobile())) {
                    accountLayout.setContentText(loginRecord.getMobile());
                }
                checkMsgLayout.resumeCountdown();//检测短信是否需要恢复倒计时，如果时间未走完
                List<Integer> typeIds = ImgoLoginDataProvider.getLoginTypeIds();//其他方式的登录类型
                // With no other login types, the partner row is hidden. Otherwise it receives the
                // type ids and builds its buttons from them.
                if (typeIds.isEmpty()) {
                    loginPartnerLayout.setVisibility(View.GONE);//未获取到直接把第三方登录隐藏
                } else {
                    loginPartnerLayout.setVisibility(View.VISIBLE);
                    loginPartnerLayout.setDataList(typeIds);
                    loginPartnerLayout.initView();//封装三方平台登陆按钮
                }
                //华为登录图标曝光上报
                if (PreferencesUtil.getBoolean("huawei_login_icon", false)) {
                    // The exposure event is sent only when the stored preference flag is set. Its
                    // query-string argument is URL-encoded before it is passed.
                    ExposureEvent.createEvent(mActivity).reportData(ReportParamsManager.getInstance().pvFpn, "", "", "113", URLEncoder.encode("smod=1&itype=1"));
                }
            }
        }
    }

    /**
     * 根据缓存中的登录记录检查验证码开关
     */
    private void checkCaptchaSwitch() {
        // 如果已经是验证码模式，不需要再检查
        if (captchaMode) {
            // Once captcha mode is on, the switch is not requested again.
            return;
        }
        LoginRecord loginRecord = ImgoLoginDataProvider.getLoginHistory();
        if (loginRecord != null) {
            String mobile = loginRecord.getMobile();
            if (!TextUtils.isEmpty(mobile) && getActivity() != null) {
                ImgoLoginPresenter presenter = getPresenter();
                if (presenter != null) {
                    // This uses the mobile number and area code stored in the login history, not
                    // the current input.
                    presenter.requestCaptchaSwitch(mobile, loginRecord.getSmsCode());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.cyvenor.ui.login.compat.contract.ImgoLoginView host = getLoginHost();
        if (host != null) {
            // The host's page name and page id are set again on every resume, so they stay correct
            // after returning from another screen.
            host.setLoginPage("login_password");
            host.setPageId("20");
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes away. The fields are nulled so that later
        // presenter callbacks fail their null checks and return early.
        UserInterfaceHelper.dismiss(fingerprintDialog);
        fingerprintDialog = null;
        if (accountLayout != null) {
            accountLayout.destroy();
            accountLayout = null;
        }
        if (checkMsgLayout != null) {
            checkMsgLayout.destroy();
            checkMsgLayout = null;
        }
        // super runs last, after this class has released its own views.
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Ids without a branch here are ignored.
        final int id = v.getId();
        if (id == R.id.tvCheckMsgVoice2) {//语音验证码
            onCheckMsgVoiceClicked();
        } else if (id == R.id.btnLogin) {
            onLoginBtnClicked();
        } else if (id == R.id.btnTouchId) {//指纹验证
            onTouchIdLoginClick();
        } else if (id == R.id.ivSwitchMode) {
            onSwitchClick();
        } else if (id == R.id.tvProtocol) {
            showUserProtocol();
        } else if (id == R.id.tvProtocolPrivacy) {
            showPrivacyProtocol();
        }
    }

    @Override
    public void onLoginEvent(@NonNull LoginErrorInfo errorInfo) {
        // Adds nothing to the base handling.
        super.onLoginEvent(errorInfo);
    }

    @Override
    public void refreshSmsCodeList() {
        // The null check matters because the presenter can call back after onDestroyView has
        // nulled accountLayout.
        if (accountLayout != null) {
            ImgoLoginDataProvider loginProvider = getDataProvider();
            if (loginProvider != null) {
                accountLayout.setSmsCodeList(loginProvider.getSmsCodeList());
            }
        }
    }

    @Override
    public void clearCheckMsgInput() {
        if (checkMsgLayout != null) {
            checkMsgLayout.setContentText("");
            checkMsgLayout.startDefaultCountdown();
        }
    }

    @Override
    public void resetCheckMsgState() {
        if (checkMsgLayout != null) {
            checkMsgLayout.setContentText("");
            checkMsgLayout.startDefaultCountdown();
        }
    }

    @Override
    public void setCaptchaMode(boolean enabled) {
        // If either layout is already gone, the flag is not stored either, so a later call has to
        // set it again.
        if (checkMsgLayout != null && captchaCheckLayout != null) {
            captchaMode = enabled;
            // 验证码模式下禁用获取验证码按钮
            checkMsgLayout.setCheckTextBtnEnabled(!enabled);
            if (enabled) {
                // 验证码模式：隐藏获取验证码按钮，显示验证码组件
                checkMsgLayout.setCheckTextBtnVisibility(View.INVISIBLE);//设置获取验证码按钮隐藏，验证码开关开启后，获取验证码按钮在没滑动完成的,先隐藏状态
            }
            // The final state is decided by both flags together, so the same method also serves
            // the restore call at the end of onInitializeUI.
            updateCaptchaVisibility();//处理动画滑动的显示隐藏
        }
    }

    /**
     * 更新滑动验证区域的展示状态
     */
    private void updateCaptchaVisibility() {
        if (captchaCheckLayout == null || checkMsgLayout == null) {
            return;
        }
        if (captchaMode) {
            captchaCheckLayout.setVisibility(View.VISIBLE);//显示验证码滑动区域
            // After the slide, setting the progress to 100 and disabling the thumb locks the
            // slider in its finished state. The get-code button is shown and enabled again.
            if (captchaSlideDone) {
                // 滑动完成：进度置满并禁用滑块
                captchaCheckLayout.setProgress(100);
                captchaCheckLayout.setThumbEnable(false);
                captchaCheckLayout.setStartOREndText(false);
                checkMsgLayout.setCheckTextBtnVisibility(View.VISIBLE);
                checkMsgLayout.setCheckTextBtnEnabledOnly(true);
            } else {
                // 等待滑动：隐藏获取验证码按钮
                checkMsgLayout.setCheckTextBtnVisibility(View.INVISIBLE);//设置获取验证码按钮隐藏
            }
        } else {
            // 非验证码模式：隐藏验证码区域
            captchaCheckLayout.setVisibility(View.GONE);//隐藏验证码滑动区域
            // Outside captcha mode the button is only made visible. Whether it is enabled is left
            // to the watcher and setCaptchaMode.
            checkMsgLayout.setCheckTextBtnVisibility(View.VISIBLE);
        }
    }

    @WithTryCatchRuntime
    private void onSwitchClick() {
        if (accountLayout != null) {
            com.cyvenor.ui.login.compat.contract.ImgoLoginView loginHost = getLoginHost();
            if (loginHost != null) {
                // The move to another login page is delegated to the host activity.
                loginHost.showLoginMobile(true);
            }
        }
    }

    @WithTryCatchRuntime
    private void onCheckMsgClicked() {
        if (accountLayout != null) {
            ImgoLoginPresenter loginPresenter = getPresenter();
            if (loginPresenter != null) {
                // The gating happens in the callers. The check-click listener passes only when the
                // countdown allows it, and the slide-end listener calls this only after the slide.
                // The request carries the typed mobile, the area code from accountLayout and the
                // fixed type "mobilecodelogin".
                SmsCodeParam smsCodeParam = new SmsCodeParam();
                smsCodeParam.setMobile(accountLayout.getContentText());
                smsCodeParam.setSmsCode(accountLayout.getSmsCode());
                smsCodeParam.setType("mobilecodelogin");
                loginPresenter.requestCheckMsg(smsCodeParam);
            }
        }
    }

    @WithTryCatchRuntime
    private void onCheckMsgVoiceClicked() {
        if (checkMsgLayout != null) {
            // 检查是否需要验证码验证（获取验证码操作）
            if (captchaMode && !captchaSlideDone) {
                // 验证码模式：先完成滑块验证
                ToastUtil.showToastShort(R.string.imgo_login_toast_slided_to_get_msg);
                return;
            }

            if (checkMsgLayout.isCountingDown()) {
                // 倒计时中，不允许获取
                ToastUtil.showToastShort(R.string.imgo_login_toast_check_msg_countdown);
                return;
            }

            if (!checkMsgLayout.isCheckButtonEnabled()) {
                // 按钮未启用
                ToastUtil.showToastShort(R.string.imgo_login_toast_check_msg_disable);
                return;
            }
            ImgoLoginPresenter loginPresenter = getPresenter();
            if (loginPresenter != null) {
                SmsCodeParam smsCodeParam = new SmsCodeParam();
                smsCodeParam.setMobile(accountLayout.getContentText());
                smsCodeParam.setSmsCode(accountLayout.getSmsCode());
                smsCodeParam.setType("mobilecodelogin");
                // The parameters are built the same way as for the text-message request; only the
                // presenter method differs.
                loginPresenter.requestCheckMsgVoice(smsCodeParam);
            }
        }
    }

    @WithTryCatchRuntime
    private void onLoginBtnClicked() {
        // Selection is set by the watcher, so taps before both fields are filled are silently
        // ignored.
        if (loginButton != null && loginButton.isSelected() && accountLayout != null && checkMsgLayout != null) {
            // The protocol box must be ticked; otherwise a note is shown and nothing is sent.
            if (!protocolCheckBox.isChecked()) {
                ToastUtil.showToastShort(R.string.imgo_login_protocol_note);
                return;
            }
            ImgoLoginPresenter loginPresenter = getPresenter();
            if (loginPresenter != null) {
                MobileLoginParam mobileLoginParam = new MobileLoginParam();
                mobileLoginParam.setMobile(accountLayout.getContentText());
                mobileLoginParam.setSmsCode(accountLayout.getSmsCode());
                mobileLoginParam.setCheckMsgCode(checkMsgLayout.getContentText());
                // The request carries the typed mobile, the area code from accountLayout and the
                // code typed into checkMsgLayout.
                loginPresenter.requestLoginMobileMessage(mobileLoginParam);
                // 上报点击登录pv
                if (passportReporter != null)
                    passportReporter.reportEvent("loginnew", 200, 0, 0, 1, 2);
            }
        }
    }


    @WithTryCatchRuntime
    private void onTouchIdLoginClick() {
        if (touchIdButton != null && getActivity() != null && getPresenter() != null) {
            // While a dialog is showing, further taps do nothing.
            if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
                return;
            }
            // 创建并显示指纹登录弹窗
            fingerprintDialog = new FingerprintAuthDialog(getActivity());
            fingerprintDialog.setListener(new FingerprintAuthDialog.AuthListener() {
                @Override
                public void onTouchLoginRequested() {
                    // The presenter is fetched again inside each callback rather than captured
                    // when the dialog opens.
                    if (getPresenter() != null) {
                        getPresenter().requestTouchLogin();
                    }
                }

                @Override
                public void onFingerprintAuthFailed() {
                    if (getPresenter() != null) {
                        // Failure and cancel both set login type 3 again, as set in
                        // onInitializeUI.
                        getPresenter().setLoginType(3);
                    }
                }

                @Override
                public void onCancel() {
                    if (getPresenter() != null) {
                        getPresenter().setLoginType(3);
                    }
                }
            });
            fingerprintDialog.show();
            // 上报点击登录pv
            if (passportReporter != null)
                passportReporter.reportEvent("loginnew", 200, 0, 0, 1, 2);
        }
    }

    private void callServicePhone() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Context context = BaseApplication.getContext();
        String number = context.getString(R.string.imgo_login_tips_service_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        CommonUtil.showActivity(context, intent);
    }


    @WithTryCatchRuntime
    private void onLoginModeClicked(int loginType) {
        // Without a network, only a toast is shown and the host is never asked to switch screens.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(getString(R.string.network_unavailable)); //检查网络
        } else if (getPresenter() != null) {
            com.cyvenor.ui.login.compat.contract.ImgoLoginView loginHost = getLoginHost();//返回登录宿主
            if (loginHost != null) {
                // Type 1 opens the mail login. Types accepted by LoginTypeUtil.isThirdPartyLogin
                // open the third-party login, and any other type is ignored.
                if (1 == loginType) {
                    loginHost.showLoginMail();//启动邮箱登录界面
                } else if (LoginTypeUtil.isThirdPartyLogin(loginType)) {
                    loginHost.showLoginThird(loginType);
                }
            }
        }
    }
}
