package com.cyvenor.support.permission;

import android.app.Activity;
import android.content.Context;

/**
 * Checks and asks for runtime permissions (PermissionHelper.getSupport(context, 4), or
 * PermissionFactory.create()).
 */
public interface PermissionChecker {

    boolean hasPermission(Context context, String permission);

    void requestPermission(Activity activity, String[] permissions, PermissionCallback callback);

    void openApplicationDetailsSettings(Context context);
}
