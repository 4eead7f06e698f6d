/*
 * Binds the star-rank list fragment's three views (pull-to-refresh frame, recycler list and
 * empty-state layout) from its inflated root, and sets them back to null when the binding is
 * released.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class AudioLiveRankStarListFragment_ViewBinding implements Unbinder {
    private AudioLiveRankStarListFragment target;

    @UiThread
    public AudioLiveRankStarListFragment_ViewBinding(AudioLiveRankStarListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has another view type, so a layout
        // without any of these three views fails here rather than later with a null field.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioLiveRankStarListFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws; each binding
        // instance can be released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPtrFrameLayout = null;
        target.mRecyclerView = null;
        target.mLlEmpty = null;
    }
}
