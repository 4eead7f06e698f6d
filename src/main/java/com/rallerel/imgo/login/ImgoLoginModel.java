package com.rallerel.imgo.login;

import android.content.Context;
import android.support.annotation.aa;
import android.support.annotation.z;

import com.rallerel.imgo.login.bean.ImgoLoginHistory;
import com.rallerel.imgo.login.bean.ImgoLoginSmsCode;
import com.rallerel.imgo.login.bean.ImgoRegisterInfo;

import java.util.List;

public interface ImgoLoginModel {
    boolean isCheckPicLogin();
    boolean isCheckPicLoginByMobileMsg();
    boolean isCheckPicRegister();

    @aa
    String getEncryptionKey();

    void setEncryptionKey(@aa String encryptionKey);

    @aa
    String getUserTicket();

    void setUserTicket(@aa String userTicket);

    @aa
    String getAccount();

    void setAccount(@aa String account);

    @aa
    String getPassword();

    void setPassword(@aa String password);

    @aa
    String getSmsCode();

    void setSmsCode(@aa String smsCode);

    @z
    ImgoRegisterInfo getRegisterInfo();

    void resetRegisterInfo();

    @aa
    ImgoLoginHistory getLoginHistory();

    void saveLoginHistory(@aa ImgoLoginHistory loginHistory);

    @aa
    List<Integer> getLoginModeList();

    @z
    List<ImgoLoginSmsCode> getSmsCodeList(Context context);

    void setSmsCodeList(@aa List<ImgoLoginSmsCode> list);
}
