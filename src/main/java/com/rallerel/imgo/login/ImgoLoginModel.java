/*
 * Defines the login data layer: captcha switches, session credentials (encryption key, user
 * ticket, account, password, SMS code), registration info, saved login history, the available
 * login modes and the SMS code list.
 */
package com.rallerel.imgo.login;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

import com.rallerel.imgo.login.bean.ImgoLoginHistory;
import com.rallerel.imgo.login.bean.ImgoLoginSmsCode;
import com.rallerel.imgo.login.bean.ImgoRegisterInfo;

import java.util.List;

public interface ImgoLoginModel {
    boolean isCheckPicLogin();
    boolean isCheckPicLoginByMobileMsg();
    boolean isCheckPicRegister();

    @Nullable
    String getEncryptionKey();

    void setEncryptionKey(@Nullable String encryptionKey);

    @Nullable
    String getUserTicket();

    void setUserTicket(@Nullable String userTicket);

    @Nullable
    String getAccount();

    void setAccount(@Nullable String account);

    @Nullable
    String getPassword();

    void setPassword(@Nullable String password);

    @Nullable
    String getSmsCode();

    void setSmsCode(@Nullable String smsCode);

    /**
     * Must never return null, so callers can use it directly; ImgoLoginDataProvider meets this by
     * creating the object on first use.
     */
    @NonNull
    ImgoRegisterInfo getRegisterInfo();

    void resetRegisterInfo();

    @Nullable
    ImgoLoginHistory getLoginHistory();

    void saveLoginHistory(@Nullable ImgoLoginHistory loginHistory);

    @Nullable
    List<Integer> getLoginModeList();

    /**
     * Also must never return null, even when no list was set, which is why the context is needed
     * to build a default entry.
     */
    @NonNull
    List<ImgoLoginSmsCode> getSmsCodeList(Context context);

    void setSmsCodeList(@Nullable List<ImgoLoginSmsCode> list);
}
