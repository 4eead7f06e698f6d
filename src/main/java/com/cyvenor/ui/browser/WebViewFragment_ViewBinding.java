/*
 * ButterKnife binder that fills seven view fields of WebViewFragment on construction and clears
 * them on unbind. The IDs come from two R classes, the player one for titleBar and the activity
 * one for the rest.
 */
package com.cyvenor.ui.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeWebTitleBar;
import com.cyvenor.ui.player.layout.ScreenTurnView;

public class WebViewFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this to refuse a second call.
     */
    private WebViewFragment target;

    @UiThread
    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;
        // findRequiredView and findRequiredViewAsType throw when the ID is missing from the source
        // view, so every ID listed must exist in the layout.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomizeWebTitleBar.class);
        target.webViewLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.webViewLayout, "field 'webViewLayout'", ViewGroup.class);
        target.mNoNetwork = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.no_network, "field 'mNoNetwork'");
        target.vPlaceHolder = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.vPlaceHolder, "field 'vPlaceHolder'");
        target.flPlaceHolder = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.flPlaceHolder, "field 'flPlaceHolder'", FrameLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlRoot, "field 'rlRoot'", ScreenTurnView.class);
        target.llWebView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.llWebView, "field 'llWebView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewFragment target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so later calls see it as already unbound.
        this.target = null;
        target.titleBar = null;
        target.webViewLayout = null;
        target.mNoNetwork = null;
        target.vPlaceHolder = null;
        target.flPlaceHolder = null;
        target.rlRoot = null;
        target.llWebView = null;
    }
}
