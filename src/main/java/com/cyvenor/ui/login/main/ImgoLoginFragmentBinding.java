/*
 * Drives the phone-binding step of login: the user enters a mobile number with an area code, asks
 * for an SMS or voice check code, ticks the agreement and submits. Each action is packed into a
 * param object and handed to the presenter reached through the host. onInitializeUI sets the
 * presenter's login type and wires every view only when a presenter exists, so without one all
 * view fields stay null. onInitializeData then fills the area-code list, resumes the code
 * countdown and shows the other login modes. Each pause asks the presenter to clear the binding
 * token, and onDestroyView releases the two input layouts.
 */
package com.cyvenor.ui.login.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.resource.common.R;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginTypeUtil;
import com.cyvenor.ui.login.compat.contract.ImgoLoginView;
import com.cyvenor.ui.login.compat.contract.LoginView;
import com.cyvenor.ui.login.model.LoginErrorInfo;
import com.cyvenor.ui.login.param.MobileLoginParam;
import com.cyvenor.ui.login.param.SmsCodeParam;
import com.cyvenor.ui.login.widget.ImgoLoginAccountLayout;
import com.cyvenor.ui.login.widget.ImgoLoginCaptchaCheckLayout;
import com.cyvenor.ui.login.widget.ImgoLoginCheckLayout;
import com.cyvenor.ui.login.widget.LoginButton;
import com.cyvenor.ui.login.widget.LoginPartnerLayout;
import com.cyvenor.ui.login.widget.CheckClickedListener;
import com.cyvenor.ui.login.widget.listener.ContentTextWatcher;
import com.cyvenor.ui.me.CustomizeTitleBar;

import java.util.List;

/**
 * 绑定登录界面
 */
public class ImgoLoginFragmentBinding extends ImgoLoginFragmentBase implements View.OnClickListener, LoginView {
    public static final String TAG = "ImgoLoginFragmentBinding";


