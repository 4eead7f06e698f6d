/*
 * Helpers that take an Activity. One swaps its window callback for a WindowProxyCallBack wrapping
 * the existing callback, skipping null activities, null callbacks and windows already wrapped. The
 * other passes the activity to ViewListenerHookManager.
 */
package com.rallerel.mglive.common.rootproxy.activity;

import android.app.Activity;
import android.view.Window;

public class ViewHookMananger {

    public static void proxyWindowCallback(Activity activity) {
        if (null == activity) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            Window.Callback orignalCallBack = window.getCallback();
            // makes sure the window's decor view has been created
            window.getDecorView();
            if (null != orignalCallBack && !(orignalCallBack instanceof WindowProxyCallBack)) {
                window.setCallback(new WindowProxyCallBack(orignalCallBack));
            }
        }
    }

    public static void proxyViewListener(Activity activity){
        // Passes the activity on as given, with no null check here.
        ViewListenerHookManager.newInstance(activity);
    }
}
