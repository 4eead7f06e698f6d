/*
 * Shows custom-layout toasts at the bottom of the screen from the application context and drops
 * repeats of the text still on screen. lastMessage holds the last shown text. Each show starts a
 * ToastResetTimer for the toast's length, and when the newest timer finishes it clears
 * lastMessage, so the same text can then be shown again.
 */
package com.rallerel.imgo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.BaseApplication;

public class ToastUtils {

    /**
     * Replaced by a new Toast on every show; nothing else in this class reads it.
     */
    private static Toast toast;
    static String lastMessage;

	/**
	 * 显示短时间的提示
	 */
	public static void showToast(int resId) {
        // Length 0 and 1 are Toast.LENGTH_SHORT and LENGTH_LONG, and they select a 2000 or 3500 ms
        // reset timer.
        showToastInternal(resId, 0);
	}

	/**
	 * 显示短时间的提示
	 */
	public static void showToast(String message) {
        showToastInternal(message, 0);
	}

    /**
     * 显示3.5s的提示
     */
    public static void showLongToast(int resId) {
        showToastInternal(resId, 1);
    }


	@SuppressLint("InflateParams")
    private static void showToastInternal(String message, int length) {
        Context context = BaseApplication.getContext();
        // A null message, or one equal to lastMessage, is ignored, e.g. the same string sent twice
        // within 2 s shows a single toast.
        if (null != message && !message.equals(lastMessage)) {
            View layout = LayoutInflater.from(context).inflate(
                    R.layout.toast_view, null);
            TextView messageText = (TextView) layout.findViewById(R.id.message);
            messageText.setText(message);
            ToastUtils.toast = new Toast(context);
            // Bottom gravity with a 300-pixel upward offset.
            ToastUtils.toast.setGravity(Gravity.BOTTOM, 0, 300);
            ToastUtils.toast.setDuration(length);
            ToastUtils.toast.setView(layout);
            ToastUtils.toast.show();
            lastMessage = message;
            if (length == 0) {
                startResetTimer(2000);
            } else if (length == 1) {
                startResetTimer(3500);
            }
        }
    }

    @SuppressLint("InflateParams")
    private static void showToastInternal(int resId, int length) {
        Context context = BaseApplication.getContext();
        // A resId of 0 is ignored; the resolved string, not the id, is compared, so a string and a
        // resource with the same text count as duplicates.
        if (0 != resId && !context.getString(resId).equals(lastMessage)) {
            View layout = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
            TextView messageText = (TextView) layout.findViewById(R.id.message);
            messageText.setText(context.getString(resId));
            ToastUtils.toast = new Toast(context);
            ToastUtils.toast.setGravity(Gravity.BOTTOM, 0, 300);
            ToastUtils.toast.setDuration(length);
            ToastUtils.toast.setView(layout);
            ToastUtils.toast.show();
            lastMessage = context.getString(resId);
            if (length == 0) {
                startResetTimer(2000);
            } else if (length == 1) {
                startResetTimer(3500);
            }
        }
    }

    private static void startResetTimer(int time) {
        // The interval equals the duration, so the timer does its work only on finish; creating it
        // marks it as the latest, so earlier pending timers leave lastMessage alone.
        ToastResetTimer timer = new ToastResetTimer(time, time);
        timer.start();
    }

}
