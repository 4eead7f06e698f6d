/*
 * Runs the login screen's network flows: password, mobile-code, fingerprint and third-party
 * sign-in, SMS and voice code requests, phone binding, captcha checks and the area-code list. It
 * also opens web pages for help and agreements. Request methods check the task starter and usually
 * the network, sometimes set a pending flag and show loading, then post form fields; their
 * callbacks wrap each reply in a ReferenceHttpCallback.Result and pass it to a handle method. A
 * first-step login reply goes through handleUserLogin, which stores the ticket and calls
 * requestUserInfo; handleUserInfo then logs the user in, saves history and reports. The pending
 * flags are state shared by the loading, reporting and history code, so resetRequestStatus runs
 * only after those readers.
 */
package com.cyvenor.ui.login.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.rallerel.imgo.util.ApkUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.statistics.PassportReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.ui.login.base.LoginBasePresenter;
import com.cyvenor.ui.me.login.exception.MeLoginExceptionEntity;
import com.cyvenor.ui.login.model.LoginErrorInfo;
import com.cyvenor.ui.login.bean.LoginRecord;
import com.cyvenor.ui.login.bean.SmsAreaItem;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.login.compat.contract.ImgoLoginView;
import com.cyvenor.ui.login.entity.CaptchaSwitchEntity;
import com.cyvenor.ui.login.entity.OpenTouchEntity;
import com.cyvenor.ui.login.entity.SmsAreaCodeEntity;
import com.cyvenor.ui.login.entity.ThirdPartyAuthResult;
import com.cyvenor.ui.login.entity.UserMobileCodeEntity;
import com.cyvenor.ui.login.fingerprint.FingerprintAuthManager;
import com.cyvenor.ui.login.param.LoginParam;
import com.cyvenor.ui.login.param.MobileLoginParam;
import com.cyvenor.ui.login.param.PasswordLoginParam;
import com.cyvenor.ui.login.param.SmsCodeParam;
import com.cyvenor.ui.login.thirdparty.DingTalkLogin;
import com.cyvenor.ui.login.thirdparty.FacebookLogin;
import com.cyvenor.ui.login.thirdparty.HuaweiLogin;
import com.cyvenor.ui.login.thirdparty.SinaLogin;
import com.cyvenor.ui.login.thirdparty.TencentLogin;
import com.cyvenor.ui.login.thirdparty.ThirdPartyLogin;
import com.cyvenor.ui.login.thirdparty.ThirdPartyToken;
import com.cyvenor.ui.login.thirdparty.WebLogin;

import java.util.ArrayList;
import java.util.List;

