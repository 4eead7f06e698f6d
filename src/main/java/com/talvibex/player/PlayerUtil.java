/*
 * Holds process-wide player settings in static fields and hands them out through getters and
 * setters. The render-type and data-source-async getters let a BackDoorConfig value win over the
 * stored one whenever that value is not DISABLE. It also wraps a BreakPointDao to look up, save
 * and delete playback positions, and each of these does nothing unless the save-breakpoint flag
 * was set first. The remaining methods are stateless helpers for time text, URL checks, process
 * memory, main-thread dispatch and foreground detection, plus writes of report values into
 * ConfigStore.
 */
package com.talvibex.player;

import com.rallerel.player.breakpoint.BreakPoint;
import com.rallerel.player.breakpoint.BreakPointDao;
import com.rallerel.imgo.entity.BackDoorConfig;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.util.ConfigStore;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PlayerUtil {
    public static final String PLAYER_TYPE_IMGOPLAYER_STR = "mgtv";
    private static String TAG = "PlayerUtil";
    /**
     * Gates every breakpoint lookup, save and delete; it stays false until setSaveBreakPoint(true)
     * is called, so lookups return null and saves return false.
     */
    private static boolean sBreakPoint;
    /**
     * Defaults to 2, the same value getPlayerType(int, boolean) maps to the IMGO labels.
     */
    private static int playerType = 2;
    private static int renderType = 1;
    /**
     * These tuning values stay 0 until their setters are called, and the getters return them
     * exactly as stored, with no range checks.
     */
    private static int accurate_seek;
    private static int open_timeout;
    private static int rw_timeout;

    private static int addrinfo_type;
    private static int addrinfo_timeout;

    private static int ts_not_skip;
    private static int load_retry_time;
    private static int weak_net_speed;
    private static int datasource_async;
    /**
     * Both are created lazily by stringForTime and reused across calls, so the builder must be
     * cleared before each format.
     */
    private static StringBuilder formatBuilder;
    private static Formatter mFormatter;

    public static void setPlayerType(int type) {
        playerType = type;
    }

    public static int getPlayerType() {
        return playerType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static int getRenderType() {
        // An enabled override in BackDoorConfig wins over the stored value: surface-view mode maps
        // to 1 and any other enabled mode maps to 2.
        if (BackDoorConfig.renderType != BackDoorConfig.DISABLE) {
            return BackDoorConfig.renderType == BackDoorConfig.Render.MODE_SURFACEVIEW ? 1 : 2;
        }
        return renderType;
    }

    public static int getAccurate_seek() {
        return accurate_seek;
    }

    public static void setAccurate_seek(int accurate_seek) {
        PlayerUtil.accurate_seek = accurate_seek;
    }

    public static int getOpen_timeout() {
        return open_timeout;
    }

    public static void setOpen_timeout(int open_timeout) {
        PlayerUtil.open_timeout = open_timeout;
    }

    public static int getRw_timeout() {
        return rw_timeout;
    }

    public static void setRw_timeout(int rw_timeout) {
        PlayerUtil.rw_timeout = rw_timeout;
    }

    public static int getAddrinfo_type() {
        return addrinfo_type;
    }

    public static void setAddrinfo_type(int addrinfo_type) {
        PlayerUtil.addrinfo_type = addrinfo_type;
    }

    public static int getAddrinfo_timeout() {
        return addrinfo_timeout;
    }

    public static void setAddrinfo_timeout(int addrinfo_timeout) {
        PlayerUtil.addrinfo_timeout = addrinfo_timeout;
    }

    /**
     * Unlike the other tuning values, this one is kept in ConfigStore rather than in a field, and
     * it reads 0 when nothing was stored.
     */
    public static int getBuffer_timeout() {
        return ConfigStore.getInt("TAG_IMGO_PLAYER_BUFFER_TIMEOUT ", 0);
    }

    public static void setBuffer_timeout(int buffer_timeout) {
        ConfigStore.put("TAG_IMGO_PLAYER_BUFFER_TIMEOUT ", buffer_timeout);
    }

    public static int getTs_not_skip() {
        return ts_not_skip;
    }

    public static void setTs_not_skip(int ts_not_skip) {
        PlayerUtil.ts_not_skip = ts_not_skip;
    }

    public static int getLoad_retry_time() {
        return load_retry_time;
    }

    public static void setLoad_retry_time(int load_retry_time) {
        PlayerUtil.load_retry_time = load_retry_time;
    }

    public static int getDatasource_async() {
        // An enabled rate-change override returns 1 for MODE_ON and 0 for any other mode, ignoring
        // the stored value.
        if (BackDoorConfig.rateChangeType != BackDoorConfig.DISABLE) {
            return BackDoorConfig.rateChangeType == BackDoorConfig.RateChange.MODE_ON ? 1 : 0;
        }
        return datasource_async;
    }

    public static void setDatasource_async(int datasource_async) {
        PlayerUtil.datasource_async = datasource_async;
    }

    public static int getWeak_net_speed() {
        return weak_net_speed;
    }

    public static void setWeak_net_speed(int weak_net_speed) {
        PlayerUtil.weak_net_speed = weak_net_speed;
    }

    public static void setSaveBreakPoint(boolean saveBreakPoint) {
        sBreakPoint = saveBreakPoint;
    }

    public static boolean isSaveBreakPoint() {
        return sBreakPoint;
    }

    public static BreakPointDao initBreakPointDao(Context context) {
        return new BreakPointDao(context);
    }

    /**
     * Returns null when breakpoints are disabled, when the uid is null or empty, when the dao is
     * null, or when the lookup throws.
     */
    public static BreakPoint findBreakPoint(BreakPointDao dao, String uid) {
        BreakPoint breakPoint = null;
        try {
            if (sBreakPoint && uid != null && !uid.equals("") && dao != null) {
                breakPoint = dao.findByUid(uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return breakPoint;
    }

    /**
     * Opens its own dao for a single lookup-and-delete and closes it in finally, even if either
     * step throws.
     */
    public static void removeBreakPoint(Context context, String uid) {
        BreakPointDao dao = null;
        try {
            dao = initBreakPointDao(context);
            removeBreakPoint(dao, findBreakPoint(dao, uid));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dao != null) {
                dao.close();
            }
        }
    }

    /**
     * Deletion is keyed by the point's vid, not by the uid that was used to find it.
     */
    public static void removeBreakPoint(BreakPointDao dao, BreakPoint point) {
        if (sBreakPoint && point != null && dao != null) {
            dao.removeBreakPoint(point.getVid());
        }
    }

    /**
     * Reports true as soon as the flag, uid and dao checks pass, before any write happens. An
     * existing record for the uid is updated in place; otherwise a new one is inserted. Both paths
     * stamp the current wall-clock time.
     */
    public static boolean saveBreakPoint(BreakPointDao dao, String uid, String playUrl, int position, int totalDuration) {
        boolean isSaved = false;

        if (sBreakPoint && uid != null && dao != null) {
            isSaved = true;
            BreakPoint point = findBreakPoint(dao, uid);
            // An empty uid is never looked up, so it always lands in this branch and inserts a new
            // record.
            if (point == null) {
                point = new BreakPoint();
                point.setUid(uid);
                point.setPlayUrl(playUrl);
                point.setDate(System.currentTimeMillis());
                point.setPos(position);
                point.setDuration(totalDuration);
                dao.saveBreakPoint(point);
            } else {
                point.setPlayUrl(playUrl);
                point.setDate(System.currentTimeMillis());
                point.setPos(position);
                point.setDuration(totalDuration);
                dao.update(point);
            }
        }

        return isSaved;
    }

    public static String stringForTime(int timeMs) {
        if (formatBuilder == null) {
            formatBuilder = new StringBuilder();
        }
        if (mFormatter == null) {
            mFormatter = new Formatter(formatBuilder, Locale.getDefault());
        }
        // Integer division drops the milliseconds, and minutes are never folded into hours:
        // 3725000 ms gives 3725 s, which is 62 minutes and 5 seconds, formatted as "62:05".
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60);

        // The formatter appends to the shared builder, so it is cleared first; otherwise the
        // previous result would prefix the new one.
        formatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Only the value 2 selects the IMGO labels; every other type gets the ARC labels.
     */
    public static String getPlayerType(int playerType, boolean hardwareDecode) {
        ConfigStore.getInt("play_decode_mode", -1);
        if (playerType == 2) {
            return hardwareDecode ? "IMGO_HW" : "IMGO_SW";
        } else {
            return hardwareDecode ? "ARC_HW" : "ARC_SW";
        }
    }

    /**
     * 获取本进程的内存情况，以kb为单位
     */
    public static int getCurrentProcessMemory(Context context) {
        // Stays 0 when the context is null or when the memory query throws.
        int result = 0;
        if (context != null) {
            try {
                int pid = android.os.Process.myPid();
                result = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                        .getProcessMemoryInfo(new int[]{pid})[0].getTotalPss();
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static boolean isM3u8(String url) {
        return isSuffixUrl(url, ".m3u8");
    }

    public static boolean isTs(String url) {
        return isSuffixUrl(url, ".ts");
    }

    public static boolean isSuffixUrl(String url, String str) {
        boolean b = false;
        if (url != null && str != null) {
            try {
                b = new URL(url.toLowerCase(Locale.US)).getPath().endsWith(str.toLowerCase(Locale.US));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return b;
    }

    /**
     * Writes four report values into ConfigStore under fixed keys, overwriting any earlier values.
     */
    public static void putMediaReportData(String ver, int type, String decodeName, int decodePlayerType) {
        ConfigStore.put("mp_version", ver);
        ConfigStore.put("is_soft", type);
        ConfigStore.put("decoder_type", decodeName);
        ConfigStore.put("playerType", decodePlayerType);
    }

    public static String getValidUrl(String url) {
        int index = url.indexOf("http://");
        if (index != -1) {
            url = url.substring(index);
        } else {
            index = url.indexOf("https://");
            if (index != -1) {
                url = url.substring(index);
            }
        }
        return url;
    }

    public static boolean isLocalUri(Uri uri) {
        return uri != null && uri.getPath() != null && uri.getPath().toLowerCase().contains("file:/");
    }

    /**
     * Runs r synchronously when already on the main thread. Otherwise r is queued and runs later,
     * so callers cannot rely on it having finished when this returns.
     */
    public static void runOnUiThread(Runnable r) {
        Looper looper = Looper.getMainLooper();
        if (Thread.currentThread() == looper.getThread()) {
            r.run();
        } else {
            postOnUiThread(r);
        }
    }

    public static void postOnUiThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * True only when a running process named exactly like the app package has foreground
     * importance; a null process list yields false.
     */
    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) AppContextHolder.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = AppContextHolder.getAppContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        try {
            appProcesses = activityManager.getRunningAppProcesses();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
