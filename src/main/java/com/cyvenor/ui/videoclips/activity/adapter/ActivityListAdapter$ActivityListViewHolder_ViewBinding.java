/*
 * ButterKnife binding for one activity-list row holder: the constructor finds the row's preview
 * image and tip text by resource id and stores them into the holder's fields. unbind then clears
 * both fields, and it may run only once per binding.
 */
package com.cyvenor.ui.videoclips.activity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class ActivityListAdapter$ActivityListViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards, which is how a second unbind is
     * detected.
     */
    private ActivityListAdapter.ActivityListViewHolder holder;

    @UiThread
    public ActivityListAdapter$ActivityListViewHolder_ViewBinding(ActivityListAdapter.ActivityListViewHolder target, View source) {
        this.holder = target;

        // If either view is missing from the row layout or has another type, the lookup throws an
        // exception naming the field instead of leaving it null.
        target.view_preview = Utils.findRequiredViewAsType(source, R.id.view_preview, "field 'view_preview'", MgFrescoImageView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityListAdapter.ActivityListViewHolder target = this.holder;
        // A second unbind call fails here rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.view_preview = null;
        target.tv_tips = null;
    }
}
