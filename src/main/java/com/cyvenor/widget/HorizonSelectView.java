/*
 * Hosts a horizontal RecyclerView of video cards inside a frame, keeps one item selected, and
 * tells a listener when a user swipe ends at the first or last item. A touch listener records
 * where a horizontal drag starts and where the finger lifts. That gives the swipe direction and
 * arms a check, and the scroll listener runs the check once the list comes to rest. setAdapter
 * gives the adapter a wrapper click listener that first marks the clicked item selected, then
 * forwards to the outer click listener. Selection is kept both in the adapter's selected position
 * and in the holders currently laid out, so the two are updated together.
 */
package com.cyvenor.widget;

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
import com.rallerel.player.bean.PlayerVideoBean;

public class HorizonSelectView extends FrameLayout {

    /**
     * Fired from the scroll listener once a swipe's scrolling comes to rest on the first or last
     * item, and only for the edge that matches the swipe direction.
     */
    public interface OnEdgeReachedListener {
        void onEdgeReached(boolean forward);    // forward：true->滑向列表末尾,false->滑向列表开头
    }

    /**
     * Receives a click only after the view has already tried to mark the clicked position
     * selected.
     */
    public interface OnItemClickListener {
        void onItemClick(HorizonSelectViewHolder holder, PlayerVideoBean videoBean, int position);
    }

    private View mContentView;

    private RecyclerView recyclerView;

    private HorizonSelectAdapter adapter;

    /**
     * Cleared by setAdapter and set by every scroll state change the list reports, whatever
     * started it.
     */
    private boolean userScrolled;   // 设置adapter后是否发生过滚动
    private OnEdgeReachedListener viewListener;

    private OnItemClickListener onItemClickListener;

    private boolean pendingScrollCheck = false; // 抬手后待检查是否滑到边缘
    private boolean touchMoving = false;      // 是否用户手动左右滑动
    /**
     * Meaningful only after an ACTION_UP that ended a drag; it is read when pendingScrollCheck is
     * consumed.
     */
    private boolean scrolledForward;            // 是否向列表末尾滑动

    private boolean reachEndEnabled = true;     // 是否检测滑到列表末尾
    private boolean reachStartEnabled = true;   // 是否检测滑到列表开头

    /**
     * Checked only by setItemSelected, so clicks still reach the outer listener when this is
     * false.
     */
    private boolean itemEnabled = true;         // 是否允许选择item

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
        // Inflated with attachToRoot false, so the inflated root is returned and can be added
        // explicitly once the list is set up.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_player_fullscreen_selection_view,
                this, false);

        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        // With no offscreen cache, items scrolled out go straight to the recycled pool instead of
        // being kept bound.
        recyclerView.setItemViewCacheSize(0);
        // Forces a height of 100dp in pixels over the layout's value; the params exist because the
        // list was inflated from XML with a parent.
        recyclerView.getLayoutParams().height = ScreenUtil.dip2px(getContext(), 100);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                userScrolled = true;

                // The flag is consumed when scrolling comes to rest, so one swipe gives at most one
                // edge callback.
                if (pendingScrollCheck && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScrollCheck = false;
                    // The cast relies on the manager installed above being a LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    boolean reachEnd = false;
                    boolean reachStart = false;
                    if (reachEndEnabled && scrolledForward) {
                        // The end is reached when the last visible position is the final index: 12
                        // items with last visible 11 gives true. With zero items, -1 equals the -1
                        // returned for no position, which is why item count is checked below.
                        reachEnd = (layoutManager.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition());
                    }
                    if (reachStartEnabled && !scrolledForward) {
                        // A partly visible first item counts as the start.
                        reachStart = (layoutManager.findFirstVisibleItemPosition() == 0);
                    }
                    // Blocks the empty-list case, where the end comparison matches on -1.
                    if (layoutManager.getItemCount() > 0) {
                        if ((reachEnd || reachStart) && viewListener != null) {
                            viewListener.onEdgeReached(scrolledForward);
                        }
                    }
                }
            }
        });
        recyclerView.setOnTouchListener(new OnTouchListener() {

            private float x1;
            private float x2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // ACTION_DOWN is not handled; the first MOVE of a gesture serves as its
                        // start point.
                        if (!touchMoving) {
                            x1 = event.getX();
                            touchMoving = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (touchMoving) {
                            x2 = event.getX();
                            pendingScrollCheck = true;
                            touchMoving = false;
                            // Start x minus end x: a finger moving from 300 to 120 gives 180 > 0,
                            // so forward. A tap with no MOVE never arms the check.
                            scrolledForward = (x1 - x2 > 0);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        touchMoving = false;
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so its own scrolling still
                // runs.
                return false;
            }
        });

        addView(mContentView);
    }

    /** Whether the list shows any item. */
    public boolean isShowingItems() {
        return getVisibility() == VISIBLE && adapter != null && adapter.getItemCount() > 0;
    }

    public void setItemEnable(boolean enable) {
        itemEnabled = enable;
    }

    public void setAdapter(HorizonSelectAdapter adapter) {
        // Reset first so isUserScrolled reports only scrolling since this adapter was set; the
        // adapter must be non-null.
        userScrolled = false;
        this.adapter = adapter;
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(HorizonSelectViewHolder holder, PlayerVideoBean videoBean, int position) {
                // Passing true also scrolls the clicked item into view.
                setItemSelected(position, true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, videoBean, position);
                }
            }
        });
        recyclerView.setAdapter(this.adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 清除所有横向列表的选择状态
     */
    public void clearSelection() {
        // Only holders currently laid out are found. Other items take their state from the
        // adapter's selected position when bound, which is cleared as well.
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                HorizonSelectViewHolder holder = (HorizonSelectViewHolder) recyclerView.findViewHolderForPosition(i);
                if (holder != null) {
                    holder.setSelected(false);
                }
            }
        }
    }

    /**
     * 选中横向列表对应的item
     */
    public void setItemSelected(int position, boolean scrollTo) {
        // A negative position, disabled selection or missing adapter makes the whole call a no-op.
        if (position >= 0 && itemEnabled && adapter != null && recyclerView != null) {
            // Clearing first leaves at most one laid-out holder marked.
            clearSelection();
            adapter.setSelectedPosition(position);
            // Null when the position is not currently laid out.
            HorizonSelectViewHolder holder = (HorizonSelectViewHolder) recyclerView.findViewHolderForPosition(position);
            if (holder != null) {
                holder.setSelected(true);
            }
            if (scrollTo) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    /**
     * 横向列表移动到指定位置
     */
    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void setOnViewListener(OnEdgeReachedListener listener) {
        this.viewListener = listener;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * True once any scroll state change has occurred since the last setAdapter.
     */
    public boolean isUserScrolled() {
        return userScrolled;
    }

}
