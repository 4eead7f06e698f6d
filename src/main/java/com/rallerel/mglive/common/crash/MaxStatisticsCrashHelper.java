/*
 * Turns a Throwable into a crash report. crash builds a helper around the throwable, and
 * statistics renders its stack trace to text, classifies it into a module by substring matches,
 * and gives up when the module is empty. Otherwise it gathers app, device, network and user fields
 * into a head map. The module, escaped trace, version code, device id, channel and the caller's
 * extra items go into a body map. Both maps are then passed to ReportManager.
 */
package com.rallerel.mglive.common.crash;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.rallerel.mglive.basic.service.toolkit.utils.AppInfoUtil;
import com.rallerel.mglive.basic.service.toolkit.utils.PrefsHelper;
import com.rallerel.mglive.common.AppContext;
import com.rallerel.mglive.net.client.ClientInfoUtil;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.report.ReportManager;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.utils.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

public class MaxStatisticsCrashHelper implements IProguard {
    /**
     * Package prefix that decides whether a trace counts at all; the player, detail and live
     * prefixes below all start with it, so they only matter for traces that already contain it.
     */
    private static final String TAG_CRASH_MGLIVE_PKG = "com.rallerel.mglive";
    private static final String TAG_CRASH_PLAYER = "com.rallerel.mglive.player";

    private static final String TAG_CRASH_DETAIL = "com.rallerel.mglive.stardetail";
    private static final String TAG_CRASH_LIVE = "com.rallerel.mglive.starlive";
    private static final String TAG_CRASH_APP = "com.rallerel.mglive.app";

    private static final String TAG_CRASH_IJK_NATIVE = "tv.danmaku.ijk.media.player";

    private static final String TAG_CRASH_OOM = "OutOfMemoryError";

    private final Throwable mThrowable;


    private static final String TAG_CRASH_HJ_QIHOO = "com.qihoo";
    private static final String TAG_CRASH_HJ_SDK = "com.huajiao";

    /**
     * Package-private; outside code goes through crash, which builds a fresh helper per throwable.
     */
    MaxStatisticsCrashHelper(Throwable throwable) {
        mThrowable = throwable;
    }

    public static void crash(Context context, HashMap<String, Object> items, Throwable throwable) {
        MaxStatisticsCrashHelper crashHelper = new MaxStatisticsCrashHelper(throwable);
        crashHelper.statistics(context, items);
    }

    private void statistics(Context context, HashMap<String, Object> items) {
        String stackTraceMessage = getStackTraceMessage(mThrowable);
        String model = getCrashModel(context, stackTraceMessage);
        // An empty module ends the method before any map is built, so traces without the package
        // prefix, and traces that failed to render, are never reported.
        if (TextUtils.isEmpty(model)) {
            return;
        }
        HashMap<String, Object> headItems = new HashMap<>();
        headItems.put("appKey", AppInfoUtil.getMetaData(AppContext.getInstance().getContext(), "APP_KEY"));
        headItems.put("appVersion", AppInfoUtil.getVersionName(context));
        headItems.put("osVersion", DeviceInfo.getOsVersion());
        headItems.put("device", DeviceInfo.getDeviceModel());
        headItems.put("client_ip", ClientInfoUtil.getClientIp());
        headItems.put("osType", "1");
        if (items == null) {
            items = new HashMap<>();
        }


        // SUPPORTED_ABIS and its 32- and 64-bit variants exist only from API 21, so older devices
        // report just the CPU_ABI and CPU_ABI2 values below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // 设备支持的abi架构
            String suppabis = shuzuToString(Build.SUPPORTED_ABIS);
            if (!TextUtils.isEmpty(suppabis)) {
                // ABI fields go into the caller's items, which are merged into the body later; a
                // null items map is replaced by an empty one above.
                items.put("SUPPORTED_ABIS", suppabis);
            }
            // 设备支持的32位abi架构
            String appabis32 = shuzuToString(Build.SUPPORTED_32_BIT_ABIS);
            if (!TextUtils.isEmpty(appabis32)) {
                items.put("SUPPORTED_32_BIT_ABIS", appabis32);
            }
            // 设备支持的64位abi架构
            String appabis64 = shuzuToString(Build.SUPPORTED_64_BIT_ABIS);
            if (!TextUtils.isEmpty(appabis64)) {
                items.put("SUPPORTED_64_BIT_ABIS", appabis64);
            }
        }

        String cpuAbi = Build.CPU_ABI;
        if (!TextUtils.isEmpty(cpuAbi)) {
            items.put("CPU_ABI", cpuAbi);
        }

        String cpuAbi2 = Build.CPU_ABI2;
        if (!TextUtils.isEmpty(cpuAbi2)) {
            items.put("CPU_ABI2", cpuAbi2);
        }

        headItems.put("uuid", UserInfoManager.getInstance().getUid());
        headItems.put("isLogin", UserInfoManager.getInstance().isLogin() ? "1" : "0");
        headItems.put("build", AppInfoUtil.getMetaData(context, "SDK_VERSION"));

