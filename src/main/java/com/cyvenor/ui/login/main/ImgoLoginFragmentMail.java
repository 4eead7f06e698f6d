/*
 * Email and password login screen for accounts with a bound email. The account and password
 * layouts share one text watcher that selects the login button only when every visible field has
 * text. The login button checks that selection and the protocol checkbox before passing the typed
 * values to the presenter. "Forgot password" opens the email reset flow through the presenter, and
 * onDestroyView releases the layouts and listeners.
 */
package com.cyvenor.ui.login.main;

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
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.PassportReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.resource.lib.R;
import com.cyvenor.ui.login.compat.contract.ImgoLoginView;
import com.cyvenor.ui.login.compat.contract.MailLoginView;
import com.cyvenor.ui.login.model.LoginErrorInfo;
import com.cyvenor.ui.login.param.PasswordLoginParam;
import com.cyvenor.ui.login.widget.ImgoLoginAccountLayout;
import com.cyvenor.ui.login.widget.ImgoLoginPasswordLayout;
import com.cyvenor.ui.login.widget.LoginButton;
import com.cyvenor.ui.login.widget.listener.ContentTextWatcher;
import com.cyvenor.ui.me.CustomizeTitleBar;

/**
 * 绑定邮箱登录页面
 */

public final class ImgoLoginFragmentMail extends ImgoLoginFragmentBase implements
        View.OnClickListener, MailLoginView {
    public static final String TAG = "ImgoLoginFragmentMail";

    private View forgetPwdView;
    private LoginButton loginButton;

    private CustomizeTitleBar mTitleBar;
    private ImgoLoginAccountLayout accountLayout;
    private ImgoLoginPasswordLayout passwordLayout;
    private TextView protocolView;
    private TextView privacyView;
    private CheckBox protocolCheckBox;

    private PassportReporter reporter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_imgo_login_mail;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }

        // Sets type 1 on the presenter before any view is bound, so the presenter's type is set as
        // soon as this page builds its UI.
        presenter.setLoginType(1);
        ScrollView scrollLayout = view.findViewById(R.id.scrollLayout);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollLayout.getLayoutParams();
        if (params != null) {
            // Offsets the scroll content by the status bar height so it starts below a translucent
            // status bar.
            int top = ScreenUtil.getStatusBarHeight(BaseApplication.getContext());
            params.topMargin = top;
        }

        mTitleBar = view.findViewById(R.id.titleBar);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View v, byte action) {
                handleTitleBarClick(v, action);
            }
        });

        accountLayout = view.findViewById(R.id.accountLayout);
        // Switches the shared account input out of mobile-number mode so that it takes an email
        // address.
        accountLayout.setMobileMode(false);
        passwordLayout = view.findViewById(R.id.passwordLayout);

        forgetPwdView = view.findViewById(R.id.tvForgetPwd);
        forgetPwdView.setOnClickListener(this);

        loginButton = view.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);

        ContentTextWatcher watcher = new ContentTextWatcher() {
            @Override
            public void onContentTextChanged(@Nullable String text) {
                // The watcher can still fire while onDestroyView is nulling the fields, so it
                // stops when any of them is gone.
                if (loginButton == null || accountLayout == null || passwordLayout == null) {
                    return;
                }

                boolean accountEmpty = accountLayout.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(accountLayout.getContentText());

                boolean passwordEmpty = passwordLayout.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(passwordLayout.getContentText());

                // The selected state is the only check of the input; onLoginBtnClicked ignores
                // clicks while the button is not selected.
                loginButton.setSelected(!accountEmpty && !passwordEmpty);
            }
        };

        accountLayout.setOnContentTextChangedListener(watcher);
        passwordLayout.setOnContentTextChangedListener(watcher);

        protocolView = view.findViewById(R.id.tvProtocol);
        protocolView.setOnClickListener(this);

        privacyView = view.findViewById(R.id.tvProtocolPrivacy);
        privacyView.setOnClickListener(this);

        protocolCheckBox = view.findViewById(R.id.checkBox);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if (getActivity() != null) {
            reporter = PassportReporter.create(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final ImgoLoginView loginHost = getLoginHost();
        if (loginHost != null){
            // The page name and code are set on every resume, so coming back from another login
            // page puts this page's values back.
            loginHost.setPageName("login_email");
            loginHost.setPageCode("86");
        }
    }

    @Override
    public void onDestroyView() {
        // The layouts are destroyed and all fields nulled so that late callbacks hit the null
        // guards in the watcher and click handlers.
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
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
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
    public void onLoginEvent(@NonNull LoginErrorInfo result) {
        super.onLoginEvent(result);
    }

    @WithTryCatchRuntime
    private void onForgetClicked() {
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.showForgetPasswordMail();
        }
    }

    @WithTryCatchRuntime
    private void onLoginBtnClicked() {
        // Does nothing unless the watcher has selected the button, which means every visible field
        // has text.
        if (loginButton != null && loginButton.isSelected() &&
                accountLayout != null && passwordLayout != null) {

            // Without protocol consent, only a reminder toast is shown and no request is sent.
            if(!protocolCheckBox.isChecked()) {
                ToastUtil.showToastShort(R.string.imgo_login_protocol_note);

            } else {
                ImgoLoginPresenter presenter = getPresenter();
                if (presenter != null) {
                    PasswordLoginParam param = new PasswordLoginParam();
                    param.setUserName(accountLayout.getContentText());
                    param.setPassword(passwordLayout.getContentText());

                    // The typed values are sent without trimming or format checks; the result
                    // comes back through onLoginEvent.
                    presenter.requestLogin(param);

                    if (reporter != null) {
                        // The login event is reported only after a request has actually been sent
                        // to the presenter.
                        reporter.reportEvent("loginnew", 200, 0, 0, 1, 0);
                    }
                }
            }
        }
    }

}
