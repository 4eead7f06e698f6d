package com.cyvenor.noah.module_main.util;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.core.callback.SkinProvider;

/**
 * What the device offers the pages: a see-through status bar to draw under, night mode, and the
 * app's skin (through the skin provider that the app hands to {@link PlayListManager}).
 */
public final class DeviceConfig {

    private DeviceConfig() {
    }

    /** A see-through status bar needs Android 5.0 or later. */
    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The pages draw under the status bar wherever the device can. */
    public static boolean isImmersiveEnabled() {
        return isImmersiveSupported();
    }

    public static boolean isNightMode() {
        int mode = BaseApplication.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isImmersive() {
        return isImmersiveEnabled();
    }

    public static boolean isDarkMode() {
        return isNightMode();
    }

    public static boolean isSkinEnabled() {
        SkinProvider provider = PlayListManager.getInstance().getSkinProvider();
        return provider != null && provider.isSkinEnabled();
    }

    /** Marks the view with the skin's widget id (-1: none) and applies the skin to it. */
    public static void applySkin(View view, int widgetId) {
        SkinProvider provider = PlayListManager.getInstance().getSkinProvider();
        if (provider != null && view != null) {
            provider.setSkinWidgetId(view, widgetId);
            provider.applySkin(view);
        }
    }

    /** Takes the skin off the view, so that the colours set in code show. */
    public static void resetSkin(View view) {
        SkinProvider provider = PlayListManager.getInstance().getSkinProvider();
        if (provider != null && view != null) {
            provider.setSkinWidgetId(view, -1);
        }
    }
}
