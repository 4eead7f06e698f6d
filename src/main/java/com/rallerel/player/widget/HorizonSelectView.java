/*
 * Hosts a horizontal RecyclerView of recommendation items that keeps one item selected and asks
 * for more data when a swipe ends at either edge. A touch listener records whether the finger
 * moved left and flags the release. The scroll listener waits for the next idle state after that
 * release, then calls onLoadMore if the edge in the swiped direction is visible. setAdapter routes
 * adapter clicks through selectItem, which clears the visible selection, stores the new position
 * in the adapter and scrolls to it, before the outside listener is told.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerRecommendDataBean;

public class HorizonSelectView extends FrameLayout {

    private View contentView;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private HorizonAdapter adapter;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Set by any scroll state change and reset by setAdapter; read through isScrolled.
     */
    private boolean hasScrolled;
    /**
     * Set by a finger release that followed a move and consumed by the next idle scroll state.
     */
    private boolean isTouchReleased = false;
    private boolean isTouching = false;
    // 标记滑动方向
    private boolean isSwipeLeft;
    private boolean enableLoadMoreRight = true;
    private boolean enableLoadMoreLeft = true;
    /**
     * When false, selectItem does nothing, but clicks still reach the outside listener.
     */
    private boolean isItemEnabled = true;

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
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_player_fullscreen_selection_view, this, false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Keeps no detached views in the item cache, so holders that leave the screen go straight
        // to the recycled pool.
        recyclerView.setItemViewCacheSize(0);
        // Fixed height of 100 dp, converted to pixels for the current screen density.
        recyclerView.getLayoutParams().height = DisplayUtils.dipToPx(getContext(), 100.0F);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // The load-more check runs only once per finger release, which the touch listener
                // flags, when scrolling next comes to rest.
                hasScrolled = true;
                if (isTouchReleased && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isTouchReleased = false;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    // A left swipe moves toward later items, so the right edge counts as reached
                    // when the last position is visible. Example: with 20 items and position 19
                    // visible, 20 - 1 == 19, so more is requested.
                    boolean isVisibleLastItem = enableLoadMoreRight && isSwipeLeft && (layoutManager.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition());
                    boolean isVisibleFirstItem = enableLoadMoreLeft && !isSwipeLeft && (layoutManager.findFirstVisibleItemPosition() == 0);

                    // With no items, count minus one and the last visible position are both -1 and
                    // would match, so this check stops a load-more on an empty list.
                    if (layoutManager.getItemCount() > 0) {
                        if (isVisibleLastItem || isVisibleFirstItem) {
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore(isSwipeLeft);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Returning false below leaves every event to the RecyclerView, so scrolling still works;
        // the listener runs before the RecyclerView handles the same event, so the release flag is
        // set before the up event can bring scrolling to rest.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            private float startX;
            private float endX;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // 手指移动的事件
                    case MotionEvent.ACTION_MOVE:
                        if (!isTouching) {
                            // The start point is taken at the first move, not at the down event,
                            // so a tap with no move never flags a release.
                            startX = motionEvent.getX();
                            isTouching = true;
                        }
                        break;
                    // 手指抬起的事件
                    case MotionEvent.ACTION_UP:
                        if (isTouching) {
                            endX = motionEvent.getX();
                            isTouchReleased = true;
                            isTouching = false;
                            // A positive difference means the finger moved left. Example: start
                            // 300 and end 120 give 180, a left swipe; equal points count as a
                            // right swipe.
                            isSwipeLeft = (startX - endX > 0.0f);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture clears the touch without flagging a release, so it
                        // never leads to a load-more.
                        isTouching = false;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        addView(contentView);
    }

    public void setItemEnable(boolean isItemEnabled) {
        this.isItemEnabled = isItemEnabled;
    }

    /**
     * The adapter must not be null, because its click listener is replaced here; the wrapper
     * selects the item with scrolling before passing the click on.
     */
    public void setAdapter(HorizonAdapter adapter) {
        hasScrolled = false;
        this.adapter = adapter;
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(HorizonViewHolder holder, PlayerRecommendDataBean itemBean, int position) {
                selectItem(position, true);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder, itemBean, position);
                }
            }
        });
        recyclerView.setAdapter(this.adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Walks every position, but only holders the RecyclerView currently finds are cleared; the
     * others come back null and are skipped.
     */
    public void clearSelection() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                HorizonViewHolder holder = (HorizonViewHolder) recyclerView.findViewHolderForPosition(i);
                if (holder != null) {
                    holder.setSelected(false);
                }
            }
        }
    }

    /**
     * Negative positions and a disabled view are ignored. Otherwise the visible selection is
     * cleared first, so only the new holder shows as selected; a position not on screen is stored
     * only in the adapter.
     */
    public void selectItem(int position, boolean scroll) {
        if (position < 0 || !isItemEnabled) {
            return;
        }
        if (adapter != null && recyclerView != null) {
            clearSelection();
            adapter.setSelectedPosition(position);
            HorizonViewHolder holder = (HorizonViewHolder) recyclerView.findViewHolderForPosition(position);
            if (holder != null) {
                holder.setSelected(true);
            }
            if (scroll) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void setOnViewListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * True once any scroll state change has happened since the last setAdapter.
     */
    public boolean isScrolled() {
        return hasScrolled;
    }


    public interface OnItemClickListener {
        void onItemClick(HorizonViewHolder holder, PlayerRecommendDataBean itemBean, int position);
    }

    /**
     * swipeLeft is true when the last item was reached and false when the first item was reached.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(boolean swipeLeft);
    }
}
