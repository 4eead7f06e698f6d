/*
 * Turns a Throwable into a crash report. The static crash entry wraps the throwable in a one-shot
 * helper. Its statistics step renders the stack trace to text and picks a module name by substring
 * matches on that text. When no module is found, the report is dropped. Otherwise it fills a base
 * map with app, device and user fields, and a crash map with the module, the escaped trace,
 * version, device id, channel and the caller's extra params. Both maps go to ReportUtil's
 * reportCrashAction.
 */
package com.cyvenor.live.tools.common.crash;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.storage.MaxPreference;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.IoUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

/**
 * 崩溃上传
 */
public class MaxStatisticsCrashHelper implements IProguard {

    /**
     * Each tag is searched for anywhere in the full trace text, not only in class names. This
     * package tag is a prefix of the app, live, player and detail tags, so a trace holding any of
     * those also passes the package check.
     */
    private static final String TAG_CRASH_MGLIVE_PKG = "om.mgtv.live.play";
    private static final String TAG_CRASH_APP = "om.mgtv.live.play.app";
    private static final String TAG_CRASH_LIVE = "om.mgtv.live.play.starlive";
    private static final String TAG_CRASH_PLAYER = "om.mgtv.live.play.tv.danmaku.ijk.media.player";
    private static final String TAG_CRASH_DETAIL = "om.mgtv.live.play.stardetail";
    private static final String TAG_CRASH_OOM = "OutOfMemoryError";
    private static final String TAG_CRASH_IJK_NATIVE = "tv.danmaku.ijk.com.rallerel.mglive.widget.media.tv.danmaku.ijk.media.player";
    private static final String TAG_CRASH_HJ_QIHOO = "com.qihoo";
    private static final String TAG_CRASH_HJ_SDK = "com.huajiao";

    /**
     * Set once per helper; each reported crash gets its own helper.
     */
    private final Throwable mThrowable;

    MaxStatisticsCrashHelper(Throwable throwable) {
        this.mThrowable = throwable;
    }

    /**
     * A null param is allowed. A non-null one is modified in place, since the ABI fields are added
     * to it before it is merged into the crash map.
     */
    public static void crash(Context context, HashMap<String, Object> param, Throwable throwable) {
        final MaxStatisticsCrashHelper helper = new MaxStatisticsCrashHelper(throwable);
        helper.statistics(context, param);
    }

    private void statistics(Context context, HashMap<String, Object> param) {
        final String crashInfo = getStackTraceMessage(mThrowable);
        final String model = getCrashModel(context, crashInfo);

        // An empty module means the trace held no package tag or could not be rendered, so nothing
        // is sent.
        if (TextUtils.isEmpty(model)) {
            return;
        }
        if (param == null) {
            param = new HashMap<>();
        }
        /******* BASE PARAMS */
        final HashMap<String, Object> paramsBase = new HashMap<>();
        // The app key is read through the AppInfoManager application, while build is read through
        // the passed context.
        paramsBase.put("appKey", AppUtils.getApplicationMetaData(AppInfoManager.getInstance().getApp(), "APP_KEY"));
        paramsBase.put("appVersion", AppUtils.getAppVersionName(context));
        paramsBase.put("osVersion", DeviceInfoUtil.getOSVersion());
        paramsBase.put("device", DeviceInfoUtil.getDevice());
        paramsBase.put("client_ip", MaxPreference.App.getUserLocalIp());
        paramsBase.put("osType", "1");
        // The SUPPORTED_ABIS fields exist only from Lollipop on, and each list is added only when
        // non-empty. They go into param, so they end up in the crash map, not the base map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String abis = shuzuToString(Build.SUPPORTED_ABIS);
            if (!TextUtils.isEmpty(abis)) {
                param.put("SUPPORTED_ABIS", abis);
            }
            String abis32 = shuzuToString(Build.SUPPORTED_32_BIT_ABIS);
            if (!TextUtils.isEmpty(abis32)) {
                param.put("SUPPORTED_32_BIT_ABIS", abis32);
            }
            String abis64 = shuzuToString(Build.SUPPORTED_64_BIT_ABIS);
            if (!TextUtils.isEmpty(abis64)) {
                param.put("SUPPORTED_64_BIT_ABIS", abis64);
            }
        }
        // CPU_ABI and CPU_ABI2 are read on every version, and an empty value is skipped.
        final String cpuABI = Build.CPU_ABI;
        if (!TextUtils.isEmpty(cpuABI)) {
            param.put("CPU_ABI", cpuABI);
        }
        final String cpuABI2 = Build.CPU_ABI2;
        if (!TextUtils.isEmpty(cpuABI2)) {
            param.put("CPU_ABI2", cpuABI2);
        }
        paramsBase.put("uuid", UserInfoManager.getInstance().getUid());
        paramsBase.put("isLogin", UserInfoManager.getInstance().isLogin() ? "1" : "0");
        paramsBase.put("build", AppUtils.getApplicationMetaData(context, "SDK_VERSION"));

