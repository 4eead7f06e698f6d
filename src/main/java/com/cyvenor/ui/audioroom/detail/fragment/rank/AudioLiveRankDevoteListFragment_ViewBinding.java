/*
 * Binds the views of the rank list fragment from a root view into its fields: the frame and
 * recycler list, the llMyDevote row with its rank, avatar, title and description views, and the
 * llEmpty layout. Only llMyDevote gets a click listener, which forwards to the fragment's onClick.
 * unbind() clears every field and that listener, and may run only once.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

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

public class AudioLiveRankDevoteListFragment_ViewBinding implements Unbinder {
    private AudioLiveRankDevoteListFragment target;

    /**
     * Holds the llMyDevote view so unbind() can detach its listener after mLlMyDevote is nulled.
     */
    private View myDevoteView;

    @UiThread
    public AudioLiveRankDevoteListFragment_ViewBinding(final AudioLiveRankDevoteListFragment target, View source) {
        this.target = target;

        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        // Bound in two steps, lookup then cast, so one View instance feeds the field, myDevoteView
        // and the listener; a missing id or wrong type throws at bind time.
        View view = Utils.findRequiredView(source, R.id.llMyDevote, "field 'mLlMyDevote' and method 'onClick'");
        target.mLlMyDevote = Utils.castView(view, R.id.llMyDevote, "field 'mLlMyDevote'", LinearLayout.class);
        myDevoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'mTvRank'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", GlideCircleImageView.class);
        // Only this id is taken from com.cyvenor.live.R. The imported R supplies every other id, so
        // the layout must define both.
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioLiveRankDevoteListFragment target = this.target;
        // target is nulled on the first call, so a repeated unbind() throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPtrFrameLayout = null;
        target.mRecyclerView = null;
        target.mLlMyDevote = null;
        target.mTvRank = null;
        target.mIvAvatar = null;
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mLlEmpty = null;

        // Removing the listener drops the view's captured reference to the fragment.
        myDevoteView.setOnClickListener(null);
        myDevoteView = null;
    }
}
