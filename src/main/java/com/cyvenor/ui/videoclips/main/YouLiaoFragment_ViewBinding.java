/*
 * Wires YouLiaoFragment's view fields to the views under a root view and routes clicks from five
 * of those views to the fragment's onViewClick. The constructor looks up each id in source and
 * assigns the matching fragment field. For each clickable view it also keeps a private reference
 * and installs a debouncing listener. unbind reverses this: it nulls the fragment fields, detaches
 * every stored listener and clears its own references, and it may run only once per instance.
 */
package com.cyvenor.ui.videoclips.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.channel.pictext.MarqueeLayout;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.smarttablayout.MGSmartTabLayout;

public class YouLiaoFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private YouLiaoFragment target;
    /**
     * The five view fields below are kept only so that unbind can remove the click listeners it
     * installed; flNoahMessage has no fragment field, so this is its only reference.
     */
    private View viewFlNoahMessage;
    private View viewIvNoahCreater;
    private View viewIvNoahRankList;
    private View viewRlNoahSearch;
    private View viewFlChannelEmpty;

    @UiThread
    public YouLiaoFragment_ViewBinding(final YouLiaoFragment target, View source) {
        this.target = target;
        // findRequiredView throws if source has no view with this id; the description string is
        // used to name the field in that error.
        target.mStatusBarPlaceholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'mStatusBarPlaceholder'");
        // The AsType variants also cast the found view to the given class, so a layout whose view
        // has a different type fails here rather than at first use.
        target.stlChannel = Utils.findRequiredViewAsType(source, R.id.stlChannel, "field 'stlChannel'", MGSmartTabLayout.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", MgViewPager.class);
        target.mHeadFrame = Utils.findRequiredViewAsType(source, R.id.head_frame, "field 'mHeadFrame'", FrameLayout.class);
        target.mIvNoahMessage = Utils.findRequiredViewAsType(source, R.id.ivNoahMessage, "field 'mIvNoahMessage'", ImageView.class);
        target.mTvMessageNum = Utils.findRequiredViewAsType(source, R.id.tvNoahMessageNum, "field 'mTvMessageNum'", TextView.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.flChannelHead, "field 'mHeadLayout'", ViewGroup.class);
        // This view backs both a field and a click handler, so it is looked up once and the
        // description names both; it is then cast separately for the field.
        View view = Utils.findRequiredView(source, R.id.flChannelEmpty, "field 'mEmptyView' and method 'onViewClick'");
        target.mEmptyView = Utils.castView(view, R.id.flChannelEmpty, "field 'mEmptyView'", ViewGroup.class);
        this.viewFlChannelEmpty = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onViewClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same onViewClick, so the fragment must tell them
                // apart by the id of v.
                target.onViewClick(v);
            }
        });
        View ivNoahCreater = Utils.findRequiredView(source, R.id.ivNoahCreater, "field 'mivNoahCreate' and method 'onViewClick'");
        target.mivNoahCreate = Utils.castView(ivNoahCreater, R.id.ivNoahCreater, "field 'mivNoahCreate'", ImageView.class);
        this.viewIvNoahCreater = ivNoahCreater;
        ivNoahCreater.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View ivNoahRankList = Utils.findRequiredView(source, R.id.ivNoahRankList, "field 'mIvNoahRank' and method 'onViewClick'");
        target.mIvNoahRank = Utils.castView(ivNoahRankList, R.id.ivNoahRankList, "field 'mIvNoahRank'", ImageView.class);
        this.viewIvNoahRankList = ivNoahRankList;
        ivNoahRankList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View rlNoahSearch = Utils.findRequiredView(source, R.id.rlNoahSearch, "field 'mSearchView' and method 'onViewClick'");
        target.mSearchView = Utils.castView(rlNoahSearch, R.id.rlNoahSearch, "field 'mSearchView'", RelativeLayout.class);
        this.viewRlNoahSearch = rlNoahSearch;
        rlNoahSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mSearchViewIcon = Utils.findRequiredViewAsType(source, R.id.ivNoahSearchIcon, "field 'mSearchViewIcon'", ImageView.class);
        target.mMarqueeLayout = Utils.findRequiredViewAsType(source, R.id.noah_search_marquee, "field 'mMarqueeLayout'", MarqueeLayout.class);
        // This id comes from com.cyvenor.live.R, not the app's R, so the view must use that module's
        // id.
        target.mHeadLine = Utils.findRequiredView(source, com.cyvenor.live.R.id.line, "field 'mHeadLine'");
        // Bound for its click handler only; no fragment field receives this view.
        View view2 = Utils.findRequiredView(source, R.id.flNoahMessage, "method 'onViewClick'");
        this.viewFlNoahMessage = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first because the field is cleared before the fragment's
        // fields are nulled.
        YouLiaoFragment target = this.target;
        // A second unbind, or one after the target was cleared, throws instead of failing later on
        // the already nulled view references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mStatusBarPlaceholder = null;
        target.stlChannel = null;
        target.vpPager = null;
        target.mHeadFrame = null;
        target.mIvNoahMessage = null;
        target.mTvMessageNum = null;
        target.mHeadLayout = null;
        target.mEmptyView = null;
        target.mivNoahCreate = null;
        target.mIvNoahRank = null;
        target.mSearchView = null;
        target.mSearchViewIcon = null;
        target.mMarqueeLayout = null;
        target.mHeadLine = null;
        // Listeners are removed before the references are dropped; otherwise the views would keep
        // the anonymous listeners, and through them the fragment, alive.
        this.viewFlChannelEmpty.setOnClickListener(null);
        this.viewFlChannelEmpty = null;
        this.viewIvNoahCreater.setOnClickListener(null);
        this.viewIvNoahCreater = null;
        this.viewIvNoahRankList.setOnClickListener(null);
        this.viewIvNoahRankList = null;
        this.viewRlNoahSearch.setOnClickListener(null);
        this.viewRlNoahSearch = null;
        this.viewFlNoahMessage.setOnClickListener(null);
        this.viewFlNoahMessage = null;
    }
}
