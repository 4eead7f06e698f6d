/*
 * Fills the fragment's mChannelRefresh field from the given root view when constructed, and unbind
 * clears that field. Each binder can be unbound only once.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.MGRefreshLayout;

public class ChannelListPageFragment_ViewBinding implements Unbinder {
    private ChannelListPageFragment target;

    @UiThread
    public ChannelListPageFragment_ViewBinding(ChannelListPageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if channel_refresh is missing or is not an
        // MGRefreshLayout, so a wrong layout fails at bind time.
        target.mChannelRefresh = Utils.findRequiredViewAsType(source, R.id.channel_refresh, "field 'mChannelRefresh'", MGRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelListPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes a second unbind hit the exception above.
        this.target = null;

        target.mChannelRefresh = null;
    }
}
