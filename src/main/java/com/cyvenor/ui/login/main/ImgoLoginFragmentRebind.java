/*
 * A rebind screen that shows a phone number and a mail number, both supplied through setters and
 * shown read-only, and asks the presenter to rebind once the user accepts the protocol.
 * onInitializeUI finds the views and wires the listeners, copying in the values passed to the
 * setters. onInitializeData then loads the area-code list and the list of other login modes. The
 * login button works only while a shared text watcher marks it selected, and a VIP account gets
 * the provider's message instead of a rebind. onDestroyView releases the field views, and every
 * handler checks for nulls so that late callbacks do nothing.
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
import com.cyvenor.res.login.R;
import com.cyvenor.ui.login.model.LoginErrorInfo;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginTypeUtil;
import com.cyvenor.ui.login.compat.contract.ImgoLoginView;
import com.cyvenor.ui.login.compat.contract.LoginView;
import com.cyvenor.ui.login.widget.ImgoLoginAccountLayout;
import com.cyvenor.ui.login.widget.LoginButton;
import com.cyvenor.ui.login.widget.LoginPartnerLayout;
import com.cyvenor.ui.login.widget.listener.ContentTextWatcher;
import com.cyvenor.ui.me.CustomizeTitleBar;

import java.util.List;

public class ImgoLoginFragmentRebind extends ImgoLoginFragmentBase implements View.OnClickListener, LoginView {
    public static final String TAG = "ImgoLoginFragmentRebind";

    /**
     * The setters must run before onInitializeUI, because mobile and mailNumber are copied into
     * the fields there; updateAccountInfo copies mobile in again later.
     */
    private String mobile;
    private String smsCode;
    private String mailNumber;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setMailNumber(String mailNumber) {
        this.mailNumber = mailNumber;
    }

    /**
     * These fields stay null if onInitializeUI returns early, which is why every later handler
     * checks them.
     */
    private CustomizeTitleBar mTitleBar;
    private ImgoLoginAccountLayout phoneNumberLayout;
    private ImgoLoginAccountLayout mailNumberLayout;
    private LoginButton loginButton;
    private TextView protocolText;
    private TextView privacyText;
    private LoginPartnerLayout partnerLayout;
    private CheckBox protocolCheckBox;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_imgo_login_rebind;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        ImgoLoginPresenter presenter = getPresenter();
        // Without a presenter or data provider, initialization stops here and leaves every view
        // field unassigned, so later null checks turn the clicks and data loading into no-ops.
        if (presenter == null) {
            return;
        }
        presenter.setLoginType(3);
        ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }
        ScrollView scrollView = rootView.findViewById(R.id.scrollLayout);
        // The cast assumes the ScrollView's parent gives it margin params. The top margin equals
        // the status bar height, so the content starts below the status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = ScreenUtil.getStatusBarHeight(BaseApplication.getContext());
        }
        mTitleBar = rootView.findViewById(R.id.titleBar);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View v, byte sType) {
                handleTitleBarClick(v, sType);
            }
        });

        phoneNumberLayout = rootView.findViewById(R.id.phone_number);
        phoneNumberLayout.setMobileMode(true);
        phoneNumberLayout.setContentText(mobile);
        // Both fields are disabled, so their text can come only from the setters and
        // updateAccountInfo, not from the user.
        phoneNumberLayout.setEnabled(false);
        mailNumberLayout = rootView.findViewById(R.id.mail_number);
        mailNumberLayout.setContentText(mailNumber);
        mailNumberLayout.setEnabled(false);
        loginButton = rootView.<LoginButton>findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);
        // One watcher serves both fields. The button counts as ready only when each visible field
        // has text, and a field that is not visible counts as filled. For example, phone visible
        // with text and mail GONE gives selected true, while phone visible and empty gives false.
        ContentTextWatcher textWatcher = new ContentTextWatcher() {
            @Override
            public void onContentTextChanged(@Nullable String s) {
                if (loginButton == null || phoneNumberLayout == null || mailNumberLayout == null) {
                    return;
                }
                boolean isEmpty = false;
                if (phoneNumberLayout.getVisibility() == View.VISIBLE) {
                    isEmpty = TextUtils.isEmpty(phoneNumberLayout.getContentText());
                }
                boolean isEmpty2 = false;

                if (mailNumberLayout.getVisibility() == View.VISIBLE) {
                    isEmpty2 = TextUtils.isEmpty(mailNumberLayout.getContentText());
                }
                loginButton.setSelected(!isEmpty && !isEmpty2);
            }
        };
        phoneNumberLayout.setOnContentTextChangedListener(textWatcher);
        mailNumberLayout.setOnContentTextChangedListener(textWatcher);
        protocolText = rootView.findViewById(R.id.tvProtocol);
        protocolText.setOnClickListener(this);
        privacyText = rootView.findViewById(R.id.tvProtocolPrivacy);
        privacyText.setOnClickListener(this);
        partnerLayout = rootView.findViewById(R.id.loginModeLayout);
        partnerLayout.setOnItemClickListener(new LoginPartnerLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int loginType) {
                onLoginModeClicked(loginType);
            }
        });
        // Hidden at first; onInitializeData shows it only if the list of login types is non-empty.
        partnerLayout.setVisibility(View.GONE);
        protocolCheckBox = (CheckBox) rootView.findViewById(R.id.checkBox);
        TextView textView = rootView.findViewById(R.id.imgo_login_rebind_already);
        // The message string is formatted with the provider's open id.
        textView.setText(getString(R.string.imgo_login_rebind_already, dataProvider.getOpenId()));

    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        PassportReporter.create(activity);
        // This runs before the presenter check, so the phone field receives the area-code list
        // even when no presenter is available.
        updateAccountInfo();
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        presenter.requestSmsAreaCode();  // 这一页需要区号
        List<Integer> loginTypeIds;
        loginTypeIds = ImgoLoginDataProvider.getLoginTypeIds();
        // partnerLayout is still null if onInitializeUI returned early, or it has been cleared by
        // onDestroyView.
        if (partnerLayout == null) {
            return;
        }

        // For example, an empty list keeps the partner row GONE, while a list of two ids makes it
        // VISIBLE, sets those ids and rebuilds its items.
        if (loginTypeIds.isEmpty()) {
            partnerLayout.setVisibility(View.GONE);
        } else {
            partnerLayout.setVisibility(View.VISIBLE);
            partnerLayout.setDataList(loginTypeIds);
            partnerLayout.initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImgoLoginView loginHost = getLoginHost();
        if (loginHost != null) {
            // The page name and id are set again on every resume, so returning from another page
            // restores them on the host.
            loginHost.setPageName("login_bindChange");
            loginHost.setPageId("8132");
        }
    }

    @Override
    public void onDestroyView() {
        // Each field layout is destroyed before its reference is dropped. The login button's
        // listener is removed first so the fragment is no longer reachable through it.
        if (phoneNumberLayout != null) {
            phoneNumberLayout.destroy();
            phoneNumberLayout = null;
        }
        if (mailNumberLayout != null) {
            mailNumberLayout.destroy();
            mailNumberLayout = null;
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(null);
            loginButton = null;
        }
        if (partnerLayout != null) {
            partnerLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id, and only the three views registered with this listener are
        // handled.
        int id = view.getId();
        if (id == R.id.btnLogin) {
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

    @Override
    public void updateAccountInfo() {
        if (phoneNumberLayout != null) {
            ImgoLoginDataProvider dataProvider = getDataProvider();
            if (dataProvider != null) {
                phoneNumberLayout.setSmsCodeList(dataProvider.getSmsCodeList());
                phoneNumberLayout.setContentText(mobile);
            }
        }
    }

    @WithTryCatchRuntime
    private void onLoginBtnClicked() {
        // The selected state set by the text watcher serves as the button's enabled flag, so a tap
        // while any visible field is empty is ignored.
        if (loginButton == null || !loginButton.isSelected() || phoneNumberLayout == null || mailNumberLayout == null) {
            return;
        }
        // protocolCheckBox is assigned in the same initialization pass as loginButton. Without the
        // checkbox ticked, only a reminder toast is shown.
        if (!protocolCheckBox.isChecked()) {
            ToastUtil.showToastShort(R.string.imgo_login_protocol_note);
            return;
        }
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }
        // A VIP account is not rebound, and the user sees whatever message the provider holds.
        if (dataProvider.isVip()) {
            ToastUtil.showToastShort(dataProvider.getMsg());
        } else {
            presenter.requestReBind();
        }
    }

    @WithTryCatchRuntime
    private void onLoginModeClicked(int loginType) {
        // Network availability is checked before anything else, so without a connection no login
        // page opens.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(getString(R.string.network_unavailable));
            return;
        }
        // The presenter is not used here, but its absence stops the switch.
        if (getPresenter() != null) {
            ImgoLoginView loginHost = getLoginHost();
            if (loginHost == null) {
                return;
            }
            // login type 1 is the mailbox login
            if (1 == loginType) {
                loginHost.showLoginMail(false);
            } else if (LoginTypeUtil.isThirdPartyLogin(loginType)) {
                loginHost.showLoginThird(loginType);
            }
        }
    }
}
