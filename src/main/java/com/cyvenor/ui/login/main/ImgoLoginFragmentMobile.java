/*
 * Runs a login screen that takes a mobile number with an area code and a password. onInitializeUI
 * binds the views and sets the presenter's login type to 2. onInitializeData then loads the
 * area-code list, asks the presenter for area codes and fills the login-mode strip. A single text
 * watcher marks the login button selected when every visible field is non-empty. onLoginBtnClicked
 * treats that selected state as its gate, then checks the agreement box and hands a
 * PasswordLoginParam to the presenter. Mail and third-party modes are passed to the host view, and
 * onDestroyView releases the input widgets before calling super.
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
import com.cyvenor.lib.res.R;
import com.cyvenor.ui.login.model.LoginErrorInfo;
import com.cyvenor.ui.login.param.PasswordLoginParam;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginTypeUtil;
import com.cyvenor.ui.login.compat.contract.ImgoLoginView;
import com.cyvenor.ui.login.compat.contract.LoginView2;
import com.cyvenor.ui.login.widget.ImgoLoginAccountLayout;
import com.cyvenor.ui.login.widget.ImgoLoginPasswordLayout;
import com.cyvenor.ui.login.widget.LoginButton;
import com.cyvenor.ui.login.widget.LoginPartnerLayout;
import com.cyvenor.ui.login.widget.listener.ContentTextWatcher;
import com.cyvenor.ui.me.CustomizeTitleBar;

import java.util.List;

/**
 * Acts as the click listener for its own forgot-password, login and protocol views, and implements
 * LoginView2 through updateSmsCodeList.
 */
