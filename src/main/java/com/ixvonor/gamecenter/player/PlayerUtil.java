/*
 * Holds process-wide player settings in static fields, read and written through getters and
 * setters. Two getters let a BackDoorConfig value override what was stored, and the buffer timeout
 * lives in PreferencesUtil rather than in a field. Resume-point helpers all work through a
 * caller-supplied BreakPointDao and do nothing unless setSaveBreakPoint(true) was called first.
 * The rest are standalone helpers for time text, decoder labels, URL checks, memory use,
 * main-thread dispatch and foreground detection.
 */
package com.ixvonor.gamecenter.player;

import com.rallerel.player.breakpoint.BreakPoint;
import com.rallerel.player.breakpoint.BreakPointDao;
import com.rallerel.imgo.entity.BackDoorConfig;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.PreferencesUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PlayerUtil {
    private static String TAG = "PlayerUtil";
    public static final String PLAYER_TYPE_IMGOPLAYER_STR = "mgtv";
    /**
     * Static values shared by the whole process; each setter overwrites the value for every later
     * reader, so the last call wins, and fields without an initializer start at 0.
     */
    private static int playerType = 2;
    private static int renderType = 1;
    private static int accurate_seek;// 播放器最底层是否精准seek
    private static int open_timeout = 0;// 超时时间
    private static int rw_timeout;// 读写数据超时时间
    private static int addrinfo_type;//Dns解析设置
    private static int addrinfo_timeout;//Dns解析超时时间
    private static int ts_not_skip = 0;//是不是ts发生瞬时错误，直接播放下一个ts
    private static int load_retry_time = 0;
    private static int datasource_async = 0;//切换播放源是否同步

    /**
     * Created lazily by stringForTime; mFormatter writes into formatBuilder, so clearing the
     * builder resets what the formatter returns.
     */
    private static StringBuilder formatBuilder;
    private static Formatter mFormatter;

    private static int weak_net_speed;

    /**
     * 设置播放内核
     */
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
        // A backdoor render setting other than DISABLE wins over the stored value: surface-view
        // mode maps to 1, any other mode to 2.
        if (BackDoorConfig.renderType != BackDoorConfig.DISABLE) {
            return BackDoorConfig.renderType == BackDoorConfig.Render.MODE_SURFACEVIEW
                    ? 1 : 2;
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

    public static int getBuffer_timeout() {
        // Persisted instead of held in a field, so getter and setter must use the identical key
        // string, trailing space included, to see the same value; default 0.
        return PreferencesUtil.getInt("TAG_IMGO_PLAYER_BUFFER_TIMEOUT ", 0);
    }

    public static void setBuffer_timeout(int buffer_timeout) {
        PreferencesUtil.putInt("TAG_IMGO_PLAYER_BUFFER_TIMEOUT ", buffer_timeout);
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
        // Same override pattern as getRenderType: when the backdoor rate-change setting is
        // enabled, MODE_ON yields 1 and any other mode 0, ignoring the stored value.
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

    //断点续播相关
    private static boolean sBreakPoint = false;

    /**
     * Gates every breakpoint helper below; while false they neither read nor write and return null
     * or false.
     */
    public static void setSaveBreakPoint(boolean save) {
        sBreakPoint = save;
    }

    public static boolean isSaveBreakPoint() {
        return sBreakPoint;
    }

    /**
     * Returns a new DAO on each call; the caller owns it and must close it, as
     * removeBreakPoint(Context, String) does.
     */
    public static BreakPointDao initBreakPointDao(Context context) {
        return new BreakPointDao(context);
    }

    public static BreakPoint findBreakPoint(BreakPointDao dao, String uid) {
        try {
            // Null comes back when saving is off, uid is null or empty, dao is null, or the lookup
            // throws; exceptions are only printed.
            if (sBreakPoint && uid != null && !uid.equals("")) {
                if (dao != null) {
                    return dao.findByUid(uid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void removeBreakPoint(Context context, String uid) {
        BreakPointDao dao = null;
        try {
            // Opens its own DAO for a single lookup and delete; the finally block closes it even
            // when either step throws.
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

    public static void removeBreakPoint(BreakPointDao dao, BreakPoint point) {
        if (sBreakPoint && point != null && dao != null) {
            dao.removeBreakPoint(point.getVid());
        }
    }

    public static boolean saveBreakPoint(BreakPointDao dao, String uid, String playUrl, int pos,
            int duration) {
        // Upsert: an existing record for uid is updated with the new URL, position, duration and
        // the current time as its date, otherwise a new record is saved; true means one of these
        // ran.
        if (sBreakPoint && uid != null && dao != null) {
            BreakPoint point = findBreakPoint(dao, uid);
            if (point == null) {
                point = new BreakPoint();
                point.setUid(uid);
                point.setPlayUrl(playUrl);
                point.setDate(System.currentTimeMillis());
                point.setPos(pos);
                point.setDuration(duration);
                dao.saveBreakPoint(point);
            } else {
                point.setPlayUrl(playUrl);
                point.setDate(System.currentTimeMillis());
                point.setPos(pos);
                point.setDuration(duration);
                dao.update(point);
            }
            return true;
        }
        return false;
    }

    public static String stringForTime(int timeMs) {
        if (formatBuilder == null) {
            formatBuilder = new StringBuilder();
        }
        if (mFormatter == null) {
            mFormatter = new Formatter(formatBuilder, Locale.getDefault());
        }
        // Seconds are truncated and minutes are not wrapped into hours, e.g. 3725999 ms gives 3725
        // s, so 62 minutes and 5 seconds, shown as "62:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        // The formatter appends to the shared builder, so it is emptied first or earlier results
        // would prefix the new one.
        formatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static String getPlayerType(int formarType, boolean isHardDecorder) {
        PreferencesUtil.getInt("play_decode_mode", -1);
        // formarType 2 selects the IMGO label and any other value ARC; the decoder flag picks the
        // HW or SW suffix, e.g. (1, true) gives "ARC_HW".
        if (formarType == 2) {
            if (isHardDecorder) {
                return "IMGO_HW";
            } else {
                return "IMGO_SW";
            }
        } else {
            if (isHardDecorder) {
                return "ARC_HW";
            } else {
                return "ARC_SW";
            }
        }
    }

    public static int getCurrentProcessMemory(Context context) {
        int mem = 0;
        if (context != null) {
            try {
                int id = android.os.Process.myPid();
                android.app.ActivityManager am = (android.app.ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                // Total PSS of this process in kilobytes; the result stays 0 when context is null
                // or the query throws.
                mem = am.getProcessMemoryInfo(new int[]{id})[0].getTotalPss();
            } catch (Exception e) {
            }
        }
        return mem;
    }

    public static boolean isM3u8(String url) {
        return isSuffixUrl(url, ".m3u8");
    }

    public static boolean isTs(String url) {
        return isSuffixUrl(url, ".ts");
    }

    public static boolean isSuffixUrl(String url, String suffix) {
        boolean ret = false;
        try {
            if (url != null && suffix != null) {
                url = url.toLowerCase(Locale.US);
                suffix = suffix.toLowerCase(Locale.US);
                URL u = new URL(url);
                String path = u.getPath();
                ret = path.endsWith(suffix);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void putMediaReportData(String mp_version, int is_soft, String decorder_type, int playerType) {
        PreferencesUtil.putString("mp_version", mp_version);//MPlayer的版本号
        PreferencesUtil.putInt("is_soft", is_soft);//是否使用软解
        PreferencesUtil.putString("decoder_type", decorder_type);//硬解的解码器
        PreferencesUtil.putInt("playerType", playerType);//播放器类型
    }

    /**
     * 截取http后段的地址作为真实可用的地址
     */
    public static String getValidUrl(String url) {
        String key = "http://";
        int index = url.indexOf(key);
        String validUrl = "";
        // 如果只含有http，那么就返回之后的
        if (index != -1) {
            validUrl = url.substring(index);
        } else {
            //含有https，返回https之后的值
            key = "https://";
            index = url.indexOf(key);
            if (index != -1) {
                validUrl = url.substring(index);
            }
        }
        return validUrl;
    }

    /**
     * 是否是本地文件
     */
    public static boolean isLocalUri(Uri uri) {
        // Looks for "file:/" inside the URI's path, compared case-insensitively, rather than
        // checking the scheme.
        return uri != null && uri.getPath() != null && uri.getPath().toLowerCase().contains("file:/");
    }

    public static void runOnUiThread(Runnable run) {
        Looper looper = Looper.getMainLooper();
        // On the main thread the runnable runs before this returns; from any other thread it is
        // queued on the main looper and runs later.
        if (Thread.currentThread() == looper.getThread()) {
            run.run();
        } else {
            postOnUiThread(run);
        }
    }

    public static void postOnUiThread(Runnable run) {
        new Handler(Looper.getMainLooper()).post(run);
    }

    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = BaseApplication.getContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        try {
            // A null process list, including one left by a caught NullPointerException, counts as
            // not in the foreground.
            appProcesses = activityManager.getRunningAppProcesses();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (appProcesses == null) {
            return false;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            // Only the process whose name equals the package name counts, and only at
            // IMPORTANCE_FOREGROUND.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
