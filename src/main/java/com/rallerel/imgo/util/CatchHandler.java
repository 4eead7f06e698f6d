package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Calls that the system may throw from in some states (a decode of bad text, a back stack
 * popped after the state was saved, a receiver that was not registered), with the throw caught.
 */
public class CatchHandler {

    /** The URL-decoded text, or the text itself when it does not decode. */
    public static String URLDecoder_decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static void popBackStack(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        try {
            fragmentManager.popBackStack();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void setSpan(Spannable spannable, Object span, int start, int end, int flags) {
        if (spannable == null) {
            return;
        }
        try {
            spannable.setSpan(span, start, end, flags);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** Runs the activity's back handling; false when it threw (the state was already saved). */
    public static boolean onBackPressed(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            activity.onBackPressed();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
