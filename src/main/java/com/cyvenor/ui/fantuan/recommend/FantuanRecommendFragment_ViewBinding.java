/*
 * Binds the fragment's view fields and click handlers. The constructor looks up each required view
 * in source by id and assigns it to the target; Butter Knife's Utils throws if a view is missing
 * or has the wrong type. The search layout and message icon get debouncing listeners that forward
 * to target.onClick, and these two views are kept so unbind can detach them. unbind clears every
 * field and listener, and works only once, because target doubles as the "still bound" marker.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.fantuan.recommend.widget.FantuanPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanRecommendFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a second unbind checks for this null.
     */
    private FantuanRecommendFragment target;
    /**
     * Kept only so unbind can remove its click listener.
     */
    private View searchLayoutView;
    private View messageView;

    @UiThread
    public FantuanRecommendFragment_ViewBinding(final FantuanRecommendFragment target, View source) {
        this.target = target;
        target.mllTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'mllTop'", LinearLayout.class);
        // The description string appears in the exception message if the view is missing.
        View view = Utils.findRequiredView(source, R.id.rlSearch, "field 'mSearchLayout' and method 'onClick'");
        // castView checks that the view found above is a RelativeLayout before assigning it.
        target.mSearchLayout = Utils.castView(view, R.id.rlSearch, "field 'mSearchLayout'", RelativeLayout.class);
        this.searchLayoutView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvSearchHint = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'mTvSearchHint'", TextView.class);
        target.mIvSearchIcon = Utils.findRequiredViewAsType(source, R.id.ivSearchSmall, "field 'mIvSearchIcon'", ImageView.class);
        target.mIvMessageDot = Utils.findRequiredViewAsType(source, R.id.ivMessageDot, "field 'mIvMessageDot'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivMessage, "field 'mIvMessage' and method 'onClick'");
        target.mIvMessage = Utils.castView(view, R.id.ivMessage, "field 'mIvMessage'", ImageView.class);
        this.messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as a plain View, so no type is checked.
        target.lMsgLayout = Utils.findRequiredView(source, R.id.lMsgLayout, "field 'lMsgLayout'");
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", FantuanPtrFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", RelativeLayout.class);
        // Bound as a plain View, like mNoData below.
        target.mNoNetwork = Utils.findRequiredView(source, R.id.no_network, "field 'mNoNetwork'");
        target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FantuanRecommendFragment target = this.target;
        // A second unbind fails here instead of clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call hits the guard above.
        this.target = null;
        target.mllTop = null;
        target.mSearchLayout = null;
        target.mTvSearchHint = null;
        target.mIvSearchIcon = null;
        target.mIvMessageDot = null;
        target.mIvMessage = null;
        target.lMsgLayout = null;
        target.mPtrFrameLayout = null;
        target.mRecyclerView = null;
        target.contentFrame = null;
        target.mNoNetwork = null;
        target.mNoData = null;
        // Detaching the listeners drops the views' references to the fragment through the
        // anonymous listeners.
        this.searchLayoutView.setOnClickListener(null);
        this.searchLayoutView = null;
        this.messageView.setOnClickListener(null);
        this.messageView = null;
    }
}
