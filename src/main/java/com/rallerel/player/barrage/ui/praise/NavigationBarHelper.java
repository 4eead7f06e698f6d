package com.rallerel.player.barrage.ui.praise;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Tells whether the window shows a navigation bar, once the window's insets are known.
 */
public class NavigationBarHelper {

    public interface ICallback {
        void onHasNav(boolean isShowing);
    }

    /**
     * The answer comes after the decor view is laid out: a navigation bar shows when the stable
     * insets leave room at the bottom or at a side.
     */
    public static void isNavigationBarExist(Context context, Window window, final ICallback callback) {
        if (window == null || callback == null) {
            return;
        }
        final View decorView = window.getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets insets = decorView.getRootWindowInsets();
                boolean showing = insets != null && (insets.getStableInsetBottom() > 0
                        || insets.getStableInsetLeft() > 0 || insets.getStableInsetRight() > 0);
                callback.onHasNav(showing);
            }
        });
    }
}
