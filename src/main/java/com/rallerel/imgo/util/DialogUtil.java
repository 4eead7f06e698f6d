package com.rallerel.imgo.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers for dialogs and the views in them: safe dismissal, HTML text pieces, the
 * clipboard, and the dialogs that {@link #dismissAll()} closes.
 */
public final class DialogUtil {

    /** Dialogs dismissed through here are dropped; the last entry still showing is the current one. */
    private static final List<WeakReference<Dialog>> sDialogs = new ArrayList<>();

    private DialogUtil() {
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        forget(dialog);
    }

    /** Dismisses the dialog, ignoring a window that is already gone. */
    public static void dismissSafely(Dialog dialog) {
        try {
            dismiss(dialog);
        } catch (RuntimeException ignored) {
            forget(dialog);
        }
    }

    public static synchronized Dialog getCurrent() {
        for (int i = sDialogs.size() - 1; i >= 0; i--) {
            Dialog d = sDialogs.get(i).get();
            if (d != null && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    public static synchronized void dismissAll() {
        List<WeakReference<Dialog>> copy = new ArrayList<>(sDialogs);
        sDialogs.clear();
        for (WeakReference<Dialog> ref : copy) {
            Dialog d = ref.get();
            if (d != null && d.isShowing()) {
                try {
                    d.dismiss();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    private static synchronized void forget(Dialog dialog) {
        for (int i = sDialogs.size() - 1; i >= 0; i--) {
            Dialog d = sDialogs.get(i).get();
            if (d == null || d == dialog) {
                sDialogs.remove(i);
            }
        }
    }

    public static String bold(String text) {
        return "<b>" + text + "</b>";
    }

    public static String colorText(String color, String text) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    public static boolean copyToClipboard(Context context, String text) {
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
