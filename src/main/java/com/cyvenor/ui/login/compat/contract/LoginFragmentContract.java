package com.cyvenor.ui.login.compat.contract;

import android.support.annotation.NonNull;

import com.cyvenor.ui.login.model.LoginErrorInfo;

/**
 * A sign-in page: told how each sign-in request ended.
 */
public interface LoginFragmentContract {
    void onLoginEvent(@NonNull LoginErrorInfo loginErrorInfo);
}
