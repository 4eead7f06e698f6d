/*
 * Binds SelectedFragment's view fields to views found in an inflated layout and clears them again.
 * The constructor looks up each required id in source, casts the view to the field's type and
 * assigns it to the target; three of the views also get a debouncing click listener that forwards
 * to target.onClick. unbind may run only once: it nulls the target reference, every bound field
 * and the three listener holders, and a second call throws IllegalStateException.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.channel.component.ChannelDragLayout;
import com.cyvenor.ui.channel.pictext.MarqueeLayout;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.smarttablayout.MGSmartTabLayout;

public class SelectedFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that null is how a repeated unbind is detected.
     */
    private SelectedFragment target;
    /**
     * The three clickable views are kept here so unbind can remove their listeners; the other
     * views are only stored on the target.
     */
    private View topAdView;
    private View topAdCloseView;
    private View channelLeftView;

    @UiThread
    public SelectedFragment_ViewBinding(final SelectedFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.rlTopAd, "field 'rlTopAd' and method 'onClick'");
        target.rlTopAd = Utils.castView(view, R.id.rlTopAd, "field 'rlTopAd'", RelativeLayout.class);
        this.topAdView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been handled and released, so fast repeat taps reach target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ivTopAd = Utils.findRequiredViewAsType(source, R.id.ivTopAd, "field 'ivTopAd'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.rlTopAdClose, "field 'rlTopAdClose' and method 'onClick'");
        target.rlTopAdClose = Utils.castView(view2, R.id.rlTopAdClose, "field 'rlTopAdClose'", FrameLayout.class);
        this.topAdCloseView = view2;
        // Same forwarding as rlTopAd: the close frame and the left channel icon also pass the
        // clicked view to target.onClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ivChannelLeft, "field 'ivChannelLeft' and method 'onClick'");
        target.ivChannelLeft = Utils.castView(view3, R.id.ivChannelLeft, "field 'ivChannelLeft'", ImageView.class);
        this.channelLeftView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without listeners are found and cast in one step; ids need not match field names,
        // for example rlChannel fills rlChannelLayout and rlTitleBar fills ivTitleBar.
        target.rlChannelLayout = Utils.findRequiredViewAsType(source, R.id.rlChannel, "field 'rlChannelLayout'", LinearLayout.class);
        target.stlChannel = Utils.findRequiredViewAsType(source, R.id.stlChannel, "field 'stlChannel'", MGSmartTabLayout.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", MgViewPager.class);
        target.llChannelManage = Utils.findRequiredViewAsType(source, R.id.llChannelManage, "field 'llChannelManage'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.rlSearchWrap = Utils.findRequiredViewAsType(source, R.id.rl_searchwrap, "field 'rlSearchWrap'", RelativeLayout.class);
        target.searchMarquee = Utils.findRequiredViewAsType(source, R.id.search_marquee, "field 'searchMarquee'", MarqueeLayout.class);
        target.llRecord = Utils.findRequiredViewAsType(source, R.id.llRecord, "field 'llRecord'", LinearLayout.class);
        // tvTitle takes its id from com.cyvenor.live's R, not the app's R, and that id must be
        // present in the inflated layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.ivTitleBar = Utils.findRequiredViewAsType(source, R.id.rlTitleBar, "field 'ivTitleBar'", LinearLayout.class);
        // vHeadShadow and mStatusBarPlaceholder are bound as plain View, so no cast to a narrower
        // type is checked for them.
        target.vHeadShadow = Utils.findRequiredView(source, R.id.v_head_shadow, "field 'vHeadShadow'");
        target.ivChannelManager = Utils.findRequiredViewAsType(source, R.id.icon_channel_manage, "field 'ivChannelManager'", ImageView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", ImageView.class);
        target.mDragLayout = Utils.findRequiredViewAsType(source, R.id.layoutDragEnter, "field 'mDragLayout'", ChannelDragLayout.class);
        target.mStatusBarPlaceholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'mStatusBarPlaceholder'");
        target.mHeadFrame = Utils.findRequiredViewAsType(source, R.id.head_frame, "field 'mHeadFrame'", LinearLayout.class);
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.flcontent, "field 'mFlContent'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Reading the field into a local lets the method check for a prior unbind and still reach
        // the target after the field is cleared.
        SelectedFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields so that the guard above fails on any later call.
        this.target = null;
        target.rlTopAd = null;
        target.ivTopAd = null;
        target.rlTopAdClose = null;
        target.ivChannelLeft = null;
        target.rlChannelLayout = null;
        target.stlChannel = null;
        target.vpPager = null;
        target.llChannelManage = null;
        target.llEmpty = null;
        target.rlSearchWrap = null;
        target.searchMarquee = null;
        target.llRecord = null;
        target.tvTitle = null;
        target.tvPlay = null;
        target.ivClose = null;
        target.ivTitleBar = null;
        target.vHeadShadow = null;
        target.ivChannelManager = null;
        target.llRight = null;
        target.searchIcon = null;
        target.mDragLayout = null;
        target.mStatusBarPlaceholder = null;
        target.mHeadFrame = null;
        target.mFlContent = null;
        // Listeners are removed before the references are dropped, so the views no longer hold
        // listeners that call back into the target.
        this.topAdView.setOnClickListener(null);
        this.topAdView = null;
        this.topAdCloseView.setOnClickListener(null);
        this.topAdCloseView = null;
        this.channelLeftView.setOnClickListener(null);
        this.channelLeftView = null;
    }
}
