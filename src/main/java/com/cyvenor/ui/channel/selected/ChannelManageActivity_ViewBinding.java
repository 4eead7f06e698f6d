/*
 * Looks up the activity's title bar and drag grid in a root view and assigns them to its
 * package-visible fields. The one-argument constructor uses the window's decor view as that root.
 * Both views are required, so a layout lacking either id fails at binding. unbind nulls both
 * fields and may run only once.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.dynamicgrid.DynamicGridView;

public class ChannelManageActivity_ViewBinding implements Unbinder {
    private ChannelManageActivity target;

    @UiThread
    public ChannelManageActivity_ViewBinding(ChannelManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChannelManageActivity_ViewBinding(ChannelManageActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
        target.mDynamicGridView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.dynamicGrid, "field 'mDynamicGridView'", DynamicGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind reach the exception above.
        this.target = null;

        target.mTitleBar = null;
        target.mDynamicGridView = null;
    }
}
