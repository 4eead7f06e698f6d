/*
 * Shows a login screen for the one account saved by ImgoLoginDataProvider, so the user can log in
 * again with its stored credentials or switch to another login method. onInitializeUI binds the
 * views and hands the saved record's login type to the presenter. onInitializeData then reloads
 * the record into loginInfo and loginType and sets the title and labels, which differ for
 * third-party and account logins. The login button routes by loginType to the host or the
 * presenter, and onResume reports page and conversion names built from the same type.
 * onDestroyView drops listeners and fields, so the null guards turn later clicks into no-ops.
 */
package com.cyvenor.ui.login.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.PassportReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.resource.lib.R;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.ui.login.model.LoginErrorInfo;
import com.cyvenor.ui.login.bean.LoginRecord;
import com.cyvenor.ui.login.param.PasswordLoginParam;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginTypeUtil;
import com.cyvenor.ui.login.gateway.GatewayLoginManager;
import com.cyvenor.ui.login.widget.LoginButton;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.login.compat.contract.ImgoLoginView;
import com.cyvenor.ui.login.compat.contract.LoginFragmentCallback;

/**
 * 记住密码的登录历史页面
 */

public final class ImgoLoginFragmentHistory extends ImgoLoginFragmentBase implements
        View.OnClickListener, LoginFragmentCallback {
    public static final String TAG = "ImgoLoginFragmentHistory";

    /**
     * Copied from the saved record in onInitializeData; it drives the labels, the login routing
     * and the report names, and stays 0 when no record exists.
     */
    private int loginType;

    private LoginButton loginButton;
    private TextView modeView;
    private TextView mTvNickName;
    private LoginButton switchButton;
    private TextView protocolView;
    private TextView privacyView;
    private CheckBox protocolCheckBox;
    private CustomizeTitleBar mTitleBar;

    /**
     * Re-read in onInitializeData rather than kept from onInitializeUI; a null value makes the
     * login button do nothing.
     */
    private LoginRecord loginInfo;
    private ImgoLoginPresenter presenter;
    private ImgoLoginDataProvider dataProvider;
    private PassportReporter reporter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_imgo_login_history;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);

        ImgoLoginPresenter presenter = getPresenter();
        LoginRecord cacheInfo = ImgoLoginDataProvider.getLoginHistory();

        // Without a presenter or a saved record, no view is bound, so every view field stays null
        // and the later null checks skip all UI work.
        if (presenter == null || cacheInfo == null) {
            return;
        }

        presenter.setLoginType(cacheInfo.getLoginType());

        ScrollView scrollLayout = view.findViewById(R.id.scrollLayout);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollLayout.getLayoutParams();
        if (params != null) {
            // Pushes the scroll content down by the status bar height so it does not sit under a
            // translucent status bar.
            int top = ScreenUtil.getStatusBarHeight(BaseApplication.getContext());
            params.topMargin = top;
        }

        mTitleBar = view.findViewById(R.id.titleBar);
        // Title bar actions are passed to the base class's handleTitleBarClick.
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View v, byte action) {
                handleTitleBarClick(v, action);
            }
        });

        modeView = view.findViewById(R.id.tvMode);
        mTvNickName = view.findViewById(R.id.tvNickName);

        loginButton = view.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);

        switchButton = view.findViewById(R.id.btnSwitch);
        switchButton.setOnClickListener(this);

        protocolView = view.findViewById(R.id.tvProtocol);
        protocolView.setOnClickListener(this);

        privacyView = view.findViewById(R.id.tvProtocolPrivacy);
        privacyView.setOnClickListener(this);

        protocolCheckBox = view.findViewById(R.id.checkBox);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Without an attached activity, reporter, presenter and loginInfo stay null, and
        // onLoginBtnClicked then returns at its first guard.
        if (getActivity() == null) {
            return;
        }

        reporter = PassportReporter.create(getActivity());
        presenter = getPresenter();
        dataProvider = getDataProvider();
        loginInfo = ImgoLoginDataProvider.getLoginHistory();
        if (loginInfo == null) {
            return;
        }

        loginType = loginInfo.getLoginType();

        // Third-party records show the provider title and third-party wording; any other type
        // shows the nickname label and the plain history wording.
        if (LoginTypeUtil.isThirdPartyLogin(loginType)) {
            if (modeView != null) {
                modeView.setText(LoginTypeUtil.getThirdPartyTitle(loginType));
            }
            if (mTitleBar != null) {
                mTitleBar.setTitleText(R.string.imgo_login_title_login_history_third);
            }
            if (loginButton != null) {
                loginButton.setText(R.string.imgo_login_history_login_third);
            }
        } else {
            if (modeView != null) {
                modeView.setText(R.string.imgo_login_nickname);
            }
            if (mTitleBar != null) {
                mTitleBar.setTitleText(R.string.imgo_login_title_login_history);
            }
            if (loginButton != null) {
                loginButton.setText(R.string.imgo_login_history_login);
            }
        }

        String nickName = loginInfo.getNickName();

        if (mTvNickName != null) {
            // An empty or null nickname hides the row instead of showing a blank line.
            if (TextUtils.isEmpty(nickName)) {
                mTvNickName.setVisibility(View.GONE);

            } else {
                mTvNickName.setVisibility(View.VISIBLE);
                mTvNickName.setText(nickName);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reporting runs on every resume, so returning to this page reports the page view and
        // conversion again.
        reportPv();
        reportCv();
    }

    @Override
    public void onDestroyView() {
        // Each view is detached and nulled here, so a callback that arrives after the view is gone
        // finds null fields and does nothing.
        if (mTitleBar != null) {
            mTitleBar.destroy();
            mTitleBar = null;
        }

        if (loginButton != null) {
            loginButton.setOnClickListener(null);
            loginButton = null;
        }

        if (switchButton != null) {
            switchButton.setOnClickListener(null);
            switchButton = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btnLogin) {
            onLoginBtnClicked();
        } else if (id == R.id.btnSwitch) {
            onLoginOtherClicked();
        } else if (id == R.id.tvProtocol) {
            showUserProtocol();
        } else if (id == R.id.tvProtocolPrivacy) {
            showPrivacyProtocol();
        }
    }

    @Override
    public void onLoginEvent(@NonNull LoginErrorInfo result) {
        super.onLoginEvent(result);
        // The server message is always shown; code 26004 also clears the saved history by saving
        // null, so the next getLoginHistory returns no record.
        ToastUtil.showToastShort(result.getMessage());

        if (26004 == result.getCode()) {
            ImgoLoginDataProvider.saveLoginHistory(null);
        }
    }

    @WithTryCatchRuntime
    private void onLoginBtnClicked() {
        // Guards against both a skipped initialisation and a destroyed view.
        if(loginButton == null || presenter == null || loginInfo == null) {
            return;
        }

        Activity activity = getActivity();
        ImgoLoginView loginHost = getLoginHost();
        if(activity == null || loginHost == null) {
            return;
        }

        // Checks run in order: network first, then protocol consent, and only then a login
        // attempt.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(getString(R.string.network_unavailable));

        } else if(!protocolCheckBox.isChecked()) {
            ToastUtil.showToastShort(R.string.imgo_login_protocol_note);

        }else {
            // The parameter is built from the saved record before routing, but the third-party
            // branch does not use it.
            PasswordLoginParam param = new PasswordLoginParam();
            param.setUserName(loginInfo.getAccount());
            param.setPassword(loginInfo.getPassword());
            param.setSmsCode(loginInfo.getSmsCode());

            if (LoginTypeUtil.isThirdPartyLogin(loginType)) {
                // Third-party logins are handed to the host, which shows the provider flow for the
                // saved type instead of sending the stored credentials.
                loginHost.showLoginThird(loginInfo.getLoginType());

            } else if (2 == loginType) {
                //手机号码登录
                presenter.requestMobileLogin(param);

            } else {
                presenter.requestLogin(param);
            }

            // The login event is reported once for each attempt that gets past the network and
            // consent checks, whichever branch was taken.
            if (reporter != null) {
                reporter.reportEvent("loginnew", 200, 0, 0, 1, 0);
            }
        }
    }

    @WithTryCatchRuntime
    private void onLoginOtherClicked() {
        ImgoLoginView loginHost = getLoginHost();
        if (loginHost != null) {
            // Prefers the quick gateway login when the manager reports it is available, and
            // otherwise opens the SMS login with an empty prefilled number.
            if (GatewayLoginManager.getInstance().isQuickLoginAvailable()) {
                loginHost.showLoginGateway(true);

            } else {
                loginHost.showLoginMobileMessage("", true);
            }
        }
    }

    @WithTryCatchRuntime
    private void reportPv() {
        final ImgoLoginView loginHost = getLoginHost();
        if (loginHost != null) {
            // Account logins get a fixed page name and code; third-party logins share code 8125
            // and take their name from the type.
            if (!LoginTypeUtil.isThirdPartyLogin(loginType)) {
                loginHost.setPageName("login_keychainPassword");
                loginHost.setPageCode("91");

            } else {
                loginHost.setPageCode("8125");

                String pageName = null;
                switch (loginType) {
                    case 3002:
                        pageName = "login_weixin";
                        break;

                    case 3004:
                        pageName = "login_xinlang";
                        break;

                    case 3001:
                        pageName = "login_tengxun";
                        break;

                    case 3005:
                        pageName = "login_facebook";
                        break;

                    case 3006:
                        pageName = "login_twitter";
                        break;

                    case 3007:
                        pageName = "login_google";
                        break;

                    case 3003:
                        pageName = "login_huawai";
                        break;

                    // For an unlisted type, pageName stays null and the host keeps its previous
                    // page name.
                    default:
                        break;
                }

                if (!TextUtils.isEmpty(pageName)) {
                    loginHost.setPageName(pageName);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void reportCv() {
        // Mirrors reportPv: account logins report under c_loginhistory, while third-party logins
        // report under c_logingthird with the same per-type names.
        if (!LoginTypeUtil.isThirdPartyLogin(loginType)) {
            ReportManager.getInstance().reportCv("c_loginhistory",
                    "login_keychainPassword", null);

        } else {
            String cvName = null;
            switch (loginType) {
                case 3002:
                    cvName = "login_weixin";
                    break;

                case 3004:
                    cvName = "login_xinlang";
                    break;

                case 3001:
                    cvName = "login_tengxun";
                    break;

                case 3005:
                    cvName = "login_facebook";
                    break;

                case 3006:
                    cvName = "login_twitter";
                    break;

                case 3007:
                    cvName = "login_google";
                    break;

                case 3003:
                    cvName = "login_huawai";
                    break;

                // An unlisted type leaves cvName null, and the report is still sent with that null
                // name.
                default:
                    break;
            }

            ReportManager.getInstance().reportCv("c_logingthird", cvName, null);
        }
    }
}
