/*
 * Helpers for hot patching with Tinker. checkForPatchRecover combines the channel, heap and
 * free-storage checks into one result code. The exception helpers turn a throwable into a
 * printable ASCII stack trace. AppRestartTool registers a one-shot receiver that calls back when
 * the screen turns off or the app-exit broadcast arrives. The background flag is plain static
 * state, set and read through its accessors with no synchronization.
 */
package com.rallerel.imgo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;

import com.rallerel.imgo.BaseApplication;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * feature: 补丁升级Utils类(判断手机内存、更新)
 */
public class PatchUtils {
    /**
     * Process-wide flag with no locking or volatile; only setBackground changes it after class
     * load.
     */
    private static boolean background = false;







    //Google渠道
    public static final int ERROR_PATCH_GOOGLEPLAY_CHANNEL = -20;
    //ROM空间不足
    public static final int ERROR_PATCH_ROM_SPACE = -21;
    //内存不足
    public static final int ERROR_PATCH_MEMORY_LIMIT = -22;
    //短时间超过最大限制次数
    public static final int ERROR_PATCH_CRASH_LIMIT = -23;
    //检测补丁升级条件受限失败
    public static final int ERROR_PATCH_CONDITION_NOT_SATISFIED = -24;
    //最小需求内存
    public static final int MIN_MEMORY_HEAP_SIZE = 45;
    //当前补丁的版本
    public static int currentPatchVersion = 0;
    private static final String TAG = "Tinker.PatchUtils";
    private static final String SP_KEY_PATCH_VERSION_ID = "SP_KEY_PATCH_VERSION_ID";
    public static final String PLATFORM = "platform";


    //App完全退出的action
    public static final String ACTION_APP_EXIT = "com.rallerel.imgo.activity.action.ACTION_APP_EXIT";


    /**
     * google play channel
     */
    public static boolean isGooglePlay() {
        // Delegates to AppBaseInfoUtil; checkForPatchRecover uses this result as its first check.
        return AppBaseInfoUtil.isGooglePlayChannel();
    }

    public static boolean isBackground() {
        return background;
    }

    public static void setBackground(boolean backgroundState) {
        background = backgroundState;
    }

    /**
     * service enable
     */
    public static boolean isTinkerEnableForDownload() {
        // True only when Tinker is enabled for the application context and the flag kept in
        // Tinker's shared preferences is also on; either one off makes this false.
        return Tinker.with(BaseApplication.getContext()).isTinkerEnabled() && TinkerServiceInternals.isTinkerEnableWithSharedPreferences(BaseApplication.getContext());
    }

    /**
     * check For Patch Recover
     */
    public static int checkForPatchRecover(long patchSize, int maxMemory) {
        // Checks run in a fixed order and the first failure wins, so a Google Play build returns
        // -20 even when memory and storage are fine. A maxMemory of 32 returns -22 before storage
        // is looked at, and 0 means all three checks passed.
        if (isGooglePlay()) {
            return ERROR_PATCH_GOOGLEPLAY_CHANNEL;
        }
        if (maxMemory < MIN_MEMORY_HEAP_SIZE) {
            return ERROR_PATCH_MEMORY_LIMIT;
        }
        if (!checkRomSpaceEnough(patchSize)) {
            return ERROR_PATCH_ROM_SPACE;
        }
        return 0;
    }

    /**
     * check whether the stack trace contains the Xposed bridge
     */
    public static boolean isXposedExists(Throwable thr) {
        // Only the throwable's own frames are scanned, not those of its causes; any class name
        // containing the bridge name counts, and an empty trace gives false.
        StackTraceElement[] stackTraces = thr.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraces) {
            String clazzName = stackTraceElement.getClassName();
            if (clazzName != null && clazzName.contains("de.robv.android.xposed.XposedBridge")) {
                return true;
            }
        }
        return false;
    }

    /**
     * check space enough for tinker to add new patch
     */
    @Deprecated
    public static boolean checkRomSpaceEnough(long patchSize) {
        long availableSize = 0L;
        long totalSize;
        try {
            // Free space is measured on the data partition as block size times available blocks,
            // with both values held in long before multiplying.
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableSize = blockSize * availableBlocks;
            long totalBlocks = stat.getBlockCount();
            totalSize = blockSize * totalBlocks;
        } catch (Exception e) {
            // Any failure reading the partition leaves the total at zero, which the next check
            // turns into false.
            totalSize = 0L;
        }
        if (totalSize == 0) {
            return false;
        }
        // The comparison is strict, so a patch exactly as large as the free space is rejected.
        return availableSize > patchSize ? true : false;
    }


    /**
     * get Exception Cause,output the exception stack
     */
    public static String getExceptionCauseString(Throwable t) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bos);
        try {
            // print directly
            while (t.getCause() != null) {
                t = t.getCause();
            }
            t.printStackTrace(ps);
            String raw = bos.toString();
            // The trace is printed through a PrintStream into memory and then cut at the first
            // non-ASCII character.
            return toVisualString(raw);
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // cuts the string at the first non-ASCII character
    private static String toVisualString(String src) {
        if (src == null) {
            return null;
        }
        boolean needEncode = false;
        char[] chs = src.toCharArray();
        int i;
        for (i = 0; i < chs.length; i++) {
            if (chs[i] > 0x7F) {
                needEncode = true;
                chs[i] = 0;
                break;
            }
        }

        if (needEncode) {
            src = new String(chs, 0, i);
        }
        return src;
    }


    /**
     * Registration happens in the constructor, so creating an instance is the whole setup; the
     * instance keeps no state of its own.
     */
    public static class AppRestartTool {

        public AppRestartTool(Context context, IRestart iRestart) {
            //一、注册广播接收
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);//监听屏幕关闭的广播
            filter.addAction(ACTION_APP_EXIT);//监听app完全退出的广播
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent maps to the empty string, so the equals checks below fail
                    // without throwing.
                    String action = intent == null ? "" : intent.getAction();
                    TinkerLog.i(TAG, "ScreenReceiver action [%s] ", action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action) || ACTION_APP_EXIT.equals(action)) {//1、如果收到屏幕关闭和app退出的广播，执行下面的代码
                        //2、当满足条件时候，再重启
                        if (iRestart != null) {
                            iRestart.restart();
                        }
                    }
                    // Runs after whichever broadcast arrives first, so each AppRestartTool fires
                    // at most once; a later screen-off needs a new instance.
                    context.unregisterReceiver(this);//3、不进行监听时候，就取消广播监听
                }
            }, filter);
        }

        //回调：重启接口
        public interface IRestart {
            void restart();
        }

    }
}
