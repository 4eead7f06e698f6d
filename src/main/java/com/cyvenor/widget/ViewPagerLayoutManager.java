/*
 * A LinearLayoutManager that pages one item at a time through a PagerSnapHelper and reports page
 * events to a listener. The scroll overrides record the latest delta in mDrift. When a child
 * detaches, its position is reported with a flag saying whether scrolling was moving forward
 * (delta ≥ 0) or backward. When scrolling goes idle, the snapped view's position is reported with
 * whether it is the last item. Attaching to a RecyclerView hooks up the snap helper and the detach
 * listener; detaching removes the listener.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description 粘贴式的LayoutManager
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private static final String TAG = "ViewPagerLayoutManager";

    private PagerSnapHelper mPagerSnapHelper;
    private RecyclerView mRecyclerView;
    private PageChangeListener mPageChangeListener;

    /**
     * Sign of the last scroll delta: positive means the content moves toward later items.
     */
    private int mDrift; // 位移 用来判断移动方向

    /**
     * childView被移除屏幕之后  判定是上一个还是下一个
     */
    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {

        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mDrift >= 0) {
                //向下滚动
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageRelease(true, getPosition(view));
                }
            } else {
                //向上滚动
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageRelease(false, getPosition(view));
                }
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    private void init() {
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView mRecyclerView) {
        super.onAttachedToWindow(mRecyclerView);
        // The snap helper is attached here so snapping follows the RecyclerView this manager is
        // laid out in.
        mPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        this.mRecyclerView = mRecyclerView;

        // 绑定监听
        this.mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removes the listener added in onAttachedToWindow so a detached RecyclerView stops
        // reporting.
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // 空闲状态
                try {
                    View snapView = mPagerSnapHelper.findSnapView(this);
                    int position = getPosition(snapView);

                    // 1.当前显示的位置
                    if (mPageChangeListener != null) {
                        // The second argument is true only for the final item, for example
                        // position 9 of 10.
                        mPageChangeListener.onPageSelected(position, position == getItemCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // 拖动状态
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                // 惯性滚动
                break;
            default:
                break;
        }
    }

    // 布局完成之后 回调通知
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (mPageChangeListener != null) {
            mPageChangeListener.onLayoutComplete();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before scrolling so detach callbacks triggered by this scroll see its
        // direction.
        mDrift = dy; // 增量
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.mPageChangeListener = pageChangeListener;
    }

    /**
     * 捕获布局子View时的越界异常
     *
     * @param recycler
     * @param state
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException during layout is printed and swallowed instead of
        // propagating.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
