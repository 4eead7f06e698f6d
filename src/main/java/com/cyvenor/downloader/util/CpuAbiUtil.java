package com.cyvenor.downloader.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Device and process facts that the download engine reports and uses: the user agent, the
 * network, whether the app and the screen are on, the CPU, and the seconds left of the express
 * download trial.
 */
public final class CpuAbiUtil {

    private static volatile int sTrialTime = -1;

    private CpuAbiUtil() {
    }

    /** Seconds left of the express download trial; -1 when there is none. */
    public static int getTrialTime() {
        return sTrialTime;
    }

    public static void setTrialTime(int seconds) {
        sTrialTime = seconds;
    }

    /** Keeps the smaller of the known and the given remaining trial time. */
    public static void updateTrialTime(int seconds) {
        if (sTrialTime < 0 || seconds < sTrialTime) {
            sTrialTime = seconds;
        }
    }

    public static String getUA() {
        String ua = System.getProperty("http.agent");
        return TextUtils.isEmpty(ua) ? "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL : ua;
    }

    public static boolean isAppOnForeground() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isScreenOn() {
        Context context = BaseApplication.getContext();
        PowerManager manager = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isInteractive();
    }

    /** The network type: 1 Wi-Fi, 0 mobile, -1 none. */
    public static int getNetWorkType() {
        Context context = BaseApplication.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /** The mobile operator's name; empty when unknown. */
    public static String getMobileCompany() {
        Context context = BaseApplication.getContext();
        TelephonyManager manager = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getPrimaryCpuAbi(Context context) {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** The host of a url; empty when it has none. */
    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        int end = start;
        while (end < url.length() && "/:?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return url.substring(start, end);
    }

    /** The domains of a comma-separated list, without blanks. */
    public static List<String> parseDomainString(String domains) {
        List<String> result = new ArrayList<>();
        if (domains != null) {
            for (String domain : domains.split(",")) {
                if (!domain.trim().isEmpty()) {
                    result.add(domain.trim());
                }
            }
        }
        return result;
    }
}