    /**
     * Holds the mobile number and its selected area code, which every request built here reads;
     * set to null in onDestroyView.
     */
    private ImgoLoginAccountLayout accountLayout;
    private LoginButton loginButton;
    /**
     * Check-code input with its send button and countdown; the watcher enables that button only
     * while the number is filled in.
     */
    private ImgoLoginCheckLayout checkMsgLayout;
    private ImgoLoginCaptchaCheckLayout captchaCheckLayout;
    /**
     * Must be ticked before onBindingLogin sends anything.
     */
    private CheckBox agreementCheckBox;
    /**
     * Shows the other login types the data provider lists, or is hidden when that list is empty.
     */
    private LoginPartnerLayout partnerLayout;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_imgo_login_mobile_binding;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        // All view setup sits inside this check, so with no host presenter none of the fields is
        // assigned and the null guards in later handlers make them do nothing.
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter != null) {
            // Tells the presenter this screen's login type is 3 before any request is made.
            presenter.setLoginType(3);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((ScrollView)rootView.findViewById(R.id.scrollLayout)).getLayoutParams();
            if (layoutParams != null) {
                // Pushes the scroll content down by the status bar height so it starts below the
                // bar.
                layoutParams.topMargin = ScreenUtil.getStatusBarHeight(BaseApplication.getContext());
            }
            //标题栏
            CustomizeTitleBar titleBar = (CustomizeTitleBar) rootView.findViewById(R.id.titleBar);
            // Title-bar taps go to the shared handler in the base class, which backs out or closes
            // the screen.
            titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener(){
                @Override
                public void onClick(View v, byte component) {
                    handleTitleBarClick(v,component);
                }
            });
            if (getActivity() != null) {
                FragmentManager fm = getFragmentManager();
                // The back arrow appears only when the fragment back stack has an entry to return
                // to; when this is the first screen it is hidden.
                if (fm != null && fm.getBackStackEntryCount() != 0) {
                    titleBar.setLeftIconVisible(View.VISIBLE);
                } else {
                    titleBar.setLeftIconVisible(View.GONE);
                }
            }

            accountLayout = (ImgoLoginAccountLayout) rootView.findViewById(R.id.accountLayout);
            accountLayout.setMobileMode(true);
            checkMsgLayout = (ImgoLoginCheckLayout) rootView.findViewById(R.id.checkMsgLayout);
            checkMsgLayout.setOnCheckClickedListener(new CheckClickedListener() {
                @Override
                public void onCheckClicked(boolean btnPressed) {
                    // Only a callback reporting the button as pressed sends a code request.
                    if (btnPressed) {
                        onCheckMsgClicked();
                    }
                }
            });

            // One watcher shared by both inputs recomputes both buttons from both inputs on every
            // change; an input that is not visible never counts as empty. Example: a number is
            // typed and the code is still empty, so the send button is enabled but the login
            // button is not selected; once a code is typed too, the login button becomes selected.
            ContentTextWatcher contentTextWatcher = new ContentTextWatcher() {
                @Override
                public void onContentTextChanged(@Nullable String input) {
                    // Text events can arrive before loginButton is assigned further down or after
                    // onDestroyView has nulled the layouts, so those calls are skipped.
                    if (loginButton == null || accountLayout == null || checkMsgLayout == null) {
                        // 防止异常情况
                        return;
                    }
                    final boolean accountEmpty = accountLayout.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(accountLayout.getContentText());
                    final boolean checkMsgEmpty = checkMsgLayout.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(checkMsgLayout.getContentText());

                    checkMsgLayout.setCheckTextBtnEnabled(!accountEmpty);
                    loginButton.setSelected(!accountEmpty && !checkMsgEmpty);
                }
            };

            // Registered on both inputs so editing either one refreshes the send and login buttons
            // together.
            accountLayout.setOnContentTextChangedListener(contentTextWatcher);
            checkMsgLayout.setOnContentTextChangedListener(contentTextWatcher);

            TextView tvVoiceCheck2 = (TextView) rootView.findViewById(R.id.tvCheckMsgVoice2);
            tvVoiceCheck2.setOnClickListener(this);
            // Shows the voice-code prompt in the given colour and underlined by wrapping the
            // string in HTML tags and parsing the result.
            tvVoiceCheck2.setText(Html.fromHtml(StringUtils.wrapperHtmlUnderlineTag(StringUtils.wrapperHtmlFontColorTag("#fc6020",getString(R.string.imgo_login_tips_check_msg_voice2)))));

            loginButton = (LoginButton) rootView.findViewById(R.id.btnBindingLogin);
            loginButton.setOnClickListener(this);

            TextView tvSwitchMode = (TextView) rootView.findViewById(R.id.ivSwitchMode);
            tvSwitchMode.setOnClickListener(this);

            ((TextView) rootView.findViewById(R.id.tvProtocol)).setOnClickListener(this);
            ((TextView) rootView.findViewById(R.id.tvProtocolPrivacy)).setOnClickListener(this);

            partnerLayout = (LoginPartnerLayout) rootView.findViewById(R.id.loginModeLayout);
            partnerLayout.setOnItemClickListener(new LoginPartnerLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int loginType) {
                    onLoginModeClicked(loginType);
                }
            });

            agreementCheckBox = (CheckBox) rootView.findViewById(R.id.checkBox);

        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle bundle) {
        super.onInitializeData(bundle);
        // Runs only with an activity and a presenter, the same condition under which
        // onInitializeUI assigned checkMsgLayout and partnerLayout used here.
        if (getActivity() != null) {
            // Shows the area codes the data provider already holds before a fresh list is
            // requested.
            updateSmsCodeList();
            ImgoLoginPresenter presenter = getPresenter();
            if (presenter != null) {
                // 刷新短信区号列表
                presenter.requestSmsAreaCode();
                checkMsgLayout.resumeCountdown();

                List<Integer> dataSet = ImgoLoginDataProvider.getLoginTypeIds();
                // With no other login types, the partner row is hidden; otherwise it gets the ids
                // and builds its items.
                if (dataSet.isEmpty()) {
                    partnerLayout.setVisibility(View.GONE);
                } else {
                    partnerLayout.setVisibility(View.VISIBLE);
                    partnerLayout.setDataList(dataSet);
                    partnerLayout.initView();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final ImgoLoginView loginView = getLoginHost();
        if (loginView != null) {
            // Reports a page view under both page keys every time the screen returns to the
            // foreground, not only the first time.
            loginView.reportNewPv("login_bindPhone");
            loginView.reportPv("8131");
        }
    }

    @Override
    public void onPause() {
        final ImgoLoginPresenter presenter = getPresenter();
        // On every pause, before the superclass call, the presenter is asked to clear the ticket
        // for the data provider's current binding token.
        if (presenter != null && presenter.getDataProvider() != null) {
            presenter.requestClearTicket(presenter.getDataProvider().getBindingToken());
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Nulling the fields after destroy makes the null guards in the watcher and the click
        // handlers skip any late callbacks.
        if (accountLayout != null) {
            accountLayout.destroy();
            accountLayout = null;
        }
        if (checkMsgLayout != null) {
            checkMsgLayout.destroy();
            checkMsgLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; a click from any id not listed is ignored.
        final int viewId = v.getId();

        if (viewId == R.id.tvCheckMsgVoice2) {
            onCheckMsgVoiceClicked();
        } else if (viewId == R.id.ivSwitchMode) {
            onSwitchClick();
        } else if (viewId == R.id.tvProtocol) {
            showUserProtocol();
        } else if (viewId == R.id.tvProtocolPrivacy) {
            showPrivacyProtocol();
        } else if (viewId == R.id.btnBindingLogin) {
            onBindingLogin();
        }
    }

    @Override
    public void onLoginEvent(@NonNull LoginErrorInfo loginErrorInfo) {
        super.onLoginEvent(loginErrorInfo);
    }

    @Override
    public void updateSmsCodeList() {
        // Does nothing until the account layout exists and the data provider can be reached; then
        // it replaces the area-code choices with the provider's list.
        if (accountLayout != null) {
            ImgoLoginDataProvider dataProvider = getDataProvider();
            if (dataProvider != null) {
                accountLayout.setSmsCodeList(dataProvider.getSmsCodeList());
            }
        }
    }

    @Override
    public void resetCheckMsgInput() {
        if (checkMsgLayout != null) {
            // Empties the code input and starts the default countdown on its send button.
            checkMsgLayout.setContentText("");
            checkMsgLayout.startDefaultCountdown();
        }
    }

    @Override
    public void clearCheckMsgInput() {
        if (checkMsgLayout != null) {
            // Same steps as resetCheckMsgInput: empty the code input and start the default
            // countdown.
            checkMsgLayout.setContentText("");
            checkMsgLayout.startDefaultCountdown();
        }
    }

    @Override
    public void onAgreementChanged(boolean agreed) {

    }

    @WithTryCatchRuntime
    private void onSwitchClick() {
        // Needs the account layout to exist, so it has no effect once the view is destroyed; it
        // asks the host to show the mobile login screen.
        if (accountLayout == null || getLoginHost() == null) {
            return;
        }
        getLoginHost().showLoginMobile(true);
    }

    @WithTryCatchRuntime
    private void onCheckMsgClicked() {
        if (accountLayout == null) {
            return;
        }
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter != null) {
            // The request carries the typed number, the selected area code and the fixed type
            // "mobilecodelogin".
            SmsCodeParam params = new SmsCodeParam();
            params.setMobile(accountLayout.getContentText());
            params.setSmsCode(accountLayout.getSmsCode());
            params.setType("mobilecodelogin");
            presenter.requestCheckMsg(params);
        }
    }

    @WithTryCatchRuntime
    private void onCheckMsgVoiceClicked() {
        if (checkMsgLayout == null) {
            return;
        }
        // A voice code is refused with its own toast while a countdown is running, and with
        // another while the send button is disabled because no number has been entered.
        if (checkMsgLayout.isCountingDown()) {
            ToastUtil.showToastShort(R.string.imgo_login_toast_check_msg_countdown);
            return;
        }

        if (!checkMsgLayout.isCheckButtonEnabled()) {
            ToastUtil.showToastShort(R.string.imgo_login_toast_check_msg_disable);
            return;
        }
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter != null) {
            // Same parameters as the SMS request, sent to the voice-code request instead.
            SmsCodeParam params = new SmsCodeParam();
            params.setMobile(accountLayout.getContentText());
            params.setSmsCode(accountLayout.getSmsCode());
            params.setType("mobilecodelogin");
            presenter.requestCheckMsgVoice(params);
        }
    }

    @WithTryCatchRuntime
    private void onBindingLogin() {
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter != null) {
            // Submission stops with a notice until the agreement box is ticked; nothing else is
            // checked here, and the presenter receives the raw inputs.
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.showToastShort(R.string.imgo_login_protocol_note);
                return;
            }
            // Carries the number, the area code and the entered check code.
            MobileLoginParam params = new MobileLoginParam();
            params.setMobile(accountLayout.getContentText());
            params.setSmsCode(accountLayout.getSmsCode());
            params.setCheckMsgCode(checkMsgLayout.getContentText());
            presenter.requestBindingLogin(params);
        }
    }

    @WithTryCatchRuntime
    private void onLoginModeClicked(int loginType) {
        // The network is checked first, so a tap while offline only shows a toast and opens
        // nothing.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(getString(R.string.network_unavailable));
            return;
        }

        ImgoLoginPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }

        final ImgoLoginView loginView = getLoginHost();
        if (loginView == null) {
            return;
        }

        // 1: 邮箱登录
        if (1 == loginType) {
            loginView.showLoginMail(false);
        } else if (LoginTypeUtil.isThirdPartyLogin(loginType)) {
            // Ids that LoginTypeUtil treats as third-party open that flow with the same id; any
            // other id is ignored.
            loginView.showLoginThird(loginType);
        }
    }
}
