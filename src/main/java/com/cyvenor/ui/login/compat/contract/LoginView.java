package com.cyvenor.ui.login.compat.contract;

/**
 * A sign-in page with a mobile number and a code sent to it (SMS sign-in, binding, re-binding).
 */
public interface LoginView extends ImgoLoginFragmentCallback {

    /** Empties the typed code and starts the send-again countdown. */
    default void clearCheckMsgInput() {
    }

    default void resetCheckMsgInput() {
        clearCheckMsgInput();
    }

    default void resetCheckMsgState() {
        clearCheckMsgInput();
    }

    default void setCaptchaMode(boolean enabled) {
    }

    /** The list of areas that codes can be sent to has changed. */
    default void refreshSmsCodeList() {
    }

    default void updateSmsCodeList() {
        refreshSmsCodeList();
    }

    default void onAgreementChanged(boolean agreed) {
    }

    default void updateAccountInfo() {
    }

    @Override
    default void onSmsCodeSent() {
        clearCheckMsgInput();
    }
}
