package com.cyvenor.ui.login.gateway;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserLoginEntity;

/**
 * Carrier (one-tap) sign-in: the carrier's SDK confirms the SIM's number and the user server
 * signs that number in. This build carries no carrier SDK, so no number is ever confirmed: quick
 * sign-in is unavailable, there is no auth bundle, and a login attempt ends as failed.
 */
public final class GatewayLoginManager {
    private static final GatewayLoginManager INSTANCE = new GatewayLoginManager();

    public interface LoginCallback {
        void onSuccess(UserLoginEntity userLoginEntity);

        void onFailed();
    }

    @Nullable
    private LoginCallback callback;
    private int from;

    public static GatewayLoginManager getInstance() {
        return INSTANCE;
    }

    /** Prepares the carrier's auth at start; without a carrier SDK there is nothing to prepare. */
    public void initCtAuth2() {
    }

    public boolean isQuickLoginAvailable() {
        return false;
    }

    /** The confirmed number and where sign-in was asked from; null while none is confirmed. */
    @Nullable
    public Bundle getAuthBundle() {
        return null;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public void setCallback(@Nullable LoginCallback callback) {
        this.callback = callback;
    }

    public void login() {
        if (callback != null) {
            callback.onFailed();
        }
    }
}