        HashMap<String, Object> bodyItems = new HashMap<>();
        bodyItems.put("module", model);
        bodyItems.put("info", string2Json(stackTraceMessage));
        // The report config's values win when non-empty; otherwise the app's own version code and
        // DeviceInfo's id fill in.
        bodyItems.put("verCode", !TextUtils.isEmpty(ReportConfigManager.getInstance().getAver()) ? ReportConfigManager.getInstance().getAver() : AppInfoUtil.getVersionCode(context));
        bodyItems.put("did", !TextUtils.isEmpty(ReportConfigManager.getInstance().getDid()) ? ReportConfigManager.getInstance().getDid() : DeviceInfo.getDeviceId(context));
        bodyItems.put("ch", ReportConfigManager.getInstance().getChannel());
        // Merged last, so a caller key such as module or info replaces the value set above.
        bodyItems.putAll(items);
        ReportManager.getInstance().report(bodyItems, headItems);
    }

    /**
     * Joins the array with a bar after every element, trailing one included: {"arm64-v8a",
     * "armeabi-v7a"} gives "arm64-v8a|armeabi-v7a|". A null or empty array yields null, which the
     * callers' isEmpty checks skip.
     */
    private String shuzuToString(String[] suppabis) {
        String string=null;
        if (suppabis != null && suppabis.length > 0) {
            for (String aSuppabis : suppabis) {
                string = (string == null ? "" : string) + aSuppabis + "|";
            }
        }
        return string;
    }

    /**
     * Checks run in a fixed order and the first match wins: out-of-memory, then the qihoo or
     * huajiao prefixes, the IJK player package, detail, live (reported as pusher), player, then
     * app. For example, a trace holding both OutOfMemoryError and com.rallerel.mglive.player
     * yields oom. A trace without the package prefix gets an empty string whatever the host
     * package is.
     */
    @NonNull
    private String getCrashModel(Context activity, String info) {
        String model = "";
        String packageName = activity.getPackageName();
        if (isMgliveCrash(info)) {
            if (isOOM(info)) {
                model = "oom";
            } else if (isHJ(info)) {
                return "huajiao";
            } else if (isIJKPlayNativeCrash(info)) {
                model = "ijknative";
            } else if (isCrashDetails(info)) {
                model = "detail";
            } else if (isCrashLive(info)) {
                model = "pusher";
            } else if (isCrashPlayer(info)) {
                model = "player";
            } else if (isMgliveCrash(info)) {
                model = "app";
            } else {
                model = "other";
            }
        } else {
            if (TextUtils.equals(packageName, "com.rallerel.imgo.activity")) {
                model = "";
            }
        }
        return model;
    }

    /**
     * Prints the trace into an in-memory stream and returns it as text. Any exception, including
     * the NullPointerException from a null throwable, is printed and turned into an empty string,
     * which statistics treats as nothing to report. Both streams are closed quietly on every path.
     */
    private String getStackTraceMessage(Throwable throwable) {
        ByteArrayOutputStream byteArrayOutPutStream = null;
        PrintStream printStream = null;
        try {
            byteArrayOutPutStream = new ByteArrayOutputStream();
            printStream = new PrintStream(byteArrayOutPutStream);
            throwable.printStackTrace(printStream);
            printStream.flush();
            return byteArrayOutPutStream.toString();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            PrefsHelper.closeQuietly(byteArrayOutPutStream);
            PrefsHelper.closeQuietly(printStream);
        }
        return "";
    }


    /**
     * 是否直播的逻辑错误
     */
    private boolean isMgliveCrash(String info) {
        return !TextUtils.isEmpty(info) && info.contains(TAG_CRASH_MGLIVE_PKG);
    }

    private boolean isIJKPlayNativeCrash(String info) {
        return !TextUtils.isEmpty(info) && info.contains(TAG_CRASH_IJK_NATIVE);
    }

    private boolean isCrashPlayer(String info) {
        return !TextUtils.isEmpty(info) && info.contains(TAG_CRASH_PLAYER);
    }

    private boolean isCrashLive(String info) {
        return !TextUtils.isEmpty(info) && info.contains(TAG_CRASH_LIVE);
    }

    private boolean isCrashDetails(String info) {
        return !TextUtils.isEmpty(info) && info.contains(TAG_CRASH_DETAIL);
    }

    private boolean isOOM(String info) {
        return !TextUtils.isEmpty(info) && info.contains(TAG_CRASH_OOM);
    }

    private boolean isHJ(String info) {
        return !TextUtils.isEmpty(info) && (info.contains(TAG_CRASH_HJ_QIHOO) || info.contains(TAG_CRASH_HJ_SDK));
    }

    /**
     * Escapes quote, backslash, slash, backspace, form feed, newline, carriage return and tab with
     * a backslash so the trace can sit inside a JSON string; other control characters pass through
     * unchanged. A tab becomes the two characters \t, and an empty or null input returns the empty
     * string.
     */
    String string2Json(String s) {
        if (TextUtils.isEmpty(s)) return "";

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '/':
                    sb.append("\\/");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    sb.append(ch);
                    break;
            }
        }
        return sb.toString();
    }
}
