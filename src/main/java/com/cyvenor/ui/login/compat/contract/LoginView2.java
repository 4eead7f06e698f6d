package com.cyvenor.ui.login.compat.contract;

/**
 * The password sign-in page: it shows the area of the mobile number.
 */
public interface LoginView2 extends ImgoLoginFragmentCallback {

    /** The list of areas that codes can be sent to has changed. */
    void updateSmsCodeList();
}
