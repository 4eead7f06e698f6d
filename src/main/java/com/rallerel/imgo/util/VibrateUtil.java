/*
 * Wraps the system vibrator service for timed, amplitude-aware and patterned vibration, and for
 * cancelling it. Each method looks up the service from the given Context and does nothing when the
 * lookup returns null; the vibrating methods also do nothing on devices that report no vibrator.
 * Only the amplitude overload catches failures; it logs them instead of throwing.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.NonNull;

import com.rallerel.imgo.log.MLog;

/**
 * 震动工具类
 */

public class VibrateUtil {
    /**
     * @param pActivity
     * 		上下文
     * @param pMilliseconds
     * 		间隔时长
     * @Description 震动实现
     */
    public static void vibrate(@NonNull Context pActivity, long pMilliseconds) {
        Vibrator vib = (Vibrator) pActivity.getSystemService(Context.VIBRATOR_SERVICE);

        if (vib != null && vib.hasVibrator()) {
            vib.vibrate(pMilliseconds);
        }
    }

    public static void vibrate(@NonNull Context context, long milliseconds, int amplitude) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            if (vibrator != null && vibrator.hasVibrator()) {
                // VibrationEffect exists only from API 26, so older devices take the duration-only
                // call and the amplitude is ignored there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
                } else {
                    vibrator.vibrate(milliseconds);
                }
            }
        } catch (Throwable pE) {
            MLog.d("0", "VibrateUtil", "vibrate exception:" + pE.getMessage());
        }
    }

    /**
     * @param pActivity
     * 		上下文
     * @param pPattern
     * 		开启+关闭+开启+关闭。。。的数组
     * @param pRepeat
     * 		-1 不重复；非-1 从指定下表循环
     * @Description 震动实现
     */
    public static void vibrate(@NonNull Context pActivity, long[] pPattern, int pRepeat) {
        Vibrator vib = (Vibrator) pActivity.getSystemService(Context.VIBRATOR_SERVICE);

        if (vib != null && vib.hasVibrator()) {
            // Android reads the first pattern entry as the delay before vibrating and then
            // alternates on and off durations; a repeat of -1 plays once, any other index loops
            // from there until cancelled.
            vib.vibrate(pPattern, pRepeat);
        }
    }

    /**
     * @param pActivity
     * 		上下文
     * @Description 取消震动
     */
    public static void virateCancle(@NonNull Context pActivity) {
        Vibrator vib = (Vibrator) pActivity.getSystemService(Context.VIBRATOR_SERVICE);

        // Unlike the vibrating methods, this does not check hasVibrator before cancelling.
        if (vib != null) {
            vib.cancel();
        }
    }
}
