package com.cyvenor.support;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyvenor.support.permission.PermissionCallback;
import com.cyvenor.support.permission.PermissionFactory;
import com.cyvenor.support.screen.ScreenOrientationHandler;
import com.cyvenor.support.statusbar.StatusBarSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out the screen supports by type: 2 the status bar (StatusBarSupport), 3 full screen
 * (ScreenOrientationHandler), 4 the permission checker (PermissionChecker); other types have none (null).
 */
public final class PermissionHelper {

    public static final int TYPE_STATUS_BAR = 2;
    public static final int TYPE_SCREEN = 3;
    public static final int TYPE_PERMISSION = 4;

    private static final StatusBarSupport STATUS_BAR_SUPPORT = new StatusBarSupport();
    private static final ScreenOrientationHandler SCREEN_HANDLER = new ScreenOrientationHandler();

    private PermissionHelper() {
    }

    public static Object getSupport(Context context, int type) {
        switch (type) {
            case TYPE_STATUS_BAR:
                return STATUS_BAR_SUPPORT;
            case TYPE_SCREEN:
                return SCREEN_HANDLER;
            case TYPE_PERMISSION:
                return PermissionFactory.create();
            default:
                return null;
        }
    }

    // The names under which callers ask for the same supports.
    public static Object getHandler(Context context, int type) {
        return getSupport(context, type);
    }

    public static Object obtain(Context context, int type) {
        return getSupport(context, type);
    }

    public static Object obtainChecker(Context context, int type) {
        return getSupport(context, type);
    }

    public static Object getChecker(Context context, int type) {
        return getSupport(context, type);
    }

    public static Object getPermissionChecker(Context context, int type) {
        return getSupport(context, type);
    }

    public static Object getStatusBarSupport(Context context, int type) {
        return getSupport(context, type);
    }

    /**
     * Hears a request for several permissions as a whole: onPermissionSuccess once all are granted,
     * onPermissionRefused with the refused ones otherwise; onPermissionHadGranted for each one that
     * was granted before.
     */
    public abstract static class PermissionCheckCallback implements PermissionCallback {

        private final Map<String, Integer> mAnswers = new LinkedHashMap<>();
        private int mExpected = -1;

        public abstract void onPermissionSuccess(String[] permissionName, int[] permissionResult);

        public abstract void onPermissionHadGranted(String permissionName);

        public abstract void onPermissionRefused(String[] permissionName);

        /** The number of permissions asked; the checker sets it before the answers come. */
        public void expect(int count) {
            mExpected = count;
            mAnswers.clear();
        }

        @Override
        public void onPermissionGranted(String permission, boolean first) {
            if (!first) {
                onPermissionHadGranted(permission);
            }
            answer(permission, PackageManager.PERMISSION_GRANTED);
        }

        @Override
        public void onPermissionRejected(String permission, boolean doNotAskAgain, boolean canRequest) {
            answer(permission, PackageManager.PERMISSION_DENIED);
        }

        private void answer(String permission, int result) {
            mAnswers.put(permission, result);
            if (mAnswers.size() < Math.max(mExpected, 1)) {
                return;
            }
            String[] names = mAnswers.keySet().toArray(new String[0]);
            int[] results = new int[names.length];
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                results[i] = mAnswers.get(names[i]);
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(names[i]);
                }
            }
            mAnswers.clear();
            if (refused.isEmpty()) {
                onPermissionSuccess(names, results);
            } else {
                onPermissionRefused(refused.toArray(new String[0]));
            }
        }
    }
}
