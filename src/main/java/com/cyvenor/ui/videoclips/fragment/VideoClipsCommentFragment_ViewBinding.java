package com.cyvenor.ui.videoclips.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * View binder for the comment fragment; all three views are required and lookup fails if the
 * layout lacks one.
 */
public class VideoClipsCommentFragment_ViewBinding<T extends VideoClipsCommentFragment> implements Unbinder {
    private T target;

    public VideoClipsCommentFragment_ViewBinding(T target, View source) {
        this.target = target;
        bind(Finder.VIEW, target, source);
    }

    @Override
    public void unbind() {
        if (target != null) {
            unbind(target);
            target = null;
        }
    }

    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.llCloseFragment, "field 'llCloseFragment' and method 'onClick'");
        target.llCloseFragment = (LinearLayout) finder.castView(view, R.id.llCloseFragment, "field 'llCloseFragment'");
        // The debouncing listener drops rapid repeat taps, so the close signal is sent once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mPtrFrameLayout = (CusPtrFrameLayout) finder.castView(finder.findRequiredView(source, R.id.cprlCommentList, "field 'mPtrFrameLayout'"), R.id.cprlCommentList, "field 'mPtrFrameLayout'");
        target.rvCommentList = (MGRecyclerView) finder.castView(finder.findRequiredView(source, R.id.rvCommentList, "field 'rvCommentList'"), R.id.rvCommentList, "field 'rvCommentList'");
    }

    /**
     * Clearing the fields means code that checks them for null, such as stopRefresh, is a no-op
     * after unbind.
     */
    public void unbind(T target) {
        target.llCloseFragment = null;
        target.mPtrFrameLayout = null;
        target.rvCommentList = null;
    }
}
