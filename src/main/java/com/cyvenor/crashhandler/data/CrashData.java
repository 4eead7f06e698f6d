/*
 * One crash or error record. The constructors fill device, app and network details from the shared
 * utilities and take the level, reason and stack from the caller. toString serialises the instance
 * fields to JSON with Gson. The three-argument constructor stamps the current time and derives
 * crashId by hashing the identifying fields. The six-argument one takes the time, app version and
 * crashId exactly as given and computes no id.
 */
package com.cyvenor.crashhandler.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rallerel.imgo.NoProguard;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.Md5Util;
import com.rallerel.imgo.util.NetworkUtil;

public class CrashData implements NoProguard {

    /**
     * Values for level, kept as strings so the JSON carries them as "0" through "6" rather than as
     * numbers.
     */
    public static final String LEVEL_CRASH = "0";
    public static final String LEVEL_CATCH = "1";
    public static final String LEVEL_WARING = "2";
    public static final String LEVEL_SO_CRASH = "3";
    public static final String LEVEL_ANR = "4";
    //so文件崩溃监控
    public static final String LEVEL_SO_CRASH_X = "5";
    //so文件崩溃监控
    public static final String LEVEL_SO_CRASH_Bugly = "6";

    /**
     * Empty until a constructor sets it; stays empty if getCrashID fails.
     */
    public String crashId = "";
    public String level;// 崩溃类型
    public String track;//崩溃堆栈
    public String time;//崩溃时间
    public String guid = "";
    public String appLaunchTime;
    public String appForeground = "";
    public String sid;
    public String did = "";
    public String uuid = "";
    public String activitystack;
    public String reason = "";
    public int net;//网络状态
    public String userPath = "";
    /**
     * Every constructor sets this to 0.
     */
    public int isdebug = 0;//0表示发布版本，1表示debug
    public String soJavaStack = ""; // 调用该so的java层堆栈
    public String mf = "";//手机制造商
    public String mod = "";//型号
    public String sver = "";//系统版本
    public String aver = "";//app版本
    public String ch = ""; // 渠道号
    public String pname = "";
    /**
     * Static, so Gson leaves it out of the JSON and all records share one instance.
     */
    private static final Gson GSON = new Gson();

    public String lastUserPath = "";

    public CrashData(String level, String reason, String track) {
        time = DateUtil.getTimeSFMNone(System.currentTimeMillis());
        guid = AppBaseInfoUtil.getGUID();
        did = AppBaseInfoUtil.getDeviceId();
        uuid = AppBaseInfoUtil.getUUId();
        net =NetworkUtil.getNetwork();
        isdebug = 0;
        mf = AppBaseInfoUtil.getMf();
        mod = AppBaseInfoUtil.getModel();
        sver = AppBaseInfoUtil.getOsVersionWithAphone();
        aver = AppBaseInfoUtil.getVersionNameWithAphone();
        ch = AppBaseInfoUtil.getChannel();
        this.level = level;
        this.reason = reason;
        this.track = track;
        // Must run after the assignments above, because getCrashID reads did, uuid, mf, mod, sver,
        // aver, reason and track from the fields.
        crashId = getCrashID();
    }

    public CrashData(String level, String reason, String track, String time, String aver, String crashId) {

        // Device fields are read fresh here, while time, aver and crashId stay as the caller
        // passed them.
        this.time = time;
        guid = AppBaseInfoUtil.getGUID();
        did = AppBaseInfoUtil.getDeviceId();
        uuid = AppBaseInfoUtil.getUUId();
        net =NetworkUtil.getNetwork();
        isdebug = 0;
        mf = AppBaseInfoUtil.getMf();
        mod = AppBaseInfoUtil.getModel();
        sver = AppBaseInfoUtil.getOsVersionWithAphone();
        this.aver = aver;
        ch = AppBaseInfoUtil.getChannel();
        this.level = level;
        this.reason = reason;
        this.track = track;
        this.crashId = crashId;
    }

    public CrashData(String level, String reason, String track, String activity) {
        // Delegation computes crashId before activitystack is set, so the activity stack never
        // affects the id.
        this(level, reason, track);
        this.activitystack = activity;
    }

    /**
     * Appends the non-empty fields in a fixed order, then the pid, thread id and current millis,
     * and hashes the result with MD5. For example, did "d1", an empty uuid and mf "m" start the
     * string as "d1m". Because the thread id and millis are included, two identical crashes still
     * get different ids.
     */
    private String getCrashID(){
        String id = "";
        try {
            StringBuilder sb = new StringBuilder();
            // These three strings are built from numbers, so they are never empty and their checks
            // below always pass.
            String pid = "" + android.os.Process.myPid();
            String threadID ="" + Thread.currentThread().getId();
            String currentTimeMillis ="" + System.currentTimeMillis();

            if (!TextUtils.isEmpty(did)) {
                sb.append(did);
            }
            if (!TextUtils.isEmpty(uuid)) {
                sb.append(uuid);
            }
            if (!TextUtils.isEmpty(mf)) {
                sb.append(mf);
            }
            if (!TextUtils.isEmpty(mod)) {
                sb.append(mod);
            }
            if (!TextUtils.isEmpty(sver)) {
                sb.append(sver);
            }
            if (!TextUtils.isEmpty(aver)) {
                sb.append(aver);
            }
            if (!TextUtils.isEmpty(reason)) {
                sb.append(reason);
            }
            if (!TextUtils.isEmpty(track)) {
                sb.append(track);
            }

            if (!TextUtils.isEmpty(pid)) {
                sb.append(pid);
            }
            if (!TextUtils.isEmpty(threadID)) {
                sb.append(threadID);
            }
            if (!TextUtils.isEmpty(currentTimeMillis)) {
                sb.append(currentTimeMillis);
            }
            id = Md5Util.obtainMD5For32(sb.toString());
        }catch (Throwable e){

        }
        return  id;
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
