package com.teltenix.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserUtil;
import com.teltenix.ResourceIds;
import com.teltenix.ads.api.AdContext;

/**
 * The device and user facts that the ad SDK sends with its requests and uses for its layout,
 * read from the app.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceId() {
        return AppBaseInfoUtil.getDeviceId();
    }

    public static String getDeviceId(Context context) {
        return getDeviceId();
    }

    public static String getUuid() {
        return AppBaseInfoUtil.getUUId();
    }

    /** The id of this install's session with the ad server. */
    public static String getSuuid() {
        return AppBaseInfoUtil.getGUID();
    }

    public static String getUA() {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; imgo " + AppBaseInfoUtil.getVersionName();
    }

    /** Whether the signed-in user is a VIP, who gets no ads where the ad says so. */
    public static boolean isVip() {
        Context context = AdContext.getContext();
        return context != null && UserUtil.isVip(context);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = metrics(context);
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = metrics(context);
        return metrics == null ? 0 : metrics.heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : AdContext.getContext();
        return c == null ? null : c.getResources().getDisplayMetrics();
    }

    /** The picture shown while an ad's own resource loads. */
    public static int getLoadingImageRes() {
        return ResourceIds.DrawableRes.mgmi_ad_loading;
    }
}
