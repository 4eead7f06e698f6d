/*
 * Callbacks for a native ad request: received info list or inflated views, display, click, close
 * of a given view, and a failure message.
 */
package com.drabenix.sdk.interfaces;

import android.view.View;

import java.util.List;

public interface NativeListener {
    void onAdReceived(List nativeInfoList);

    void OnAdViewReceived(List<? extends View> inflatedAdViewList);

    void onAdDisplay();

    void onADClosed(View view);

    void onAdClick();

    void onAdFailed(String msg);

}
