package com.cyvenor.ui.login.compat.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.ui.login.main.ImgoLoginPresenter;
import com.cyvenor.ui.login.model.LoginErrorInfo;

/**
 * The sign-in screen that hosts the sign-in pages: it switches between the pages, shows the
 * presenter's progress and results, and reports page views. The presenter and the pages call
 * some of its jobs under other names; those defaults hand them to the screen's own methods.
 */
public interface ImgoLoginView {

    @Nullable
    ImgoLoginPresenter getPresenter();

    void setLoadingVisible(boolean visible);

    void showLoginFingerprint();

    void showLoginHistory(boolean addToStack);

    void showLoginGateway(boolean addToStack);

    void showLoginMobileMessage(String phoneNum, boolean addToStack);

    void showLoginMobile(boolean addToStack);

    void showRebind(String mobile, String smsCode, String mail, boolean addStack);

    void showLoginMobileBinding(String phoneNum, boolean addToStack);

    void showLoginMail();

    void showLoginMail(boolean addToBackStack);

    void showLoginThird(int loginType);

    void showBindFingerprint();

    void reportNewPv(@Nullable String pageName);

    void reportPv(@Nullable String pageCode);

    void onFinish();

    void setFragmentLoading(boolean loading);

    void onLoginResult(@NonNull LoginErrorInfo entity);

    void onLoginCancelled();

    void onSmsCodeSent();

    void onVoiceCodeSent();

    /** The presenter found that the server wants the slide check (captcha) before a code is sent. */
    void showCaptcha(boolean enabled);

    /** The presenter has the list of areas that codes can be sent to. */
    void onSmsAreaCodeUpdated();

    default void showLoading(boolean visible) {
        setLoadingVisible(visible);
    }

    default void showExceptionInfo(@NonNull LoginErrorInfo entity) {
        onLoginResult(entity);
    }

    default void onLoginSuccess() {
        onFinish();
    }

    default void setPageName(@Nullable String pageName) {
        reportNewPv(pageName);
    }

    default void setLoginPage(@Nullable String pageName) {
        reportNewPv(pageName);
    }

    default void setCurrentPage(@Nullable String pageName) {
        reportNewPv(pageName);
    }

    default void setPageCode(@Nullable String pageCode) {
        reportPv(pageCode);
    }

    default void setPageId(@Nullable String pageCode) {
        reportPv(pageCode);
    }

    default void setCurrentPageId(@Nullable String pageCode) {
        reportPv(pageCode);
    }

    /** The carrier (one-tap) sign-in page is showing or has left. */
    default void setGatewayLoginMode(boolean gatewayMode) {
    }
}
