/*
 * Entry points for hooking an activity: one wraps the window callback once, and the other starts
 * per-view listener hooking.
 */
package com.cyvenor.live.tools.common.rootproxy.activity;

import android.app.Activity;
import android.view.Window;

import com.rallerel.mglive.common.rootproxy.activity.WindowProxyCallBack;

public class ViewHookMananger {

  public static void proxyWindowCallback(Activity activity) {
    if (activity == null) {
      return;
    }
    Window window = activity.getWindow();
    if (window == null) {
      return;
    }
    Window.Callback callback = window.getCallback();
    // Called before the callback is read so the window builds its decor view if it has not yet
    // done so.
    window.getDecorView();
    if (callback == null) {
      return;
    }
    // Skips wrapping when the callback is already a WindowProxyCallBack, so repeated calls do not
    // nest proxies.
    final boolean isProxy = (callback instanceof WindowProxyCallBack);
    if (!isProxy) {
      window.setCallback(new WindowProxyCallBack(callback));
    }
  }

  public static void proxyViewListener(Activity activity) {
    ViewListenerHookManager.newInstance(activity);
  }
}