public class ImgoLoginFragmentMobile extends ImgoLoginFragmentBase
        implements View.OnClickListener, LoginView2 {
    public static final String TAG = "ImgoLoginFragmentMobile";

    /**
     * 标题栏
     */
    private CustomizeTitleBar mTitleBar;

    private ImgoLoginAccountLayout accountLayout;
    private ImgoLoginPasswordLayout passwordLayout;
    private View forgetPwdView;
    private LoginButton loginButton;
    private TextView protocolView;
    private TextView privacyView;
    private LoginPartnerLayout loginModeLayout;
    //协议勾选框
    private CheckBox checkBox;

    /**
     * Created in onInitializeData only when an activity is attached; otherwise it stays null,
     * which is why the login report checks it.
     */
    private PassportReporter passportReporter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_imgo_login_mobile;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        ImgoLoginPresenter presenter = getPresenter();
        // Returning here leaves every view field null, so the watcher, click handlers and
        // updateSmsCodeList all guard against null views.
        if (presenter == null) {
            return;
        }
        // 设置登录类型
        presenter.setLoginType(2);
        final ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }
        // Pushes the scroll area down by the status bar height; the cast requires the scroll
        // view's layout params to be margin params.
        ViewGroup.MarginLayoutParams scrollLayoutParams = (ViewGroup.MarginLayoutParams) ((ScrollView) rootView
                .findViewById(R.id.scrollLayout)).getLayoutParams();
        if (scrollLayoutParams != null) {
            scrollLayoutParams.topMargin = ScreenUtil
                    .getStatusBarHeight(BaseApplication.getContext());
        }
        //找到标题栏控件
        mTitleBar = (CustomizeTitleBar) rootView.findViewById(R.id.titleBar);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte value) {
                handleTitleBarClick(view, value);
            }
        });
        // 手机号、区号
        accountLayout = (ImgoLoginAccountLayout) rootView.findViewById(R.id.accountLayout);
        accountLayout.setMobileMode(true);
        // 密码
        passwordLayout = (ImgoLoginPasswordLayout) rootView.findViewById(R.id.passwordLayout);
        // 忘记密码
        forgetPwdView = rootView.findViewById(R.id.tvForgetPwd);
        forgetPwdView.setOnClickListener(this);
        // 登录按钮
        loginButton = (LoginButton) rootView.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);
        //账号、密码内容监听
        ContentTextWatcher watcher = new ContentTextWatcher() {
            @Override
            public void onContentTextChanged(@Nullable String content) {
                if (loginButton == null || accountLayout == null || passwordLayout == null) {
                    return;
                }
                boolean emptyAccount =
                        accountLayout.getVisibility() == View.VISIBLE &&
                                TextUtils.isEmpty(accountLayout.getContentText());
                boolean emptyPassword =
                        passwordLayout.getVisibility() == View.VISIBLE &&
                                TextUtils.isEmpty(passwordLayout.getContentText());
                //该逻辑只做非空检查
                loginButton.setSelected(!emptyAccount && !emptyPassword);
            }
        };
        accountLayout.setOnContentTextChangedListener(watcher);
        passwordLayout.setOnContentTextChangedListener(watcher);

        //用户协议
        protocolView = (TextView) rootView.findViewById(R.id.tvProtocol);
        protocolView.setOnClickListener(this);

        //隐私协议
        privacyView = (TextView) rootView.findViewById(R.id.tvProtocolPrivacy);
        privacyView.setOnClickListener(this);

        // 登录方式
        loginModeLayout = (LoginPartnerLayout) rootView.findViewById(R.id.loginModeLayout);
        loginModeLayout.setOnItemClickListener(new LoginPartnerLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onLoginModeClicked(position);
            }
        });

        // The agreement box is read only when login is pressed, and nothing reacts to it being
        // toggled.
        checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        passportReporter = PassportReporter.create(getActivity());
        // Fills the account layout with whatever area codes the data provider already holds,
        // before the area-code request below is sent.
        updateSmsCodeList();
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        // 请求区号
        presenter.requestSmsAreaCode();
        if (loginModeLayout == null) {
            return;
        }
        // An empty id list hides the login-mode strip; otherwise the ids are set first and
        // initView builds the items from them.
        List<Integer> idList = ImgoLoginDataProvider.getLoginTypeIds();
        if (idList.isEmpty()) {
            loginModeLayout.setVisibility(View.GONE);
        } else {
            loginModeLayout.setVisibility(View.VISIBLE);
            loginModeLayout.setDataList(idList);
            loginModeLayout.initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImgoLoginView loginHost = getLoginHost();
        if (loginHost == null) {
            return;
        }
        // Runs on every resume, so the host's current page name and id are reset whenever this
        // screen comes back to the front.
        loginHost.setCurrentPage("login_mgtv");
        loginHost.setCurrentPageId("49");
    }

    @Override
    public void onDestroyView() {
        // Each field is nulled after release, so a watcher or click callback arriving after
        // destruction hits the null guards and returns.
        if (accountLayout != null) {
            accountLayout.destroy();
            accountLayout = null;
        }
        if (passwordLayout != null) {
            passwordLayout.destroy();
            passwordLayout = null;
        }
        if (forgetPwdView != null) {
            forgetPwdView.setOnClickListener(null);
            forgetPwdView = null;
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(null);
            loginButton = null;
        }

        if (loginModeLayout != null) {
            loginModeLayout = null;
        }
        // super runs last, after this fragment's own widgets and listeners have been released.
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from views not listed here are ignored.
        int id = v.getId();
        if (id == R.id.tvForgetPwd) {
            onForgetClicked();
        } else if (id == R.id.btnLogin) {
            onLoginBtnClicked();
        } else if (id == R.id.tvProtocol) {
            showUserProtocol();
        } else if (id == R.id.tvProtocolPrivacy) {
            showPrivacyProtocol();
        }
    }

    @Override
    public void onLoginEvent(@NonNull LoginErrorInfo errorInfo) {
        super.onLoginEvent(errorInfo);
    }

    /**
     * 设置区号列表
     */
    @Override
    public void updateSmsCodeList() {
        // Does nothing before the views are bound or after onDestroyView, because accountLayout is
        // null in both cases.
        if (accountLayout == null) {
            return;
        }
        final ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }
        // 设置区号选项
        accountLayout.setSmsCodeList(dataProvider.getSmsCodeList());
    }

    /**
     * 切换登录方式
     */
    @WithTryCatchRuntime()
    private void onLoginModeClicked(int loginType) {
        // The network check comes first, so when offline every mode, mail included, only shows the
        // toast.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(getString(R.string.network_unavailable));
            return;
        }
        final ImgoLoginPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        // Type 1 opens mail login, types that LoginTypeUtil reports as third-party open that
        // login, and any other value does nothing; the presenter is only checked for null.
        ImgoLoginView loginHost = getLoginHost();
        if (loginHost != null) {
            // 1 为邮箱登录
            if (1 == loginType) {
                loginHost.showLoginMail();
            } else if (LoginTypeUtil.isThirdPartyLogin(loginType)) {
                loginHost.showLoginThird(loginType);
            }
        }
    }

    /**
     * 跳转忘记密码界面
     */
    @WithTryCatchRuntime()
    private void onForgetClicked() {
        final ImgoLoginPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        presenter.showForgetPasswordMobile();
    }

    /**
     * 发起登录
     */
    @WithTryCatchRuntime()
    private void onLoginBtnClicked() {
        // Checks run in order: the button's selected state (fields non-empty), then the views are
        // present, then the agreement box.
        if (loginButton == null || !loginButton.isSelected()) {
            return;
        }

        if (accountLayout == null || passwordLayout == null) {
            return;
        }

        // An unchecked agreement box shows the protocol note and sends no request.
        if (!checkBox.isChecked()) {
            ToastUtil.showToastShort(R.string.imgo_login_protocol_note);
            return;
        }

        final ImgoLoginPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        // The param takes the account text, the area code selected in the account layout and the
        // password text exactly as entered; nothing is trimmed here.
        PasswordLoginParam param = new PasswordLoginParam();
        param.setUserName(accountLayout.getContentText());
        param.setSmsCode(accountLayout.getSmsCode());
        param.setPassword(passwordLayout.getContentText());

        presenter.requestMobileLogin(param);
        // The event is reported as soon as the request is handed to the presenter, before any
        // result is known, and is skipped if the reporter was never created.
        if (null != this.passportReporter) {
            this.passportReporter.reportEvent("loginnew", 200, 0, 0, 1, 0);
        }
    }


}
