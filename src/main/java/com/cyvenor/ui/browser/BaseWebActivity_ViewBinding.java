/*
 * Butterknife binding for BaseWebActivity: the constructor finds the title bar, web view container
 * and no-network view under the given root and writes them into the activity's fields, and unbind
 * clears them. The one-argument form searches the window's decor view, so the layout must already
 * be in the window.
 */
package com.cyvenor.ui.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeWebTitleBar;

public class BaseWebActivity_ViewBinding implements Unbinder {
    private BaseWebActivity activity;

    @UiThread
    public BaseWebActivity_ViewBinding(BaseWebActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BaseWebActivity_ViewBinding(BaseWebActivity activity, View views) {
        this.activity = activity;
        // Each required lookup throws, naming the quoted field, when its id is not found under the
        // root.
        activity.titleBar = Utils.findRequiredViewAsType(views, R.id.titleBar, "field 'titleBar'", CustomizeWebTitleBar.class);
        activity.webViewLayout = Utils.findRequiredViewAsType(views, com.rallerel.imgo.activity.R.id.webViewLayout, "field 'webViewLayout'", ViewGroup.class);
        activity.mNoNetwork = Utils.findRequiredView(views, com.rallerel.imgo.activity.R.id.no_network, "field 'mNoNetwork'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebActivity activity = this.activity;
        // A second unbind throws, because the first one nulled this reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.titleBar = null;
        activity.webViewLayout = null;
        activity.mNoNetwork = null;
    }
}
