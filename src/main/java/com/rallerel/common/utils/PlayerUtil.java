/*
 * Static helpers for the video player. Player settings live in process-wide static fields, except
 * the buffer timeout, which is stored through PreferencesUtil. Resume-point records are kept
 * through BreakPointDao, and one shared switch gates every breakpoint operation. The rest covers
 * time formatting, URL checks, memory lookup and main-thread dispatch. All static state is shared
 * by every caller in the process, so a setter changes what all later readers see.
 */
package com.rallerel.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rallerel.common.breakpoint.BreakPoint;
import com.rallerel.common.breakpoint.BreakPointDao;
import com.rallerel.imgo.util.PreferencesUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Formatter;
import java.util.Locale;

public class PlayerUtil {
    private static String TAG = "PlayerUtil";
    public static final int PLAYER_TYPE_IMGOPLAYER = 2;
    public static final String PLAYER_TYPE_IMGOPLAYER_STR = "mgtv";

    private static int accurate_seek; //精准seek
    private static int open_timeout; //连接超时时间
    private static int rw_timeout; //连接读写超时时间
    private static int addrinfo_type; //dns优化类型
    private static int addrinfo_timeout; //dns优化超时时间
    /**
     * The key, trailing space included, must stay exactly as is or buffer timeouts saved earlier
     * will no longer be read back.
     */
    private static final String TAG_IMGO_PLAYER_BUFFER_TIMEOUT = "TAG_IMGO_PLAYER_BUFFER_TIMEOUT ";  //buffer超时时间的存储键
    private static int ts_not_skip; //视频片段下载失败是否需要跳过
    private static int load_retry_time; //重试次数
    private static int datasource_async;  //设置is_closed_asy,是否异步去关流
    private static int weak_net_speed; //弱网网速
    private static int playerType = PLAYER_TYPE_IMGOPLAYER; //播放器类型
    private static int renderType = 1;
    //是否保存视频断点
    private static boolean sBreakPoint = false;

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
     * Unlike the other settings, this is read from preferences on each call, so it outlives the
     * process; it is 0 when never stored.
     */
    public static int getBuffer_timeout() {
        return PreferencesUtil.getInt(TAG_IMGO_PLAYER_BUFFER_TIMEOUT, 0);
    }

