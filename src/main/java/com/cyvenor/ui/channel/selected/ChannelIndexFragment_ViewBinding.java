/*
 * Butter Knife view binding for ChannelIndexFragment: the constructor looks up five views in the
 * inflated layout and stores them in the fragment's fields, and unbind() sets those fields back to
 * null. The fragment reference is held only between those two calls.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.channel.component.ChannelNewsTabLayout;
import com.cyvenor.widget.ChannelRefreshLayout;

public final class ChannelIndexFragment_ViewBinding implements Unbinder {

    private ChannelIndexFragment fragment;

    @UiThread
    public ChannelIndexFragment_ViewBinding(ChannelIndexFragment channelIndexFragment, View view) {
        this.fragment = channelIndexFragment;
        // Required lookups throw if the id is missing or the view has a different type; only the
        // refresh layout is optional and may be left null.
        channelIndexFragment.mTabLayout = Utils.findRequiredViewAsType(view,
                R.id.tabLayout,
                "field 'mTabLayout'",
                ChannelNewsTabLayout.class);
        channelIndexFragment.mChannelRefreshLayout = Utils.findOptionalViewAsType(view,
                R.id.channel_refresh,
                "field 'mChannelRefreshLayout'",
                ChannelRefreshLayout.class);
        channelIndexFragment.mRlContainer = Utils.findRequiredViewAsType(view,
                R.id.rl_container,
                "field 'mRlContainer'",
                RelativeLayout.class);
        channelIndexFragment.llEmpty = Utils.findRequiredViewAsType(view,
                R.id.llEmpty,
                "field 'llEmpty'",
                LinearLayout.class);
        channelIndexFragment.mTopShadowMask = Utils.findRequiredView(view,
                R.id.shadow_top_mask,
                "field 'mTopShadowMask'");
    }

    @Override
    public void unbind() {
        ChannelIndexFragment channelIndexFragment = this.fragment;
        // A second unbind fails with IllegalStateException because the fragment reference was
        // cleared by the first.
        if (channelIndexFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            channelIndexFragment.mTabLayout = null;
            channelIndexFragment.mChannelRefreshLayout = null;
            channelIndexFragment.mRlContainer = null;
            channelIndexFragment.llEmpty = null;
            channelIndexFragment.mTopShadowMask = null;
        }
    }
}
