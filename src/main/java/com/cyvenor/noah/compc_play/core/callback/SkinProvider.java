package com.cyvenor.noah.compc_play.core.callback;

import android.app.Activity;
import android.view.View;

/**
 * The host app's skins for the short-video module's views and its status bar.
 */
public interface SkinProvider {

    boolean isSkinEnabled();

    /** Marks the view with the skin's widget id, so the skin can style it. */
    void setSkinWidgetId(View view, int widgetId);

    void applySkin(View view);

    void setStatusBarDarkMode(Activity activity, boolean visible);

    void setStatusBarMode(Activity activity, int showMode);
}