    public static void setBuffer_timeout(int buffer_timeout) {
        PreferencesUtil.putInt(TAG_IMGO_PLAYER_BUFFER_TIMEOUT, buffer_timeout);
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

    /**
     * 设置是否需要保留视频断点
     *
     * @param isSave
     */
    public static void setSaveBreakPoint(boolean isSave) {
        // While false, findBreakPoint returns null, saveBreakPoint returns false and
        // removeBreakPoint does nothing.
        sBreakPoint = isSave;
    }

    public static boolean isSaveBreakPoint() {
        return sBreakPoint;
    }

    /**
     * Each call creates a new DAO; the caller owns it and must close it, as
     * removeBreakPoint(Context, String) does in its finally block.
     */
    public static BreakPointDao initBreakPointDao(Context context) {
        return new BreakPointDao(context);
    }

    /**
     * 查找视频当前断点记录
     */
    public static BreakPoint findBreakPoint(BreakPointDao dao, String uuid) {
        BreakPoint breakPoint = null;
        try {
            // Returns null when saving is off, the uuid is null or empty, the dao is null, or the
            // lookup throws (the exception is printed, not rethrown).
            if (sBreakPoint && !TextUtils.isEmpty(uuid) && dao != null) {
                breakPoint = dao.findByUid(uuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return breakPoint;
    }

    public static void removeBreakPoint(Context context, String vid) {
        BreakPointDao breakPointDao = null;
        try {
            // The DAO created here is closed in the finally block even when the lookup or removal
            // throws.
            breakPointDao = PlayerUtil.initBreakPointDao(context);
            BreakPoint breakPoint = PlayerUtil.findBreakPoint(breakPointDao, vid);
            // A null breakPoint, from no match or from saving being switched off, makes this call
            // a no-op.
            removeBreakPoint(breakPointDao, breakPoint);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if(breakPointDao!=null){
        		breakPointDao.close();	
        	}
        }
    }

    public static void removeBreakPoint(BreakPointDao dao, BreakPoint breakPoint) {
        if (sBreakPoint && breakPoint != null && dao != null) {
            // Deletion goes by the record's vid, while lookups go by uid.
            dao.remove(breakPoint.getVid());
        }
    }

    public static boolean saveBreakPoint(BreakPointDao dao, String uid, String playUrl, int currentPosition, int Duration) {
        boolean isSuccess = false;
        // Only a null uid is rejected here; an empty uid passes, findBreakPoint returns null for
        // it, and a new record is inserted.
        if (sBreakPoint && uid != null && dao != null) {
            BreakPoint breakPoint = findBreakPoint(dao, uid);
            // Upsert: a new record is inserted when none is found, otherwise the existing one gets
            // the new url, position, duration and a fresh timestamp; the uid is set only on
            // insert.
            if (breakPoint == null) {
                breakPoint = new BreakPoint();
                breakPoint.setUid(uid);
                breakPoint.setUrl(playUrl);
                breakPoint.setVdate(System.currentTimeMillis());
                breakPoint.setPos(currentPosition);
                breakPoint.setDuration(Duration);
                dao.insert(breakPoint);
            } else {
                breakPoint.setUrl(playUrl);
                breakPoint.setVdate(System.currentTimeMillis());
                breakPoint.setPos(currentPosition);
                breakPoint.setDuration(Duration);
                dao.update(breakPoint);
            }
            // Reported true once the dao has been called; exceptions from insert or update are not
            // caught here.
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Created lazily on the first stringForTime call and reused, so every call writes into the
     * same shared builder.
     */
    private static StringBuilder formatBuilder;
    private static Formatter mFormatter;

    public static String stringForTime(int timeMs) {
        if (formatBuilder == null) {
            formatBuilder = new StringBuilder();
        }
        if (mFormatter == null) {
            mFormatter = new Formatter(formatBuilder, Locale.getDefault());
        }
        // Worked example: 3725000 ms gives 3725 s, seconds 5 and minutes 62, so the result is
        // "62:05"; minutes are never folded into hours.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60);
        // Clearing is required because the Formatter appends to the builder; without it each
        // result would contain all earlier ones.
        formatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();

    }

      /*
     * 获取player type
     * */

    public static String getPlayerType(int playertype, boolean ishardware) {
        String ret = "";
        PreferencesUtil.getInt("play_decode_mode", -1);
        // Any type other than 2 falls to the ARC labels, and ishardware picks the HW or SW suffix;
        // for example (2, true) gives IMGO_HW.
        if (playertype == PLAYER_TYPE_IMGOPLAYER) {
            if (!ishardware) {
                ret = "IMGO_SW";
            } else {
                ret = "IMGO_HW";
            }
        } else {
            if (!ishardware) {
                ret = "ARC_SW";
            } else {
                ret = "ARC_HW";
            }
        }
        return ret;
    }

    /**
     * Returns this process's total PSS in kilobytes as reported by ActivityManager, or 0 when
     * context is null or the lookup throws.
     */
    public static int getCurrentProcessMemory(Context context) {
        int memSize = 0;
        if (context != null) {
            try {
                int pid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                memSize = activityManager
                        .getProcessMemoryInfo(new int[]{pid})[0].getTotalPss();
            } catch (Exception e) {

            }
        }
        return memSize;
    }

    public static boolean isM3u8(String url) {
        return isSuffixUrl(url, ".m3u8");
    }

    public static boolean isSuffixUrl(String mangocloud_url, String suffix) {
        boolean res = false;
        if (mangocloud_url != null && suffix != null) {
            try {
                // The whole URL is lowercased before parsing and only its path is compared, so a
                // query string is ignored: a path ending in A.M3U8 followed by a query still
                // matches .m3u8.
                String url = mangocloud_url.toLowerCase(Locale.US);
                URL mangocloud = new URL(url);
                String path = mangocloud.getPath();
                String cmpSuffix = suffix.toLowerCase(Locale.US);
                res = path.endsWith(cmpSuffix);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 媒体相关信息上报
     */
    public static void putMediaReportData(String mediaver, int issoft, String decodertype, int playerType) {
        // Each call overwrites four fixed preference keys; whatever reads these values back must
        // use the same key strings.
        PreferencesUtil.putString("mp_version", mediaver);
        PreferencesUtil.putInt("is_soft", issoft);
        PreferencesUtil.putString("decoder_type", decodertype);
        PreferencesUtil.putInt("playerType", playerType);
    }

    public static String getValidUrl(String input) {
        String output = null;

        int idx = input.indexOf("http://");
        if (idx != -1) {
            output = input.substring(idx);
        } else {
            idx = input.indexOf("https://");
            if (idx != -1) {
                output = input.substring(idx);
            }
        }

        return output;
    }

    /**
     * True for a file scheme, or when the path contains file:/ in any letter case, which also
     * catches a file URI nested inside another URI's path.
     */
    public static boolean isLocalUri(Uri uri) {
        return uri != null && ("file".equalsIgnoreCase(uri.getScheme())
                || (null != uri.getPath() && uri.getPath().toLowerCase().contains("file:/")));
    }

    public static void runOnUiThread(Runnable r) {
        Looper uiLooper = Looper.getMainLooper();
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is queued.
        if (uiLooper.getThread() == Thread.currentThread()) {
            r.run();
        } else {
            postOnUiThread(r);
        }
    }

    public static void postOnUiThread(Runnable r) {
        // Always queues, even when called from the main thread, so r runs only after the current
        // message finishes.
        new Handler(Looper.getMainLooper()).post(r);
    }

}
