/*
 * Links a VipFragment's view fields to views found by id in a layout, and sends taps on the search
 * icon to the fragment's onClick. The constructor fills every field and attaches the listener.
 * unbind clears them all again and may run only once per binding.
 */
package com.cyvenor.ui.channel.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class VipFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private VipFragment target;

    /**
     * Kept so unbind can remove the click listener from the search icon.
     */
    private View ivSearchView;

    @UiThread
    public VipFragment_ViewBinding(final VipFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view has the wrong
        // type, and the message names the field.
        target.rlChannelLayout = Utils.findRequiredViewAsType(source, R.id.rlChannelLayout, "field 'rlChannelLayout'", RelativeLayout.class);
        target.stlChannel = Utils.findRequiredViewAsType(source, R.id.stlChannel, "field 'stlChannel'", SmartTabLayout.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", MgViewPager.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onClick'");
        target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        ivSearchView = view;
        // The debouncing listener ignores repeat taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This id comes from the com.rallerel.player R class rather than the app's own.
        target.title_frame = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.title_frame, "field 'title_frame'", LinearLayout.class);
        target.status_bar_placeholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'status_bar_placeholder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VipFragment target = this.target;
        // The first call nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlChannelLayout = null;
        target.stlChannel = null;
        target.vpPager = null;
        target.llEmpty = null;
        target.ivSearch = null;
        target.title_frame = null;
        target.status_bar_placeholder = null;

        // Detaching the listener stops the view from holding the fragment through the anonymous
        // listener.
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}
