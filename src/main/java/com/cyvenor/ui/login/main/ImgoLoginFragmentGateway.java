/*
 * Shows a one-tap carrier-gateway login screen built from the auth bundle held by the
 * GatewayLoginManager singleton, falling back to the mobile SMS login screen when there is no
 * bundle or the gateway login fails. onInitializeUI reads the bundle and binds the views, and
 * onInitializeData creates the reporters that onResume and the click handlers use. A login tap
 * requires the protocol checkbox to be ticked. It then registers a one-shot callback on the
 * manager and starts the login. Success goes to the presenter and failure to the SMS screen.
 */
package com.cyvenor.ui.login.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.PassportReporter;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.resource.shared.R;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.ui.login.gateway.GatewayLoginManager;
import com.cyvenor.ui.login.widget.LoginButton;
import com.cyvenor.ui.me.CustomizeTitleBar;

/**
 * 运营商网关一键登录页面
 */
public class ImgoLoginFragmentGateway extends ImgoLoginFragmentBase implements View.OnClickListener {
    public static final String TAG = "ImgoLoginFragmentGateway";
    private CustomizeTitleBar mTitleBar;
    private TextView mTvNickName;
    private CheckBox protocolCheckBox;
    private TextView protocolView;
    private TextView privacyProtocolView;
    private TextView serverClauseView;
    private LoginButton loginButton;
    private LoginButton switchModeButton;
    /**
     * Source code read from the bundle's "bundle_from" key (0 when absent), sent as a PV field on
     * every resume.
     */
    private int fromType;
    /**
     * Carrier code from the bundle; it selects the service clause text and link, and getCpid maps
     * it to the reported cpid.
     */
    private String operator;
    private PassportReporter passportReporter;
    private PVSourceEvent mPVSourceEvent;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_imgo_login_gateway;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Without a presenter nothing is bound, so every view field stays null.
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.setLoginType(4);
            // The bundle is shared state owned by the manager and is read once per UI
            // initialization.
            Bundle bundle = GatewayLoginManager.getInstance().getAuthBundle();
            // 如果没有bundle说明没有网关数据，界面只能跳到登录手机页面
            if (bundle == null) {
                gotoLoginMobileMsg();
            } else {
                // The phone number goes straight into the nickname view; it is shown as the bundle
                // stores it.
                fromType = bundle.getInt("bundle_from", 0);
                String phone = bundle.getString("bundle_security_phone");
                operator = bundle.getString("bundle_operator");
                ScrollView mScrollView = (ScrollView) contentView.findViewById(R.id.scrollLayout);
                // The scroll layout's top margin is set to the status bar height so content starts
                // below the status bar; if the layout params are not margin params, this cast
                // throws.
                ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) mScrollView.getLayoutParams());
                if (mlp != null) {
                    mlp.topMargin = ScreenUtil.getStatusBarHeight(BaseApplication.getContext());
                }

                mTitleBar = (CustomizeTitleBar) contentView.findViewById(R.id.titleBar);
                mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
                    @Override
                    public void onClick(View v, byte flag) {
                        handleTitleBarClick(v, flag);
                    }
                });

                mTvNickName = (TextView) contentView.findViewById(R.id.tvNickName);
                mTvNickName.setText(phone);

                loginButton = (LoginButton) contentView.findViewById(R.id.btnLogin);
                loginButton.setOnClickListener(this);
                switchModeButton = (LoginButton) contentView.findViewById(R.id.btnSwitch);
                switchModeButton.setOnClickListener(this);

                serverClauseView = (TextView)contentView.findViewById(R.id.tvServerClause);
                // For a null, empty or unmatched operator, the clause view keeps its layout text
                // and gets no click listener.
                if (!TextUtils.isEmpty(operator)) {
                    switch (operator) {
                        case "1":
                            serverClauseView.setText(R.string.cmcc_login_auth_clause_cmcc);
                            serverClauseView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MGRouter.Builder().create("/mgtv/WebActivity")
                                            .withString("url", "https://wap.cmpassport.com/resources/html/contract.html")
                                            .build().open(BaseApplication.getContext());
                                }
                            });
                            break;
                        // Codes "2" and "3" share the same clause text and agreement page.
                        case "2":
                        case "3":
                            serverClauseView.setText(R.string.cmcc_login_auth_clause_telecom);
                            serverClauseView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MGRouter.Builder().create("/mgtv/WebActivity")
                                            .withString("url", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true")
                                            .build().open(BaseApplication.getContext());
                                }
                            });
                            break;
                    }
                }
                // Both protocol links route through this fragment's onClick rather than their own
                // listeners.
                protocolView = (TextView)contentView.findViewById(R.id.tvProtocol);
                protocolView.setOnClickListener(this);
                privacyProtocolView = (TextView)contentView.findViewById(R.id.tvProtocolPrivacy);
                privacyProtocolView.setOnClickListener(this);

                // Login is gated on this box in onLoginClick.
                protocolCheckBox = (CheckBox) contentView.findViewById(R.id.checkBox);
            }
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // The reporters are only created while attached to an activity, so later calls null-check
        // them.
        if (null != getActivity()) {
            passportReporter = PassportReporter.create(getActivity());
            mPVSourceEvent = PVSourceEvent.createEvent(getActivity());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A null cpid from an empty operator is passed on unchanged to both PV reports.
        String cpid = getCpid();
        OldPvReportCompat.sendNewPvData("login_wangguan", cpid);
        if(mPVSourceEvent != null){
            mPVSourceEvent.sendPVData(String.valueOf(8103), cpid, "",
                    "", String.valueOf(fromType), "");
        }
        ReportManager.getInstance().reportCv("c_logingateway", "login_wangguan", null);
    }

    // 将运营商类型转换为上报用的cpid
    private String getCpid(){
        // Switch order does not matter: "2" gives "2", "3" gives "1", and any other non-empty code
        // (for example "1") falls to default and gives "3"; a null or empty operator returns null.
        String cpid = null;
        if (!TextUtils.isEmpty(operator)) {
            switch (operator) {
                default:
                    cpid = "3";
                    break;
                case "2":
                    cpid = "2";
                    break;
                case "3":
                    cpid = "1";
                    break;
            }
        }
        return cpid;
    }

    @WithTryCatchRuntime
    @Override
    public void onClick(View v) {
        // Dispatches by view id for the login, switch and two protocol views, all of which
        // register this fragment as their listener.
        int id = v.getId();
        if (id == R.id.btnLogin) {
            onLoginClick();
        } else if (id == R.id.btnSwitch) {
            onSwitchModeClick();
        } else if (id == R.id.tvProtocol) {
            showUserProtocol();
        } else if (id == R.id.tvProtocolPrivacy) {
            showPrivacyProtocol();
        }
    }

    @WithTryCatchRuntime
    private void onLoginClick() {
        // Returns before any login state or callback is touched, so an unticked box only shows a
        // toast.
        if (!protocolCheckBox.isChecked()) {
            ToastUtil.showToastShort(R.string.imgo_login_protocol_note);
            return;
        }
        // Gateway mode is set on the host before login starts and is cleared again in
        // gotoLoginMobileMsg when falling back.
        if (null != this.getLoginHost()) {
            this.getLoginHost().setGatewayLoginMode(true);
        }
        // The callback must be registered before login() so the result has a receiver.
        GatewayLoginManager.getInstance().setCallback(new GatewayLoginManager.LoginCallback() {
            @Override
            public void onSuccess(UserLoginEntity userLoginEntity) {
                // Clearing the callback first stops the singleton from keeping this fragment or
                // delivering a second result to it.
                GatewayLoginManager.getInstance().setCallback(null);
                if (getPresenter() != null) {
                    // Wraps the entity as a Result flagged true so the presenter treats it like a
                    // normal login response.
                    getPresenter().handleUserLogin(new ReferenceHttpCallback.Result<>(userLoginEntity, true));
                }
            }

            @Override
            public void onFailed() {
                // Failure also clears the callback, then shows a toast and moves to the SMS login
                // screen.
                GatewayLoginManager.getInstance().setCallback(null);
                ToastUtil.showToastShort(R.string.cmcc_login_failed);
                gotoLoginMobileMsg();
            }
        });

        // The report below fires right after the login starts, whatever its outcome.
        GatewayLoginManager.getInstance().login();

        if (passportReporter != null) {
            passportReporter.reportEvent("loginnew", 200, 0, 0, 1, 0);
        }
    }

    @WithTryCatchRuntime
    private void onSwitchModeClick() {
        // Unlike gotoLoginMobileMsg, this switch does not reset the host's gateway mode.
        if (null != this.getLoginHost()) {
            this.getLoginHost().showLoginMobileMessage("", true);
        }
        if (passportReporter != null) {
            // Reported as a switch to another login method, separate from the login tap's event.
            passportReporter.reportWithType("passbyOther", 9, 200, 0, 0, 2, 0);
        }
    }

    /**
     * Shared fallback used when there is no auth bundle or when gateway login fails; it turns
     * gateway mode off before showing the SMS screen with an empty phone.
     */
    @WithTryCatchRuntime
    final void gotoLoginMobileMsg() {
        if (null != this.getLoginHost()) {
            this.getLoginHost().setGatewayLoginMode(false);
            this.getLoginHost().showLoginMobileMessage("", true);
        }
    }
}
