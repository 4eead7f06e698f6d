/*
 * Binds views from the fragment's inflated layout to its fields and routes a debounced click on
 * the llMyDevote row to the fragment's onClick; unbind reverses all of it. Each lookup is
 * required, so construction fails at once if an id is absent or its view has a different type. The
 * row view is also kept here so that unbind can detach its listener after the fragment's fields
 * are nulled.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class LiveRankDevoteListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are already cleared.
     */
    private LiveRankDevoteListFragment target;

    /**
     * Held only so unbind can remove the click listener set on this view.
     */
    private View myDevoteView;

    @UiThread
    public LiveRankDevoteListFragment_ViewBinding(final LiveRankDevoteListFragment fragment, View source) {
        this.target = fragment;

        fragment.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        
        View view;
        // The view is looked up once as a plain View and then cast, so one instance serves as both
        // the field value and the click source.
        view = Utils.findRequiredView(source, R.id.llMyDevote, "field 'mLlMyDevote' and method 'onClick'");
        fragment.mLlMyDevote = Utils.castView(view, R.id.llMyDevote, "field 'mLlMyDevote'", LinearLayout.class);
        myDevoteView = view;
        // The debouncing listener ignores a rapid second click, so onClick is not run twice for
        // one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        
        
        fragment.mTvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'mTvRank'", TextView.class);
        fragment.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", GlideCircleImageView.class);
        // This id comes from com.cyvenor.live.R, while every other id here comes from the app's R.
        fragment.mTvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        fragment.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
        
        
        fragment.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveRankDevoteListFragment fragment = this.target;
        // A second unbind call fails loudly instead of doing nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.mPtrFrameLayout = null;

        fragment.mRecyclerView = null;
        fragment.mLlMyDevote = null;
        fragment.mTvRank = null;
        fragment.mIvAvatar = null;
        fragment.mTvTitle = null;
        fragment.mTvDesc = null;
        fragment.mLlEmpty = null;

        // Removing the listener drops its reference to the fragment, so the row no longer holds
        // onto it.
        myDevoteView.setOnClickListener(null);
        myDevoteView = null;
    }
}
