/*
 * Turns a LinearLayoutManager list into a pager that shows one item at a time, and reports page
 * events to an optional VideoClipsPagerListener. A PagerSnapHelper is made in the constructors and
 * bound to the RecyclerView on attach, so scrolling settles on a single child. Each scroll delta
 * is stored in mDrift before it is passed on. When a child later detaches, the sign of that last
 * delta tells whether the release went forward or back. When scrolling goes idle, the snapped
 * child's adapter position is reported as the selected page, and each finished layout pass is
 * forwarded as onLayoutComplete.
 */
package com.ixvonor.gamecenter.ui.videoclips.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MGGVideoClipsLayoutManager extends LinearLayoutManager {

    private static final String TAG = MGGVideoClipsLayoutManager.class.getSimpleName();

    private PagerSnapHelper mPagerSnapHelper;

    private RecyclerView mRecyclerView;

    /**
     * Holds the last delta given to scrollVerticallyBy or scrollHorizontallyBy, and only its sign
     * is read. It starts at 0, which is treated the same as a positive delta.
     */
    private int mDrift;//位移，用来判断移动方向

    public MGGVideoClipsLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    public MGGVideoClipsLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    private void init() {
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        // Unregisters from any RecyclerView this manager was attached to before, so the listener
        // is not left on the old view or added twice to the same one.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        }
        mRecyclerView = view;
        this.mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state){
            case RecyclerView.SCROLL_STATE_IDLE:
                try {
                    View view = mPagerSnapHelper.findSnapView(this);
                    // With no snap view, as in an empty list, position 0 is reported. isBottom
                    // checks against the last index: with 5 items, settling on position 4 gives
                    // isBottom true.
                    int position = null == view ? 0 : getPosition(view);
                    if (mVideoClipsPagerListener != null) {
                        mVideoClipsPagerListener.onPageSelected(
                                position, position == getItemCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (mVideoClipsPagerListener != null) {
            mVideoClipsPagerListener.onLayoutComplete();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A last delta of 0 or more is reported as isNext true, and a negative one as false,
            // for whichever child has just detached.
            if (mDrift >= 0) {
                if (mVideoClipsPagerListener != null) {
                    mVideoClipsPagerListener.onPageRelease(true, getPosition(view));
                }
            } else {
                if (mVideoClipsPagerListener != null) {
                    mVideoClipsPagerListener.onPageRelease(false, getPosition(view));
                }
            }
        }
    };

    /**
     * The listener is optional, since every callback checks it for null first; passing null to the
     * setter stops all page events.
     */
    private VideoClipsPagerListener mVideoClipsPagerListener;

    public void setOnViewPagerListener(VideoClipsPagerListener videoClipsPagerListener){
        this.mVideoClipsPagerListener = videoClipsPagerListener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException thrown during the layout pass is printed and swallowed, so
        // that pass ends early instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
