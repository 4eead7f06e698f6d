/*
 * Applies playback protection when playerData.hdcpFlag is 1. forbiddenPlay blocks playback on a
 * device that looks rooted or cannot create the DRM instance, and each failed check shows its own
 * error view. forbiddenScreenShot marks both the activity window and the video view as secure, and
 * allowScreenShot clears both marks. The root check runs three probes in order: build tags, known
 * su file paths and a which su lookup.
 */
package com.rallerel.player.player.task;

import android.media.MediaDrm;
import android.os.Build;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.player.R;
import com.rallerel.player.player.PlayerLayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * 具体Hdcp检测逻辑
 */
public class HdcpTask {

    private PlayerLayer playerLayer;

    public HdcpTask(PlayerLayer playerLayer) {
        this.playerLayer = playerLayer;
    }

    // 拦截播放条件
    @WithTryCatchRuntime
    boolean forbiddenPlay() {
        // When hdcpFlag is not 1, neither check runs and no error view appears; rootJudge goes
        // first, so on a rooted device the DRM probe is skipped.
        return playerLayer.playerData.hdcpFlag == 1 && (rootJudge() || !checkWidevineSupport());
    }

    // 禁止截屏，8192 即 FLAG_SECURE
    @WithTryCatchRuntime
    void forbiddenScreenShot() {
        if (playerLayer.playerData.activityRef != null && playerLayer.playerData.activityRef.get() != null
                && playerLayer.playerData.hdcpFlag == 1) {
            playerLayer.playerData.activityRef.get().getWindow().addFlags(8192);
            playerLayer.videoView.setSecure(true);
        }
    }

    // 允许截屏
    @WithTryCatchRuntime
    public void allowScreenShot() {
        if (playerLayer.playerData.activityRef != null && playerLayer.playerData.activityRef.get() != null) {
            // Unlike forbiddenScreenShot, this does not check hdcpFlag.
            playerLayer.playerData.activityRef.get().getWindow().clearFlags(8192);
            playerLayer.videoView.setSecure(false);
        }
    }

    // ----------- 以下Root检测相关 -----------
    @WithTryCatchRuntime
    private boolean rootJudge() {
        boolean rooted = isDeviceRooted();
        if (rooted) {
            playerLayer.showErrorView(AppContextHolder.getContext().getResources().getString(R.string.hdcp_root));
        }
        return rooted;
    }

    private static boolean isDeviceRooted() {
        // Stops at the first probe that reports root, so the process spawn in the last probe runs
        // only when the first two find nothing.
        return (((checkRootMethod1() || checkRootMethod2()) ||
                checkRootMethod3()));
    }

    @WithTryCatchRuntime
    private static boolean checkRootMethod1() {
        // A null TAGS counts as not rooted.
        if (Build.TAGS == null || !Build.TAGS.contains("test-keys")) {
            return false;
        }
        return true;
    }

    @WithTryCatchRuntime
    private static boolean checkRootMethod2() {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            // Finding any single listed file is enough to report root.
            if (new File(path).exists()) return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    private static boolean checkRootMethod3() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // which prints a path only when su is found, so any output line counts as root; a
            // failure to run it counts as not rooted.
            if (in.readLine() != null) return true;
            else return false;
        } catch (Throwable t) {
            return false;
        } finally {
            // destroy sits in finally so the child process is ended on every path, including both
            // early returns.
            if (process != null) process.destroy();
        }
    }

    // 检测是否支持Widevine
    private boolean checkWidevineSupport() {
        // Starts as true, so only a thrown exception or error marks the device as unsupported and
        // shows the error view.
        boolean widevineSupport = true;
        try {
            // Construction throws when this DRM scheme is unsupported. The instance is released
            // right away.
            new MediaDrm(new UUID(0xedef8ba979d64acel, 0xa3c827dcd51d21edl)).release();
        } catch (Exception ex) {
            ex.printStackTrace();
            widevineSupport = false;
        } catch (Throwable th) {
            th.printStackTrace();
            widevineSupport = false;
        }
        if (!widevineSupport) {
            playerLayer.showErrorView(AppContextHolder.getContext().getResources().getString(R.string.hdcp_widevine));
        }
        return widevineSupport;
    }

}
