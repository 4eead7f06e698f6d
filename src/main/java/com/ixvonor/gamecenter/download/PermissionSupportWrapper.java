/*
 * Implements PermissionChecker by forwarding every call to an implementation from
 * PermissionFactory. That implementation is created in the constructor and re-created through
 * getSupport if the field is null. CallbackLite provides empty rejected and granted handlers so
 * subclasses override only the events they care about.
 */
package com.ixvonor.gamecenter.download;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.cyvenor.support.permission.PermissionCallback;
import com.cyvenor.support.permission.PermissionChecker;
import com.cyvenor.support.permission.PermissionFactory;

@TargetApi(23)
public class PermissionSupportWrapper implements PermissionChecker {
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static String PERMISSION_REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";

    /**
     * The empty bodies let a subclass ignore rejection or grant events without writing stubs.
     */
    public static abstract class CallbackLite implements PermissionCallback {
        @Override
        public void onPermissionRejected(String permission, boolean doNotAskAgain, boolean canRequest) {

        }

        @Override
        public void onPermissionGranted(String permission, boolean first) {

        }
    }

    private PermissionChecker mSupport;

    public PermissionSupportWrapper() {
        mSupport = PermissionFactory.create();
    }

    /**
     * Each forwarding method goes through this accessor, so a null delegate is replaced with a
     * fresh factory instance before use.
     */
    @NonNull
    public PermissionChecker getSupport() {
        if (mSupport == null) {
            mSupport = PermissionFactory.create();
        }
        return mSupport;
    }

    @Override
    public boolean hasPermission(Context ctx, String permission) {
        return getSupport().hasPermission(ctx, permission);
    }

    @Override
    public void requestPermission(Activity act, String[] permissions, PermissionCallback callback) {
        getSupport().requestPermission(act, permissions, callback);
    }

    @Override
    public void openApplicationDetailsSettings(Context act) {
        getSupport().openApplicationDetailsSettings(act);
    }

}