        /******* CRASH PARAMS */
        final HashMap<String, Object> paramsCrash = new HashMap<>();
        paramsCrash.put("module", model);
        // The trace is escaped so it can sit inside a JSON string value.
        paramsCrash.put("info", string2Json(crashInfo));
        // verCode and did prefer the values held by ReportConfigManager. They fall back to the app
        // version code and the device id only when those are empty.
        paramsCrash.put("verCode", !TextUtils.isEmpty(ReportConfigManager.getInstance().getAver()) ? ReportConfigManager.getInstance().getAver() : AppUtils.getAppVersionCode(context));
        paramsCrash.put("did", !TextUtils.isEmpty(ReportConfigManager.getInstance().getDid()) ? ReportConfigManager.getInstance().getDid() : DeviceInfoUtil.getDeviceId(context));
        paramsCrash.put("ch", ReportConfigManager.getInstance().getChannel());

        /******* APPEND PARAM 附加参数*/
        if (param != null) {
            // Merged last, so a caller key such as info or module replaces the value computed
            // above.
            paramsCrash.putAll(param);
        }

        ReportUtil.instance().reportCrashAction(paramsCrash, paramsBase);
    }

    /**
     * Joins with a trailing separator: {"arm64-v8a", "armeabi-v7a"} gives
     * "arm64-v8a|armeabi-v7a|". A null or empty array gives "", which makes the caller skip the
     * key.
     */
    private String shuzuToString(String[] shuzu) {
        String shuzuString = "";
        if (shuzu != null && shuzu.length > 0) {
            for (String zu : shuzu) {
                shuzuString += zu + "|";
            }
        }
        return shuzuString;
    }

    /**
     * 获取CRASH 模块
     */
    @NonNull
    private String getCrashModel(Context context, String crashInfo) {
        String model = "";
        final String pkg = context.getPackageName();
        // Returns "" unless the package tag is in the trace. The tests run in a fixed order and
        // the first hit wins. An OutOfMemoryError anywhere counts as "oom", even in a player
        // trace, and a trace with both the detail and live tags counts as "detail". A trace that
        // has the package tag but none of the specific ones gets "app".
        if (isMgliveCrash(crashInfo)) {
            if (isOOM(crashInfo)) {
                model = "oom";
            } else if (isHJ(crashInfo)) {
                model = "huajiao";
            } else if (isIJKPlayNativeCrash(crashInfo)) {
                model = "ijknative";
            } else if (isCrashDetails(crashInfo)) {
                model = "detail";
            } else if (isCrashLive(crashInfo)) {
                model = "pusher";
            } else if (isCrashPlayer(crashInfo)) {
                model = "tv/danmaku/ijk/media/player";
            } else if (isMgliveCrash(crashInfo)) {
                model = "app";
            } else {
                model = "other";
            }
        } else if(TextUtils.equals(pkg, "com.rallerel.imgo.activity")) {
            model = "";
        }
        return model;
    }

    /**
     * 获取Crash的堆栈信息
     */
    private String getStackTraceMessage(Throwable throwable) {
        String stackTraceMessage = "";
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        // On any exception while printing, the empty string is returned and statistics then drops
        // the report. A null throwable ends the same way, because its NullPointerException is
        // caught here.
        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            throwable.printStackTrace(ps);
            // Flushed so all text written through the PrintStream reaches the byte buffer before
            // it is read.
            ps.flush();
            // The bytes are decoded with the platform default charset.
            stackTraceMessage = baos.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(baos);
            IoUtils.close(ps);
        }
        return stackTraceMessage;
    }

    private boolean isMgliveCrash(String traceContent) {
        // A null or empty trace never matches; the same guard is used by every check below.
        return TextUtils.isEmpty(traceContent) ? false : traceContent.contains(TAG_CRASH_MGLIVE_PKG);
    }

    private boolean isIJKPlayNativeCrash(String traceContent) {
        return TextUtils.isEmpty(traceContent) ? false : traceContent.contains(TAG_CRASH_IJK_NATIVE);
    }

    private boolean isCrashPlayer(String traceContent) {
        return TextUtils.isEmpty(traceContent) ? false : traceContent.contains(TAG_CRASH_PLAYER);
    }

    private boolean isCrashLive(String traceContent) {
        return TextUtils.isEmpty(traceContent) ? false : traceContent.contains(TAG_CRASH_LIVE);
    }

    private boolean isCrashDetails(String traceContent) {
        return TextUtils.isEmpty(traceContent) ? false : traceContent.contains(TAG_CRASH_DETAIL);
    }

    private boolean isOOM(String traceContent) {
        return TextUtils.isEmpty(traceContent) ? false : traceContent.contains(TAG_CRASH_OOM);
    }

    private boolean isHJ(String traceContent) {
        // Either of the two tags alone marks the trace as huajiao.
        return TextUtils.isEmpty(traceContent) ? false : (traceContent.contains(TAG_CRASH_HJ_QIHOO) || traceContent.contains(TAG_CRASH_HJ_SDK));
    }

    /**
     * Escapes quote, backslash, slash and the b, f, n, r, t control characters with a backslash. A
     * newline becomes the two characters backslash and n, and "a/b" becomes "a\/b". Other
     * characters, including other control characters, pass through unchanged, and null or empty
     * input gives "".
     */
    String string2Json(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\"':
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
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
