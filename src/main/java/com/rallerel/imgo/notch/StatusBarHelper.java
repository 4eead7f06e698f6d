package com.rallerel.imgo.notch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays a screen's content under a transparent status bar (immersive screens) and puts it back.
 */
public final class StatusBarHelper {

    private static final int LAYOUT_UNDER_STATUS_BAR =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    private StatusBarHelper() {
    }

    /** A transparent status bar over the content needs Android 5.0 or later. */
    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayHelper.getStatusBarHeight(context);
    }

    public static void translucent(Activity activity) {
        if (activity == null || !isImmersiveSupported()) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | LAYOUT_UNDER_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Undoes translucent(): the content starts below an opaque status bar again. */
    public static void reset(Context context) {
        if (!(context instanceof Activity) || !isImmersiveSupported()) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~LAYOUT_UNDER_STATUS_BAR);
        window.setStatusBarColor(Color.BLACK);
    }
}