public final class ImgoLoginPresenter
        extends LoginBasePresenter<ImgoLoginDataProvider, ImgoLoginView> {

    private static final String TAG = "ImgoLoginPresenter";

    /**
     * Value of Message.what posted by the third-party callback, so that onHandleMessage routes the
     * auth result to handleLoginThirdParty.
     */
    private static final int MSG_LOGIN_THIRD_PARTY = 1;

    /**
     * The view cast to Context in the constructor; it is read only there, to create
     * passportReporter.
     */
    private Context mContext;

    /**
     * One pending flag per in-flight request kind. toggleLoadingView shows the spinner while any
     * of them is set. reportLogin, reportGetVerify, updateLoginHistory and checkResult read them
     * to tell which login kind produced a reply, so they must still be set when those methods run.
     */
    private boolean touchLoginPending;
    private boolean passwordLoginPending;
    private boolean mobileLoginPending;
    private boolean smsCodePending;
    private boolean voiceCodePending;
    private boolean thirdPartyPending;
    /**
     * Stops requestSmsAreaCode from overlapping with itself. It is not part of the loading state,
     * and it is cleared in the finally block of handleSmsAreaCode.
     */
    private boolean smsAreaRequesting;
    /**
     * Login kind set through setLoginType. A value of 1 enables the domestic phone-binding detour
     * in handleUserLogin. It is the default type written to login history, and reportLogin uses it
     * when no pending flag overrides it; a value of -1 makes reportLogin call reportEvent with no
     * type.
     */
    private int loginType;
    /**
     * Source value passed into passport reports. checkShowBindPhone also checks it, and -1 skips
     * the bind-phone prompt.
     */
    private int reportSource;

    /**
     * The active third-party login, stored only when its startLogin returned true. It is destroyed
     * when a new requestLoginThirdParty starts and in onDestroy.
     */
    @Nullable
    private ThirdPartyLogin thirdPartyLogin;
    /**
     * Set to null in onDestroy. reportLogin and reportGetVerify return early when it is null, so
     * callbacks that arrive after destroy send no reports through it.
     */
    @Nullable
    private PassportReporter passportReporter;


    // 构造器
    public ImgoLoginPresenter(ImgoLoginDataProvider dataProvider,
                              ImgoLoginView view) {
        // The view must implement Context, because it is cast to Context to build the reporter;
        // any other view throws ClassCastException here.
        super(dataProvider, view);
        mContext = (Context) view;
        passportReporter = PassportReporter.create(mContext);
    }

    /**
     * Only records a login-entry behavior event; savedState is not read.
     */
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        VipEventHelper.reportBehaviorLoginEntry(BaseApplication.getContext());
    }

    /**
     * Third-party auth results arrive here as MSG_LOGIN_THIRD_PARTY messages from the callback set
     * in requestLoginThirdParty. Any other what value is ignored.
     */
    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_LOGIN_THIRD_PARTY:
                handleLoginThirdParty((ThirdPartyAuthResult) msg.obj);
                break;
        }
    }

    /**
     * After the base resume, checks whether a pending third-party login can continue with an
     * authorization code stored in ImgoLoginDataProvider.
     */
    @Override
    public void onResume() {
        super.onResume();
        handleThirdLoginOnResume();
    }

    /**
     * Destroys the active third-party login and drops the reporter before the base teardown, so
     * later callbacks find both cleared.
     */
    @Override
    public void onDestroy() {
        if (thirdPartyLogin != null) {
            thirdPartyLogin.destroy();
            thirdPartyLogin = null;
        }
        passportReporter = null;
        super.onDestroy();
    }

    /**
     * Activity results reach the third-party login only while thirdPartyPending is set. Once
     * resetRequestStatus clears that flag, results are no longer forwarded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (thirdPartyPending && thirdPartyLogin != null) {
            thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 指纹登录
     */
    @WithTryCatchRuntime
    public void requestTouchLogin() {
        // Fingerprint login. With no task starter or data provider it returns silently; with no
        // network it shows error -99993. The assignment inside the condition runs only when the
        // task starter is present.
        TaskStarter taskStarter = getTaskStarter();
        ImgoLoginDataProvider dataProvider;
        if (taskStarter == null || (dataProvider = getDataProvider()) == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            return;
        }
        // Set before sending, so that checkResult clears the fingerprint binding on code 26003 and
        // updateLoginHistory keeps the previous record's login type.
        touchLoginPending = true;
        toggleLoadingView();

        // Copies account, password and SMS code from the saved record into the provider, so
        // updateLoginHistory writes the same values back after success. With no record, the
        // provider keeps its current values.
        LoginRecord loginRecord = ImgoLoginDataProvider.getLoginHistory();
        if (loginRecord != null) {
            dataProvider.setAccount(loginRecord.getAccount());
            dataProvider.setPassword(loginRecord.getPassword());
            dataProvider.setSmsCode(loginRecord.getSmsCode());
        }
        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone", HttpParams.Type.BODY);
        params.put("touch_type", 1, HttpParams.Type.BODY);
        params.put("did", AppBaseInfoUtil.getDeviceId(), HttpParams.Type.BODY);

        // With no token data, touch_token is sent as null; the request still goes out.
        OpenTouchEntity.DataEntity tokenData = FingerprintAuthManager.getInstance().getTokenData();
        String token = tokenData == null ? null : tokenData.touch_token;
        params.put("touch_token", token, HttpParams.Type.BODY);
        // Success and failure both go to handleUserLogin. Failures are also reported to the UE/EC
        // channel with this request's trace object.
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/TouchLogin", params, new ImgoHttpCallBack<UserLoginEntity>() {
            @Override
            public void previewCache(UserLoginEntity data) {
            }

            @Override
            public void success(UserLoginEntity data) {
                handleUserLogin(new ReferenceHttpCallback.Result<>((UserLoginEntity) data, true));
            }

            @Override
            public void failed(@Nullable UserLoginEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                handleUserLogin(new ReferenceHttpCallback.FailureResult<>((UserLoginEntity) data, status, code, message));
                reportUEECLoginError(getTraceObject(), status, code, message);
            }
        });
    }

    /**
     * 手机号密码登录
     */
    @WithTryCatchRuntime
    public void requestMobileLogin(@Nullable PasswordLoginParam reqParam) {
        // Mobile plus password login. Checks run in order: task starter, network, data provider,
        // then parameter validity. An invalid parameter resets all pending flags, which also hides
        // loading.
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            return;
        }
        ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }
        if (!checkParam(reqParam)) {
            resetRequestStatus();
            return;
        }
        VipEventHelper.setBehaviorLoginType(1);
        passwordLoginPending = true;
        toggleLoadingView();

        // reqParam is non-null here because checkParam returned true. The credentials are stored
        // in the data provider so updateLoginHistory can save them after GetUserInfo succeeds.
        String account = reqParam.getUserName();
        String password = reqParam.getPassword();
        String smsCode = reqParam.getSmsCode();
        // Clears earlier third-party state so reportLogin and updateLoginHistory do not credit
        // this login to a third-party platform.
        thirdPartyPending = false;
        dataProvider.setAccount(account);
        dataProvider.setPassword(password);
        dataProvider.setSmsCode(smsCode);

        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone", HttpParams.Type.BODY);
        params.put("mobile", account, HttpParams.Type.BODY);
        params.put("password", password, HttpParams.Type.BODY);
        params.put("smscode", smsCode, HttpParams.Type.BODY);
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/MobileLogin", params, new ImgoHttpCallBack<UserLoginEntity>() {
            @Override
            public void previewCache(UserLoginEntity data) {
            }

            @Override
            public void success(UserLoginEntity data) {
                handleUserLogin(new ReferenceHttpCallback.Result<>((UserLoginEntity) data, true));
            }

            @Override
            public void failed(@Nullable UserLoginEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                handleUserLogin(new ReferenceHttpCallback.FailureResult<>((UserLoginEntity) data, status, code, message));
                reportUEECLoginError(getTraceObject(), status, code, message);
            }
        });
    }

    /**
     * 账号密码登录
     */
    @WithTryCatchRuntime
    public void requestLogin(@Nullable PasswordLoginParam reqParam) {
        // Username and password login, with the same guards as requestMobileLogin. The account is
        // sent as username and is also stored as the email, which requestBindingLogin later reads
        // to decide whether it reports by itself.
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            return;
        }
        ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }
        if (!checkParam(reqParam)) {
            resetRequestStatus();
            return;
        }
        VipEventHelper.setBehaviorLoginType(1);
        passwordLoginPending = true;
        toggleLoadingView();

        String account = reqParam.getUserName();
        String password = reqParam.getPassword();
        String smsCode = reqParam.getSmsCode();
        dataProvider.setAccount(account);
        thirdPartyPending = false;
        dataProvider.setEmail(account);
        dataProvider.setPassword(password);
        dataProvider.setSmsCode(smsCode);

        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone", HttpParams.Type.BODY);
        params.put("username", account, HttpParams.Type.BODY);
        params.put("password", password, HttpParams.Type.BODY);
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/Login", params, new ImgoHttpCallBack<UserLoginEntity>() {
            @Override
            public void previewCache(UserLoginEntity data) {
            }

            @Override
            public void success(UserLoginEntity data) {
                handleUserLogin(new ReferenceHttpCallback.Result<>((UserLoginEntity) data, true));
            }

            @Override
            public void failed(@Nullable UserLoginEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                handleUserLogin(new ReferenceHttpCallback.FailureResult<>((UserLoginEntity) data, status, code, message));
                reportUEECLoginError(getTraceObject(), status, code, message);
            }
        });
    }

    /**
     * 重新绑定该账号
     */
    @WithTryCatchRuntime
    public void requestReBind() {
        // Rebinds the account with the rtoken held by the data provider. No pending flag is set
        // and loading is not shown.
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            return;
        }
        final ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }

        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone", HttpParams.Type.BODY);
        params.put("rtoken", dataProvider.getRtoken());
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/MobileUpdateAccount", params, new ImgoHttpCallBack() {
            @Override
            public void previewCache(Object data) {
            }

            // On success, the mobile becomes the stored account and the password is cleared. The
            // view is then told login succeeded directly, without a GetUserInfo step or a history
            // save.
            @Override
            public void success(Object data) {
                dataProvider.setAccount(dataProvider.getMobile());
                dataProvider.setPassword(null);
                ImgoLoginView view = getView();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            // Failure only shows the server code and message; pending flags are left as they are.
            @Override
            public void failed(@Nullable Object data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                notifyExceptionInfo(new LoginErrorInfo(code, message));
            }
        });
    }

    /**
     * 绑定手机号登录
     */
    @WithTryCatchRuntime
    public void requestBindingLogin(@Nullable MobileLoginParam reqParam) {
        // Binds a mobile number for an account waiting to be bound, sending the binding token
        // saved by handleUserLogin as the ticket. No pending flag is set, so loading is not shown
        // for this request.
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            return;
        }
        ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }
        if (!checkParam(reqParam)) {
            resetRequestStatus();
            return;
        }

        String account = reqParam.getMobile();
        String smsCode = reqParam.getSmsCode();
        // Email is read before the provider changes. The callbacks send their own type-12 DoLogin
        // report only when it is empty.
        final String email = dataProvider.getEmail();
        dataProvider.setAccount(account);
        dataProvider.setPassword(null);
        dataProvider.setSmsCode(smsCode);

        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone", HttpParams.Type.BODY);
        params.put("ticket", dataProvider.getBindingToken());
        params.put("mobile", account, HttpParams.Type.BODY);
        params.put("smscode", smsCode, HttpParams.Type.BODY);
        params.put("mobilecode", reqParam.getMobileCode(), HttpParams.Type.BODY);
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/v1/RelateMobile", params, new ImgoHttpCallBack<UserLoginEntity>() {
            @Override
            public void previewCache(UserLoginEntity data) {
            }

            @Override
            public void success(UserLoginEntity data) {
                // The bound account then goes through handleUserLogin like the other logins, which
                // can lead on to GetUserInfo.
                handleUserLogin(new ReferenceHttpCallback.Result<>((UserLoginEntity) data, true));
                if (TextUtils.isEmpty(email)) {
                    //上报登录成功事件
                    PassportReporter.create(BaseApplication.getContext()).reportWithType("DoLogin", 12, 200, 0,
                            0, 0, reportSource);
                }
            }

            @Override
            public void failed(@Nullable UserLoginEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                if (TextUtils.isEmpty(email)) {
                    //上报登录失败事件
                    PassportReporter.create(BaseApplication.getContext()).reportWithType("DoLogin", 12, status, 0,
                            code, 0, reportSource);
                }
                handleUserLogin(new ReferenceHttpCallback.FailureResult<>((UserLoginEntity) data, status, code, message));
            }
        });
    }

    /**
     * 清除 ticket
     *
     * @param ticket 需要清除的 ticket
     */
    @WithTryCatchRuntime
    public void requestClearTicket(String ticket) {
        // Fire-and-forget request. Both callbacks ignore the outcome beyond the base failure
        // handling, and the view hears of it only when the network is unavailable.
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            return;
        }

        HttpParams httpParams = new ImgoHttpParams();
        httpParams.put("invoker", "hunantvphone", HttpParams.Type.BODY);
        httpParams.put("ticket", ticket, HttpParams.Type.BODY);
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/ClearTicket", httpParams, new ImgoHttpCallBack() {
            @Override
            public void previewCache(Object data) {
            }

            @Override
            public void success(Object data) {
            }

            @Override
            public void failed(@Nullable Object data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
            }
        });
    }

    /**
     * 手机号验证码登录
     */
    @WithTryCatchRuntime
    public void requestLoginMobileMessage(@Nullable MobileLoginParam reqParam) {
        // Mobile plus SMS code login. A null password is stored, so the history saved after
        // success holds no password for this account.
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            return;
        }
        ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }
        if (!checkParam(reqParam)) {
            resetRequestStatus();
            return;
        }
        // mobileLoginPending outranks the other flags in reportLogin, which reports this reply as
        // type 2 with loginFrom 1.
        mobileLoginPending = true;
        thirdPartyPending = false;
        toggleLoadingView();

        String account = reqParam.getMobile();
        String smsCode = reqParam.getSmsCode();
        dataProvider.setAccount(account);
        dataProvider.setPassword(null);
        dataProvider.setSmsCode(smsCode);

        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone", HttpParams.Type.BODY);
        params.put("mobile", account, HttpParams.Type.BODY);
        params.put("smscode", smsCode, HttpParams.Type.BODY);
        params.put("mobilecode", reqParam.getMobileCode(), HttpParams.Type.BODY);
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/MobileCodeLogin", params, new ImgoHttpCallBack<UserLoginEntity>() {
            @Override
            public void previewCache(UserLoginEntity data) {
            }

            @Override
            public void success(UserLoginEntity data) {
                handleUserLogin(new ReferenceHttpCallback.Result<>((UserLoginEntity) data, true));
            }

            @Override
            public void failed(@Nullable UserLoginEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                handleUserLogin(new ReferenceHttpCallback.FailureResult<>((UserLoginEntity) data, status, code, message));
                reportUEECLoginError(getTraceObject(), status, code, message);
            }
        });
    }

    /**
     * 第三方登录
     */
    @WithTryCatchRuntime
    public void requestLoginThirdParty(@Nullable final ThirdPartyLogin login) {
        // The previous third-party login is destroyed first, even when login is null, so a null
        // argument just cancels the current flow.
        if (thirdPartyLogin != null) {
            thirdPartyLogin.destroy();
            thirdPartyLogin = null;
        }
        if (login == null) {
            return;
        }
        // The callback only posts a message; handleLoginThirdParty runs later from
        // onHandleMessage.
        login.setCallback(new ThirdPartyLogin.ThirdPartyLoginCallback() {
            @Override
            public void onResult(ThirdPartyAuthResult paramResult) {
                sendMessage(obtainMessage(MSG_LOGIN_THIRD_PARTY, paramResult));
            }
        });
        // The return of startLogin decides whether the flow is tracked. On false, nothing is
        // stored and the pending flag is false. On true, the stored login source is cleared so
        // handleThirdLoginOnResume waits for a fresh code.
        thirdPartyPending = login.startLogin();
        if (thirdPartyPending) {
            ImgoLoginDataProvider.setLoginSource(null);
            thirdPartyLogin = login;
            toggleLoadingView();
        }
    }

    /**
     * 获取短信验证码
     */
    @WithTryCatchRuntime
    public void requestCheckMsg(@Nullable SmsCodeParam reqParam) {
        // Requests an SMS verification code. The mobile and code are passed to
        // saveLoginMobileAndSmsCode before the request is sent, whatever the outcome.
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            return;
        }
        if (getDataProvider() == null) {
            return;
        }
        if (!checkParam(reqParam)) {
            resetRequestStatus();
            return;
        }
        // reportGetVerify checks smsCodePending to choose VerifySMSGet over VerifyVoiceGet.
        smsCodePending = true;
        toggleLoadingView();

        String account = reqParam.getMobile();
        String smsCode = reqParam.getSmsCode();
        ImgoLoginDataProvider.saveLoginMobileAndSmsCode(account, smsCode);
        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone");
        params.put("mobile", account);
        params.put("smscode", smsCode);
        params.put("operation", reqParam.getType());
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/GetMobileCode", params, new ImgoHttpCallBack<UserMobileCodeEntity>() {
            @Override
            public void previewCache(UserMobileCodeEntity data) {
            }

            @Override
            public void success(UserMobileCodeEntity data) {
                handleCheckMsg(new ReferenceHttpCallback.Result<UserMobileCodeEntity>((UserMobileCodeEntity) data, true));
            }

            @Override
            public void failed(@Nullable UserMobileCodeEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                handleCheckMsg(new ReferenceHttpCallback.FailureResult<>((UserMobileCodeEntity) data, status, code, message));
                reportUEECLoginError(getTraceObject(), status, code, message);
            }
        });
    }

    /**
     * 获取语音验证码
     */
    @WithTryCatchRuntime
    public void requestCheckMsgVoice(@Nullable SmsCodeParam reqParam) {
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            return;
        }
        if (getDataProvider() == null) {
            return;
        }
        if (!checkParam(reqParam)) {
            resetRequestStatus();
            return;
        }
        // voiceCodePending keeps loading shown. reportGetVerify picks VerifyVoiceGet whenever
        // smsCodePending is not set.
        voiceCodePending = true;
        toggleLoadingView();

        String account = reqParam.getMobile();
        String smsCode = reqParam.getSmsCode();
        ImgoLoginDataProvider.saveLoginMobileAndSmsCode(account, smsCode);
        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone");
        params.put("mobile", account);
        params.put("smscode", smsCode);
        params.put("operation", reqParam.getType());
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/GetVoiceCode", params, new ImgoHttpCallBack<UserMobileCodeEntity>() {
            @Override
            public void previewCache(UserMobileCodeEntity data) {
            }

            @Override
            public void success(UserMobileCodeEntity data) {
                handleCheckVoice(new ReferenceHttpCallback.Result<UserMobileCodeEntity>((UserMobileCodeEntity) data, true));
            }

            @Override
            public void failed(@Nullable UserMobileCodeEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                handleCheckVoice(new ReferenceHttpCallback.FailureResult<>((UserMobileCodeEntity) data, status, code, message));
                reportUEECLoginError(getTraceObject(), status, code, message);
            }
        });
    }

    /**
     * 获取地区前缀号接口
     */
    @WithTryCatchRuntime
    public void requestSmsAreaCode() {
        TaskStarter taskStarter = getTaskStarter();
        // A call made while one is in flight returns at once, without showing loading or sending.
        // There is no network check in this method.
        if (taskStarter == null || smsAreaRequesting) {
            return;
        }
        smsAreaRequesting = true;

        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone");
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/GetSmsAreaCode", params, new ImgoHttpCallBack<SmsAreaCodeEntity>() {
            @Override
            public void previewCache(SmsAreaCodeEntity data) {
            }

            @Override
            public void success(SmsAreaCodeEntity data) {
                handleSmsAreaCode(new ReferenceHttpCallback.Result<SmsAreaCodeEntity>((SmsAreaCodeEntity) data, true));
            }

            @Override
            public void failed(@Nullable SmsAreaCodeEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                handleSmsAreaCode(new ReferenceHttpCallback.FailureResult<>((SmsAreaCodeEntity) data, status, code, message));
                reportUEECLoginError(getTraceObject(), status, code, message);
            }
        });
    }

    /**
     * 获取用户信息
     */
    @WithTryCatchRuntime
    final void requestUserInfo() {
        // Second step after handleUserLogin stores a ticket: fetches the profile for that ticket.
        // Unlike most request methods, it also resets the pending flags on its early errors,
        // because a login is already in progress with loading shown.
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            resetRequestStatus();
            return;
        }
        ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }
        // An empty or null ticket ends the login with error -99991 instead of sending a request.
        String ticket = dataProvider.getTicket();
        if (TextUtils.isEmpty(ticket)) {
            notifyExceptionInfo(new LoginErrorInfo(-99991));
            resetRequestStatus();
            return;
        }

        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone");
        params.put("ticket", ticket);
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/GetUserInfo", params, new ImgoHttpCallBack<UserLoginEntity>() {
            @Override
            public void previewCache(UserLoginEntity data) {
            }

            @Override
            public void success(UserLoginEntity data) {
                handleUserInfo(new ReferenceHttpCallback.Result<>((UserLoginEntity) data, true));
            }

            @Override
            public void failed(@Nullable UserLoginEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                handleUserInfo(new ReferenceHttpCallback.FailureResult<>((UserLoginEntity) data, status, code, message));
                reportUEECLoginError(getTraceObject(), status, code, message);
            }
        });
    }

    @WithTryCatchRuntime
    public void requestCaptchaSwitch(String userName, String smsCode) {
        // Asks whether the given user needs a captcha. No pending flag or loading is involved, and
        // the answer goes to handleCaptchaSwitch.
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            notifyExceptionInfo(new LoginErrorInfo(-99993));
            return;
        }
        ImgoLoginDataProvider dataProvider = getDataProvider();
        if (dataProvider == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone", HttpParams.Type.BODY);
        params.put("username", userName, HttpParams.Type.BODY);
        params.put("smscode", smsCode, HttpParams.Type.BODY);
        taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/IsNeedLoginCaptcha", params, new ImgoHttpCallBack<CaptchaSwitchEntity>() {
            @Override
            public void previewCache(CaptchaSwitchEntity data) {
            }

            @Override
            public void success(CaptchaSwitchEntity data) {
                handleCaptchaSwitch(new ReferenceHttpCallback.Result<CaptchaSwitchEntity>((CaptchaSwitchEntity) data, true));
            }

            @Override
            public void failed(@Nullable CaptchaSwitchEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                handleCaptchaSwitch(new ReferenceHttpCallback.FailureResult<>((CaptchaSwitchEntity) data, status, code, message));
                reportUEECLoginError(getTraceObject(), status, code, message);
            }
        });

    }

    @WithTryCatchRuntime
    final void handleCaptchaSwitch(@Nullable final ReferenceHttpCallback.Result<CaptchaSwitchEntity> result) {
        // The result is destroyed in the finally block on every path. A failure or a null entity
        // gives needCaptcha false, so the view gets showCaptcha(false) rather than an error.
        try {
            if (result == null) {
                return;
            }
            CaptchaSwitchEntity entity = result.getEntity();
            boolean needCaptcha = entity != null && entity.isNeed();
            ImgoLoginView view = getView();
            if (view == null) {
                return;
            }
            view.showCaptcha(needCaptcha);
        } finally {
            if (result != null) {
                result.destroy();
            }
        }
    }

    /**
     * Shared handler for first-step login replies. On error, it shows the error, reports through
     * reportLogin while the pending flags still describe the request, then clears them. On
     * success, it stores the ticket and calls requestUserInfo, and loading stays shown until
     * handleUserInfo finishes.
     */
    @WithTryCatchRuntime
    public void handleUserLogin(@Nullable final ReferenceHttpCallback.Result<UserLoginEntity> result) {
        try {
            LoginErrorInfo exceptionInfo = checkResult(result);
            if (exceptionInfo != null) {
                notifyExceptionInfo(exceptionInfo);
                reportLogin(result);
                resetRequestStatus();
                return;
            }
            ImgoLoginDataProvider dataProvider = getDataProvider();
            if (dataProvider == null) {
                return;
            }
            // checkResult returned null, so result is a success with a non-null entity. Its data
            // can still be null, and then both relateMobile and ticket are null.
            UserLoginEntity entity = result.getEntity();
            String relateMobile = (entity.data == null) ? null : entity.data.relate_mobile;
            String ticket  = (entity.data == null) ? null : entity.data.ticket;
            // 国内登录且账号未绑定手机号时，先进入手机号绑定
            if (loginType == 1 && !AppBaseInfoUtil.isOverSea() &&
                    TextUtils.isEmpty(relateMobile) && !TextUtils.isEmpty(ticket)) {
                // Example: loginType 1 on a domestic build with relate_mobile empty and a
                // non-empty ticket lands here. The ticket becomes the binding token for
                // requestBindingLogin, flags are cleared, and the binding screen opens. An empty
                // ticket skips this branch.
                ImgoLoginView view = getView();
                if(view != null){
                    dataProvider.setBindingToken(ticket);
                    resetRequestStatus();
                    view.showLoginMobileBinding(null,false);
                }
                return;
            }
            dataProvider.setTicket(ticket);
            requestUserInfo();
        } finally {
            if (result != null) {
                result.destroy();
            }
        }
    }

    /**
     * Final step of a login; the Huawei path also calls it directly with its login reply.
     * reportLogin runs for both success and failure before resetRequestStatus in finally, so it
     * still sees which kind was pending. handleLoginSuccess likewise saves history while the flags
     * are still set.
     */
    @WithTryCatchRuntime
    final void handleUserInfo(@Nullable final ReferenceHttpCallback.Result<UserLoginEntity> result) {
        try {
            LoginErrorInfo exceptionInfo = checkResult(result);
            if (exceptionInfo != null) {
                notifyExceptionInfo(exceptionInfo);
            } else if (result != null && result.getEntity() != null) {
                // The reply's data can be null. LoginUtil.login still receives it, and
                // handleLoginSuccess then does nothing.
                UserInfo userInfo = result.getEntity().data;
                LoginUtil.login(userInfo);
                handleLoginSuccess(userInfo);
            }
            reportLogin(result);
        } finally {
            resetRequestStatus();
            if (result != null) {
                result.destroy();
            }
        }
    }

    /**
     * reportGetVerify runs before the try, so smsCodePending is still set when it picks the event
     * name. The finally block then resets flags and destroys the result on every path. A null
     * entity is accepted, so a success with no body still counts as sent.
     */
    @WithTryCatchRuntime
    final void handleCheckMsg(@Nullable final ReferenceHttpCallback
            .Result<UserMobileCodeEntity> result) {
        reportGetVerify(result);
        try {
            LoginErrorInfo exceptionInfo = checkResult(result, true);
            if (exceptionInfo != null) {
                notifyExceptionInfo(exceptionInfo);
                return;
            }
            ImgoLoginView view = getView();
            if (view == null) {
                return;
            }
            view.onSmsCodeSent();
        } finally {
            resetRequestStatus();
            if (result != null) {
                result.destroy();
            }
        }
    }

    /**
     * Voice-code twin of handleCheckMsg, in the same order: report, check with a null entity
     * allowed, notify the view, then reset in finally.
     */
    @WithTryCatchRuntime
    final void handleCheckVoice(@Nullable final ReferenceHttpCallback
            .Result<UserMobileCodeEntity> result) {
        reportGetVerify(result);
        try {
            LoginErrorInfo exceptionInfo = checkResult(result, true);
            if (exceptionInfo != null) {
                notifyExceptionInfo(exceptionInfo);
                return;
            }
            ImgoLoginView view = getView();
            if (view == null) {
                return;
            }
            view.onVoiceCodeSent();
        } finally {
            resetRequestStatus();
            if (result != null) {
                result.destroy();
            }
        }
    }

    /**
     * Runs from the message path when a third-party login reports back. Flags are reset first,
     * which hides loading. Only mCode 1 with a token goes on; anything else shows error -99991
     * with the result's message.
     */
    @WithTryCatchRuntime
    private void handleLoginThirdParty(@Nullable final ThirdPartyAuthResult result) {
        resetRequestStatus();
        if (result == null || 1 != result.mCode) {
            notifyExceptionInfo(new LoginErrorInfo(-99991,
                    result == null ? null : result.mMessage));
            return;
        }
        ThirdPartyToken token = result.mToken;
        if (token == null) {
            notifyExceptionInfo(new LoginErrorInfo(-99991,
                    result.mMessage));
            return;
        }
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        // Pending is raised again, so loading shows during the server exchange. reportLogin and
        // updateLoginHistory then credit the login to thirdPartyLogin.
        thirdPartyPending = true;
        toggleLoadingView();

        HttpParams params = new ImgoHttpParams();
        // Platform 6 goes to requestHuaweiLogin with its own fields. Every other platform posts
        // the access-token fields built in this branch.
        if(thirdPartyLogin != null && 6 == thirdPartyLogin.getPlatform()) {
            requestHuaweiLogin(taskStarter, token);
        } else {
            LogUtil.i(ImgoLoginPresenter.class, "BuildConfig.INNER_TEST:false,appid:" + ApkUtil.getMetaData("qq.apk.key"));
            params.put("invoker", "hunantvphone", HttpParams.Type.BODY);
            params.put("rtype", token.rtype, HttpParams.Type.BODY);
            params.put("access_token", token.accessToken, HttpParams.Type.BODY);
            params.put("openid", token.openId, HttpParams.Type.BODY);
            params.put("expires_time", token.expiresTime, HttpParams.Type.BODY);
            params.put("access_token_secret", token.accessTokenSecret, HttpParams.Type.BODY);
            String url;
            // Two rtype values use the AbroadLogin endpoint. Any other rtype, null included, goes
            // to SdkLogin, because TextUtils.equals is false for null against a literal.
            if(TextUtils.equals(token.rtype, "facebook") || TextUtils.equals(token.rtype, "twitter")){
                url = "https://nuc.api.cyvenor.com/AbroadLogin";
            }else{
                url = "https://nuc.api.cyvenor.com/SdkLogin";
            }
            taskStarter.configure(true).startTask(url, params, new ImgoHttpCallBack<UserLoginEntity>() {
                @Override
                public void previewCache(UserLoginEntity data) {
                }

                @Override
                public void success(UserLoginEntity data) {
                    handleUserLogin(new ReferenceHttpCallback.Result<>((UserLoginEntity) data, true));
                }

                @Override
                public void failed(@Nullable UserLoginEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                    super.failed(data, status, code, message, error);
                    handleUserLogin(new ReferenceHttpCallback.FailureResult<>((UserLoginEntity) data, status, code, message));
                    reportUEECLoginError(getTraceObject(), status, code, message);
                }
            });
        }
    }

    /**
     * This reply goes straight to handleUserInfo, so there is no GetUserInfo call and no
     * phone-binding detour; the user data is taken from this reply's data field.
     */
    private void requestHuaweiLogin(TaskStarter taskStarter, @NonNull ThirdPartyToken token) {
        HttpParams params;
        params = new ImgoHttpParams();
        params.put("invoker", "hunantvphone", HttpParams.Type.BODY);
        params.put("rtype", token.rtype, HttpParams.Type.BODY);
        params.put("id_token", token.idToken, HttpParams.Type.BODY);
        params.put("openid", token.openId, HttpParams.Type.BODY);
        String url = "https://nuc.api.cyvenor.com/HuaweiLogin";
        taskStarter.configure(true).startTask(url, params, new ImgoHttpCallBack<UserLoginEntity>() {
            @Override
            public void previewCache(UserLoginEntity data) {
            }

            @Override
            public void success(UserLoginEntity data) {
                handleUserInfo(new ReferenceHttpCallback.Result<>((UserLoginEntity) data, true));
            }

            @Override
            public void failed(@Nullable UserLoginEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                super.failed(data, status, code, message, error);
                handleUserInfo(new ReferenceHttpCallback.FailureResult<>((UserLoginEntity) data, status, code, message));
                reportUEECLoginError(getTraceObject(), status, code, message);
            }
        });
    }

    /**
     * Called from onResume. resetRequestStatus first clears the pending flag and loading. For
     * platform 1, the flow continues only if a login source code has been stored: it sends the
     * code to SdkLogin, or else marks the login pending again so a later resume can retry. For
     * other platforms the flag stays cleared, while thirdPartyLogin stays set.
     */
    @WithTryCatchRuntime
    private void handleThirdLoginOnResume() {
        if (thirdPartyPending && thirdPartyLogin != null) {
            resetRequestStatus();
            if (1 == thirdPartyLogin.getPlatform()) {
                String code = ImgoLoginDataProvider.getLoginSource();
                if (!TextUtils.isEmpty(code)) {
                    // The code is consumed before sending, so a later resume cannot submit the
                    // same code again.
                    ImgoLoginDataProvider.setLoginSource(null);
                    TaskStarter taskStarter = getTaskStarter();
                    if (taskStarter == null) {
                        return;
                    }
                    // Restored after the reset above, so loading shows and reportLogin credits the
                    // reply to platform 1, which it maps to type 3.
                    thirdPartyPending = true;
                    toggleLoadingView();

                    HttpParams params = new ImgoHttpParams();
                    params.put("invoker", "hunantvphone", HttpParams.Type.BODY);
                    params.put("rtype", "wechat", HttpParams.Type.BODY);
                    params.put("code", code, HttpParams.Type.BODY);
                    taskStarter.configure(true).startTask("https://nuc.api.cyvenor.com/SdkLogin", params, new ImgoHttpCallBack<UserLoginEntity>() {
                        @Override
                        public void previewCache(UserLoginEntity data) {
                        }

                        @Override
                        public void success(UserLoginEntity data) {
                            handleUserLogin(new ReferenceHttpCallback.Result<>((UserLoginEntity) data, true));
                        }

                        @Override
                        public void failed(@Nullable UserLoginEntity data, int status, int code, @Nullable String message, @Nullable Throwable error) {
                            super.failed(data, status, code, message, error);
                            handleUserLogin(new ReferenceHttpCallback.FailureResult<>((UserLoginEntity) data, status, code, message));
                            reportUEECLoginError(getTraceObject(), status, code, message);
                        }
                    });
                } else {
                    // 尚未取到授权码，保持第三方登录状态
                    thirdPartyPending = true;
                }
            }
        }
    }

    /**
     * Turns the area-code reply into SmsAreaItem entries. An entry with no SMS code, or with
     * neither a name nor a short name, is skipped: one with a code and only a short name is kept,
     * while one with a name but an empty code is dropped. A reply whose entries are all filtered
     * out still replaces the provider's list with an empty one.
     */
    @WithTryCatchRuntime
    final void handleSmsAreaCode(@Nullable final ReferenceHttpCallback.Result<SmsAreaCodeEntity> result) {
        try {
            if (result == null) {
                return;
            }
            SmsAreaCodeEntity entity = result.getEntity();
            if (entity == null) return;
            if (entity.data == null || entity.data.isEmpty()) return;
            List<SmsAreaItem> list = new ArrayList<SmsAreaItem>();
            SmsAreaItem item;
            for (SmsAreaCodeEntity.DataEntity codeEntity : entity.data) {
                if (codeEntity == null || TextUtils.isEmpty(codeEntity.smsCode)) {
                    continue;
                }
                if (TextUtils.isEmpty(codeEntity.name) && TextUtils.isEmpty(codeEntity.short_name)) {
                    continue;
                }
                item = new SmsAreaItem();
                item.setName(codeEntity.name);
                item.setShortName(codeEntity.short_name);
                item.setSmsCode(codeEntity.smsCode);
                item.setMaxLength(codeEntity.length);
                list.add(item);
            }
            ImgoLoginDataProvider dataProvider = getDataProvider();
            if (dataProvider == null) return;
            dataProvider.setSmsCodeList(list);
            ImgoLoginView view = getView();
            if (view == null) return;
            view.onSmsAreaCodeUpdated();
        } finally {
            // Cleared on every path, including a null result or an empty reply, so
            // requestSmsAreaCode can run again.
            smsAreaRequesting = false;
            if (result != null) {
                result.destroy();
            }
        }
    }

    /**
     * Acts only for a non-null user. History is saved right away, while the caller's pending flags
     * are still set. The view notification and the bind-phone check are posted to the main thread.
     */
    @WithTryCatchRuntime
    private void handleLoginSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            VipEventHelper.reportBehaviorLoginSuccess(BaseApplication.getContext());
            final LoginRecord lastAccount = ImgoLoginDataProvider.getLoginHistory();
            updateLoginHistory(userInfo);
            UserInterfaceHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ImgoLoginView view = getView();
                    if (view != null) {
                        view.onLoginSuccess();
                    }
                    checkShowBindPhone();
                }
            });
        }
    }

    /**
     * Builds a history record from the data provider's stored account, password and SMS code plus
     * profile fields. The login type defaults to the loginType field, and the nickname is also
     * copied back into the provider.
     */
    @WithTryCatchRuntime
    private void updateLoginHistory(UserInfo userInfo) {
        if (userInfo != null) {
            ImgoLoginDataProvider dataProvider = getDataProvider();
            if (dataProvider == null) {
                return;
            }
            LoginRecord loginRecord = new LoginRecord();
            loginRecord.setAccount(dataProvider.getAccount());
            loginRecord.setAvatar(userInfo.getAvatar());
            loginRecord.setNickName(userInfo.nickname);
            dataProvider.setNickName(userInfo.nickname);
            loginRecord.setMobile(userInfo.relate_mobile);
            loginRecord.setSmsCode(dataProvider.getSmsCode());
            loginRecord.setPassword(dataProvider.getPassword());
            loginRecord.setUuid(userInfo.uuid);
            loginRecord.setLoginType(loginType);

            // A fingerprint login reads the existing history before saveLoginHistory overwrites it
            // below, so the record keeps the earlier login type.
            if (touchLoginPending) {
                if(ImgoLoginDataProvider.getLoginHistory() != null){
                    loginRecord.setLoginType(ImgoLoginDataProvider.getLoginHistory().getLoginType());
                }
            } else if (thirdPartyPending && thirdPartyLogin != null) {
                // The instanceof chain picks a constant per class; for example, a TencentLogin
                // records 3001. A third-party class not listed keeps the default loginType.
                if (thirdPartyLogin instanceof TencentLogin) {
                    loginRecord.setLoginType(3001);
                } else if (thirdPartyLogin instanceof WebLogin) {
                    loginRecord.setLoginType(3002);
                } else if (thirdPartyLogin instanceof SinaLogin) {
                    loginRecord.setLoginType(3004);
                } else if (thirdPartyLogin instanceof HuaweiLogin) {
                    loginRecord.setLoginType(3003);
                } else if (thirdPartyLogin instanceof DingTalkLogin) {
                    loginRecord.setLoginType(3006);
                } else if (thirdPartyLogin instanceof FacebookLogin) {
                    loginRecord.setLoginType(3005);
                }
            }
            ImgoLoginDataProvider.saveLoginHistory(loginRecord);
        }
    }

    /**
     * Shared parameter gate. A null or invalid param shows error -99992 and returns false, and
     * callers then reset the pending flags. Callers use the param only after this returns true.
     */
    @WithTryCatchRuntime
    private boolean checkParam(@Nullable final LoginParam param) {
        boolean valid = param != null && param.isValid();
        if (!valid) {
            notifyExceptionInfo(new LoginErrorInfo(-99992));
        }
        return valid;
    }

    /**
     * Variant that treats a successful reply with a null entity as an error.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    @WithTryCatchRuntime
    private LoginErrorInfo checkResult(@Nullable final ReferenceHttpCallback.Result result) {
        return checkResult(result, false);
    }

    /**
     * Maps a reply to an error, or to null when the reply is usable. A FailureResult yields its
     * server code and message, and some codes have side effects below. A null result, a result
     * whose isSuccess is false, or a null entity when not accepted gives -99991. Example: a
     * success Result with a null entity returns null only when acceptEntityNull is true.
     */
    @Nullable
    @WithTryCatchRuntime
    private LoginErrorInfo checkResult(@Nullable final ReferenceHttpCallback.Result result, final boolean acceptEntityNull) {
        LoginErrorInfo exceptionInfo = null;
        if (result instanceof ReferenceHttpCallback.FailureResult) {
            ReferenceHttpCallback.FailureResult failureResult = (ReferenceHttpCallback.FailureResult) result;
            int code = failureResult.getCode();
            exceptionInfo = new LoginErrorInfo(code, failureResult.getMessage());
            // For codes 623 and 624, account details from the reply's data are attached: rtoken,
            // relate_mobile, accounttype and the failure message, in the entity type that
            // showAbnormalLogin accepts.
            if (623 == code || 624 == code) {
                Object entity = result.getEntity();
                if (entity != null && entity instanceof UserLoginEntity) {
                    UserLoginEntity loginEntity = (UserLoginEntity) entity;
                    UserInfo info = loginEntity.data;
                    if (info != null) {
                        MeLoginExceptionEntity abnormalLoginInfo = new MeLoginExceptionEntity();
                        abnormalLoginInfo.setCode(code);
                        abnormalLoginInfo.setToken(info.rtoken);
                        abnormalLoginInfo.setMobile(info.relate_mobile);
                        abnormalLoginInfo.setAccountType(info.accounttype);
                        abnormalLoginInfo.setErrorMessage(((ReferenceHttpCallback.FailureResult) result).getMessage());
                        exceptionInfo.setAbnormalInfo(abnormalLoginInfo);
                    }
                }
            }
            // Codes 625, 626 and 26003 clear the saved login history. 26003 also clears the
            // fingerprint binding when the failing request was a fingerprint login.
            if (625 == code || 626 == code) {
                LoginUtil.clearLoginHistory();
            } else if (26003 == code) {
                // 指纹登录时同时清除指纹绑定
                if (touchLoginPending) {
                    FingerprintAuthManager.getInstance().clearBind();
                }
                LoginUtil.clearLoginHistory();
            }
        } else if (result == null || !result.isSuccess() || (!acceptEntityNull && result.getEntity() == null)) {
            // Example: a plain Result whose isSuccess is false gives -99991 even when its entity
            // is present.
            exceptionInfo = new LoginErrorInfo(-99991);
        }
        return exceptionInfo;
    }

    /**
     * Shows loading while any login or code flag is set and hides it otherwise; smsAreaRequesting
     * is not counted. Does nothing when there is no view.
     */
    @MainThread
    @WithTryCatchRuntime
    private void toggleLoadingView() {
        ImgoLoginView view = getView();
        if (view != null) {
            if (passwordLoginPending || mobileLoginPending || touchLoginPending ||
                    smsCodePending || voiceCodePending || thirdPartyPending) {
                view.showLoading(true);
            } else {
                view.showLoading(false);
            }
        }
    }

    /**
     * Clears every pending flag except smsAreaRequesting, then refreshes the loading view. Call it
     * only after the reporting and history code has read the flags.
     */
    @MainThread
    @WithTryCatchRuntime
    private void resetRequestStatus() {
        passwordLoginPending = false;
        mobileLoginPending = false;
        smsCodePending = false;
        voiceCodePending = false;
        thirdPartyPending = false;
        touchLoginPending = false;
        toggleLoadingView();
    }

    /**
     * The error is dropped when the view is already detached.
     */
    @MainThread
    @WithTryCatchRuntime
    private void notifyExceptionInfo(@NonNull final LoginErrorInfo exceptionInfo) {
        ImgoLoginView view = getView();
        if (view != null) {
            view.showExceptionInfo(exceptionInfo);
        }
    }

    // UE/EC上报错误
    @WithTryCatchRuntime
    final void reportUEECLoginError(HttpTraceObject traceObject, int httpStatus, int code, String info) {
        // Sends only when a trace object exists, and sets the scene on the shared event instance
        // before each report. Example: code 500, status 200 and info x give the text code:500
        // httpStatus:200 info:x.
        if (traceObject != null) {
            UEECReportEvent.getInstance().mScene = "my";
            UEECReportEvent.createEvent().reportUEEC("312001", "code:" + code + " httpStatus:" + httpStatus + " info:" + info, traceObject.getUrl(), String.valueOf(code), String.valueOf(httpStatus));
        }
    }

    /**
     * Reports a DoLogin outcome. Pending flags override the loginType field in this order: mobile,
     * then fingerprint, then third party. Mobile gives type 2 and fingerprint gives 16, both with
     * loginFrom 1. Third party uses loginFrom 2 and maps platforms 1 to 6 to types 3, 4, 5, 8, 7
     * and 14, so a pending platform-4 login reports type 8. With no flag set, loginFrom stays -1.
     */
    @WithTryCatchRuntime
    private void reportLogin(final ReferenceHttpCallback.Result<UserLoginEntity> result) {
        if (passportReporter == null) {
            return;
        }
        UserLoginEntity entity = (UserLoginEntity) result.getEntity();
        int loginFrom = -1;
        int loginType = this.loginType;
        if (mobileLoginPending) {
            loginType = 2;
            loginFrom = 1;
        } else if (touchLoginPending) {
            loginType = 16;
            loginFrom = 1;
        } else if (thirdPartyPending) {
            loginFrom = 2;
            switch (thirdPartyLogin.getPlatform()) {
                case 1:
                    loginType = 3;
                    break;
                case 2:
                    loginType = 4;
                    break;
                case 3:
                    loginType = 5;
                    break;
                case 4:
                    loginType = 8;
                    break;
                case 5:
                    loginType = 7;
                    break;
                case 6:
                    loginType = 14;
                    break;
            }
        }
        // Reports the entity's own code, or -1 when there is no entity. The HTTP status is 200
        // unless the reply is a FailureResult.
        int code = (entity == null) ? -1 : entity.code;
        int httpStatus = 200;
        if (result instanceof ReferenceHttpCallback.FailureResult) {
            httpStatus = ((ReferenceHttpCallback.FailureResult) result).getHttpStatus();
        }
        int source = CommonUtil.equalsSafely("DoLogin", "DoLogin") ? reportSource : 0;
        // A resulting type of -1 is reported through reportEvent without a type; any other value
        // goes through reportWithType.
        if (loginType == -1) {
            passportReporter.reportEvent("DoLogin", httpStatus, 0, code, loginFrom, source);
        } else {
            passportReporter.reportWithType("DoLogin", loginType, httpStatus, 0, code, loginFrom, source);
        }
    }

    @WithTryCatchRuntime
    private void reportGetVerify(@Nullable final ReferenceHttpCallback.Result<UserMobileCodeEntity> result) {
        // Reports a verification-code request as type 2, with the entity code or -1, and HTTP
        // status 200 unless it failed. The event name depends on smsCodePending, so this must run
        // before the flags are reset.
        if (passportReporter == null) {
            return;
        }
        String event = smsCodePending ? "VerifySMSGet" : "VerifyVoiceGet";
        UserMobileCodeEntity entity = result == null ? null : result.getEntity();
        int code = (entity == null) ? -1 : entity.code;
        int httpStatus = 200;
        if (result instanceof ReferenceHttpCallback.FailureResult) {
            httpStatus = ((ReferenceHttpCallback.FailureResult) result).getHttpStatus();
        }
        passportReporter.reportWithType(event, 2, httpStatus, 0, code, -1, reportSource);
    }

    /*
     * 处理账号异常的信息
     */
    @WithTryCatchRuntime
    public void showAbnormalLogin(@Nullable MeLoginExceptionEntity exceptionEntity) {
        // Opens the bind-phone web page for an account with an abnormal login. It picks the abroad
        // or domestic path from AreaManager and adds rtoken, relate_mobile and accounttype as
        // parameters. A null entity does nothing.
        if (exceptionEntity != null) {
            String path = null;
            if (AreaManager.getInstance().isAbroad()) {
                path = "https://app.hitv.com/passport/abroad/aphone/bindphone/index.html";
            } else {
                //国内版
                path = "https://app.hitv.com/passport/cn/aphone/bindphone/index.html";
            }

            HttpParams parmas = new ImgoHttpParams();
            parmas.put("rtoken", exceptionEntity.getToken());
            parmas.put("relate_mobile", exceptionEntity.getMobile());
            parmas.put("accounttype", exceptionEntity.getAccountType());
            String url = UrlUtil.addParams(path, parmas.getParams());
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open(BaseApplication.getContext());
        }
    }

    /*
     * 忘记密码
     */
    @WithTryCatchRuntime
    public boolean showForgetPasswordMobile() {
        // Opens the forgot-password page for mobile accounts, picked by region, through the
        // router. The parameter set passed to addParams is empty, and the method returns true.
        HttpParams parmas = new ImgoHttpParams();
        String path = null;
        if (AreaManager.getInstance().isAbroad()) {
            path = "https://app.hitv.com/passport/abroad/aphone/forgetpwd/index.html?forgetphone";
        } else {
            //国内版
            path = "https://app.hitv.com/passport/cn/aphone/forgetpwd/index.html?forgetphone";
        }

        String url = UrlUtil.addParams(path, parmas.getParams());
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open(BaseApplication.getContext());

        return true;
    }

    /*
     * 忘记密码
     */
    @WithTryCatchRuntime
    public boolean showForgetPasswordMail() {
        // Email variant of showForgetPasswordMobile, with the same region choice and return value.
        HttpParams parmas = new ImgoHttpParams();
        String path = null;
        if (AreaManager.getInstance().isAbroad()) {
            path = "https://app.hitv.com/passport/abroad/aphone/forgetpwd/index.html?forgetemail";
        } else {
            //国内版
            path = "https://app.hitv.com/passport/cn/aphone/forgetpwd/index.html?forgetemail";
        }
        String url = UrlUtil.addParams(path, parmas.getParams());
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open(BaseApplication.getContext());
        return true;
    }

    @WithTryCatchRuntime
    public boolean showProtocol() {
        // Chooses the agreement page with AppBaseInfoUtil.isOverSea, not the AreaManager.isAbroad
        // check used by the forgot-password pages, and returns true.
        if (AppBaseInfoUtil.isOverSea()) {
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", "https://app.cyvenor.com/protocol/zh-CHT/user.html").build().open(BaseApplication.getContext());
        } else {
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", "https://app.cyvenor.com/protocol/zh-CHS/user.html").build().open(BaseApplication.getContext());
        }
        return true;
    }

    @WithTryCatchRuntime
    public boolean showProtocolPrivacy() {
        // Privacy-statement counterpart of showProtocol, with the same overseas check.
        if (AppBaseInfoUtil.isOverSea()) {
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", "https://app.cyvenor.com/protocol/zh-CHT/privacy-protection-statement.html").build().open(BaseApplication.getContext());
        } else {
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", "https://app.cyvenor.com/protocol/zh-CHS/privacy-protection-statement.html").build().open(BaseApplication.getContext());
        }
        return true;
    }

    /**
     * Sets the login kind read by handleUserLogin, updateLoginHistory and reportLogin. Set it
     * before starting a request so the reply is classified with it.
     */
    public void setLoginType(int mLoginType) {
        this.loginType = mLoginType;
    }

    /**
     * Source used in passport reports; -1 also turns off checkShowBindPhone.
     */
    public void setReportSource(int reportSource) {
        this.reportSource = reportSource;
    }

    public int getReportSource() {
        return reportSource;
    }


    @WithTryCatchRuntime
    final void checkShowBindPhone() {
        // Runs on the main thread after onLoginSuccess. For any reportSource other than -1, an
        // overseas build whose session user has no linked mobile gets a RegTriggerBindMobile
        // report and the bind-phone page. The page path still follows AreaManager.isAbroad, which
        // is a separate check from isOverSea.
        if (reportSource != -1) {
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if ((userInfo == null || TextUtils.isEmpty(userInfo.relate_mobile)) && AppBaseInfoUtil.isOverSea()) {
                //海外用户未绑定手机号时跳转绑定手机页面
                PassportReporter.create(BaseApplication.getContext()).reportWithType("RegTriggerBindMobile", 1, 200, 0, -1, -1, reportSource);
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", AreaManager.getInstance().isAbroad() ? "https://app.hitv.com/passport/abroad/aphone/bindphone/index.html" : "https://app.hitv.com/passport/cn/aphone/bindphone/index.html").build().open(BaseApplication.getContext());
            }
        }
    }


}
