package com.rallerel.imgo.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.rallerel.router.MGRouter;

/**
 * Null-safe view and dialog helpers: each does nothing when its target is missing or already in
 * the asked state.
 */
public class UserInterfaceHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Sets the visibility only when it changes (no relayout otherwise). */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setSaveEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setSaveEnabled(enabled);
        }
    }

    public static void setPaddingLeft(View view, int left) {
        if (view != null) {
            view.setPadding(left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setPaddingRight(View view, int right) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), right, view.getPaddingBottom());
        }
    }

    /** Sets the compound drawables at their own bounds. */
    public static void setCompoundDrawables(TextView view, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (view == null) {
            return;
        }
        for (Drawable d : new Drawable[]{left, top, right, bottom}) {
            if (d != null && d.getBounds().isEmpty()) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        }
        view.setCompoundDrawables(left, top, right, bottom);
    }

    /** The trimmed text of a view, "" when there is none. */
    public static String getText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    /** Shows the dialog unless its activity is finishing. */
    public static void show(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        Activity activity = AppBaseInfoUtil.getActivity(context);
        if (activity != null && activity.isFinishing()) {
            return;
        }
        try {
            dialog.show();
        } catch (RuntimeException ignored) {
            // the window has gone
        }
    }

    /** Dismisses the dialog if it shows. */
    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException ignored) {
            // the window has gone
        }
    }

    public static void hideInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean putClipboard(Context context, String text) {
        if (context == null) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
            return true;
        }
        return false;
    }

    /** The color of "#RRGGBB"/"#AARRGGBB", or the default when it does not parse. */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static String getDisplayPhoneNumber(String phone) {
        return StringUtils.getDisplayPhoneNumber(phone);
    }

    public static String wrapperHtmlFontColorTag(String color, String text) {
        return StringUtils.wrapperHtmlFontColorTag(color, text);
    }

    public static String wrapperHtmlUnderlineTag(String text) {
        return StringUtils.wrapperHtmlUnderlineTag(text);
    }

    /** Opens the in-app web page of the URL. */
    public static void startWebActivity(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open(context);
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** The looper of this thread, prepared first if it has none. */
    public static Looper prepareLooper() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        return Looper.myLooper();
    }

    /** The main looper (the system prepares it). */
    public static Looper prepareMainLooper() {
        return Looper.getMainLooper();
    }
}
