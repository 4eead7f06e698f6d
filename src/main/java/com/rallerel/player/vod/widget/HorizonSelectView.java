/*
 * Shows recommended videos in a horizontal RecyclerView with one selected item, and reports swipes
 * that end at either edge of the list. A touch listener records where a drag starts and where the
 * finger lifts to get the swipe direction. When scrolling next settles, the scroll listener asks
 * OnViewListener to load more: after a leftward swipe the last item must be visible, after a
 * rightward one the first. Item clicks from the adapter go through selectPosition before reaching
 * the outside listener. The scrolled flag is set by any scroll state change and cleared when a new
 * adapter is set.
 */
package com.rallerel.player.vod.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.VodVideoRecommendDataBean;

public class HorizonSelectView extends FrameLayout {
    private RecyclerView recyclerView;
    private HorizonSelectAdapter adapter;

    public interface OnItemClickListener {
        void onItemClick(HorizonSelectViewHolder holder, VodVideoRecommendDataBean bean, int position);
    }

    public interface OnViewListener{
        void onSwipe(boolean swipeLeft);
    }

    private OnItemClickListener onItemClickListener;
    private View rootView;
    private OnViewListener onViewListener;

    /**
     * Set by ACTION_UP and consumed when scrolling next comes to rest, so each finished drag yields
     * at most one edge check.
     */
    private boolean dragFinished = false;
    /**
     * True from the first ACTION_MOVE until ACTION_UP or ACTION_CANCEL. The start X is taken at
     * that first move, not at ACTION_DOWN.
     */
    private boolean dragging = false;
    /**
     * Direction of the last finished drag, set only on ACTION_UP. True means the finger ended left
     * of where it started.
     */
    private boolean swipeLeft;
    /**
     * Reported by isScrolled. It becomes true on any scroll state change and is cleared by
     * setAdapter or setScrolled.
     */
    private boolean scrolled;
    private boolean loadNextEnabled = true;
    private boolean loadPrevEnabled = true;
    /**
     * When false, selectPosition does nothing, including for item clicks.
     */
    private boolean itemEnable = true;

    public HorizonSelectView(Context context) {
        super(context);
        initView();
    }

    public HorizonSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizonSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without attaching, then added at the end of initView once the list and
        // listeners are set up.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_player_fullscreen_selection_view, this, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(0);
        // The list height is fixed at 100 dp, converted to pixels for this screen.
        recyclerView.getLayoutParams().height = ScreenUtil.dip2px(getContext(), 100.0F);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrolled = true;
                // Only a change to IDLE after a finished drag triggers the check, so a fling is
                // judged where it comes to rest.
                if (dragFinished && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    dragFinished = false;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Notify the listener when a swipe ends at either edge of the list
                    boolean loadNext = loadNextEnabled && swipeLeft && layoutManager.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition();
                    boolean loadPrev = loadPrevEnabled && !swipeLeft && layoutManager.findFirstVisibleItemPosition() == 0;
                    // With an empty list findLastVisibleItemPosition returns -1, which equals
                    // getItemCount() - 1, so loadNext alone would be true. The count check stops
                    // that case.
                    boolean canLoadMore = layoutManager.getItemCount() > 0 && (loadNext || loadPrev);
                    if (canLoadMore && onViewListener != null) {
                        onViewListener.onSwipe(swipeLeft);
                    }
                }
            }
        });
        recyclerView.setOnTouchListener(new OnTouchListener() {
            private float downX;
            private float upX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the RecyclerView still handles each touch itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (!dragging) {
                            downX = event.getX();
                            dragging = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (dragging) {
                            upX = event.getX();
                            dragFinished = true;
                            dragging = false;
                            // For example, a drag starting at x 300 and lifting at 120 gives 180 >
                            // 0, so swipeLeft is true. Equal positions count as not left.
                            swipeLeft = (downX - upX) > 0;
                        }
                        break;
                    // A cancelled gesture clears dragging without setting dragFinished, so no edge
                    // check follows.
                    case MotionEvent.ACTION_CANCEL:
                        dragging = false;
                        break;
                }
                return false;
            }
        });
        addView(rootView);
    }

    public void setItemEnable(boolean enable){
        itemEnable = enable;
    }

    public void setAdapter(HorizonSelectAdapter adapter) {
        // Wraps the adapter's item clicks so the selection is updated before the outside listener
        // is called.
        scrolled = false;
        this.adapter = adapter;
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(HorizonSelectViewHolder holder, VodVideoRecommendDataBean bean, int position) {
                // If itemEnable is false the selection is skipped, but the outside listener is
                // still notified.
                selectPosition(position, true);
                if (HorizonSelectView.this.onItemClickListener != null) {
                    HorizonSelectView.this.onItemClickListener.onItemClick(holder, bean, position);
                }
            }
        });
        recyclerView.setAdapter(this.adapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only holders the RecyclerView currently has for a position are updated. Positions without
     * one return null and are skipped.
     */
    public void deselectAll() {
        if (adapter != null) {
            for (int index = 0; index < adapter.getItemCount(); index++) {
                HorizonSelectViewHolder holder = (HorizonSelectViewHolder) recyclerView.findViewHolderForPosition(index);
                if (holder != null) {
                    holder.setSelected(false);
                }
            }
        }
    }

    /**
     * Negative positions are ignored. An adapter must have been set before selecting a
     * non-negative position, since adapter is used without a null check.
     */
    public void selectPosition(int position, boolean scroll) {
        if (position < 0 || !itemEnable) return;
        deselectAll();
        adapter.setSelected(position);
        HorizonSelectViewHolder holder = (HorizonSelectViewHolder) recyclerView.findViewHolderForPosition(position);
        if (holder != null) {
            holder.setSelected(true);
        }
        if (scroll) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void scrollToItem(int position){
        if (recyclerView!= null){
            recyclerView.scrollToPosition(position);
        }
    }

    public OnViewListener getOnViewListener() {
        return onViewListener;
    }

    public void setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public boolean isScrolled() {
        return scrolled;
    }

    public void setScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }
}
