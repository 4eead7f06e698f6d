package com.cyvenor.push.registration;

import com.igexin.sdk.PushManager;
import com.rallerel.imgo.BaseApplication;

/**
 * The id under which the push service knows this device (its client id), "" before it has
 * registered.
 */
public final class RegistrationIdProvider {

    private RegistrationIdProvider() {
    }

    public static String getRegistrationId() {
        String id = PushManager.getInstance().getClientid(BaseApplication.getContext());
        return id == null ? "" : id;
    }
}
