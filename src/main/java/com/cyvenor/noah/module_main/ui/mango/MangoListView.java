/*
 * Shows a vertical, load-more list in which one video item at a time plays, tracked by
 * currentPosition, with -1 meaning none. Playback is started through playAt, which also marks that
 * a player is active. From then on, each time scrolling stops, the list searches from the first
 * visible item for a video item to play, and during vertical scrolling it stops the current item
 * once it is mostly covered. playNextItem moves on to the next video item, smooth scrolling it to
 * the top while the list can still move, or playing it in place at the bottom. All playback goes
 * through view holders, so only items that are laid out are affected.
 */
package com.cyvenor.noah.module_main.ui.mango;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.adapter.mango.MangoListAdapter;
import com.cyvenor.noah.module_main.adapter.mango.MangoListHolder;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

public class MangoListView extends LoadMoreRecycleView {
    /**
     * Adapter position of the item treated as playing, or -1 for none; getHolderAt returns null
     * for -1, so holder calls then do nothing.
     */
    private int currentPosition = -1;
    /**
     * Cached visible range, refreshed on idle once a player is active or by updateItemInfo when
     * never set; it can be stale between those updates.
     */
    private int firstVisibleItemPosition = -1;
    private int lastVisiblePosition = -1;
    /**
     * Set only by playAt and never reset in this class, so the idle auto-play search stays off
     * until something is first played through playAt.
     */
    private boolean hasActivePlayer = false;
    // 是否自动播放(控制onScrollStateChanged时触发选中播放)
    private boolean autoPlayEnabled = true;
    private LinearLayoutManager layoutManager;
    private ListScrollListener scrollListener;
    /**
     * Last state seen by the scroll listener; playNextItem acts only while it is idle.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private final TopSmoothScroller smoothScroller;
    // 父视图底部不计入可见区域的高度，51dp
    private final int topOffsetPx;
    // 保存列表滑动状态
    private int savedFirstPosition = 0;
    private int savedOffset = 0;

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // While auto-play is off, scrollState is not updated either, so playNextItem keeps
            // seeing the state from before it was turned off.
            if (!autoPlayEnabled) {
                return;
            }
            scrollState = newState;
            switch (newState) {
                case SCROLL_STATE_IDLE:
                    // 列表停止滑动回调
                    if (scrollListener != null) {
                        scrollListener.onListIdle();
                    }
                    // 停止滑动后，从第一个可见项起查找视频条目播放
                    if (hasActivePlayer()) {
                        updateVisiblePositions();
                        MangoListHolder holder = getHolderAt(currentPosition);
                        // 当前播放被遮挡or暂停，查找下一个对应位置播放
                        if (holder == null || isHolderCovered(holder) || !holder.isPlaying()) {
                            // A current item that is not laid out, is mostly hidden, or is not
                            // playing makes the list choose a new item; a visible item that is
                            // playing is left alone.
                            int position = firstVisibleItemPosition;
                            int findIt = findVideoItemAfter(position);
                            MangoListHolder viewHolder = getHolderAt(findIt);
                            if (viewHolder != null) {
                                // A first video item less than 3/4 visible is skipped. Example:
                                // first visible 2 is not a video and 3 is a video showing half its
                                // height, so the search restarts at 4; at 80% visible, item 3
                                // itself is chosen.
                                if (!isHolderMostlyVisible(viewHolder)) {
                                    findIt++;
                                }
                                // 查找下一个
                                int index = findVideoItemAfter(findIt);
                                // If the chosen index equals currentPosition, playAt stops that
                                // item and clears the position instead of replaying it.
                                if (index >= 0 && index <= layoutManager.getItemCount() - 1) {
                                    playAt(index);
                                }
                            }
                        }
                    }
                    break;
                case SCROLL_STATE_DRAGGING:
                case SCROLL_STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!autoPlayEnabled) {
                return;
            }
            // 垂直滑动时
            if (dy != 0 && hasActivePlayer() && currentPosition >= 0) {
                // A covered item is stopped and cleared here, so the idle handler later finds no
                // current holder and chooses another.
                MangoListHolder holder = getHolderAt(currentPosition);
                if (holder != null && isHolderCovered(holder)) {
                    stopVideoAt(currentPosition); // stop old record
                    clearCurrentPosition();
                }
            }
        }
    };

    public MangoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);
        addOnScrollListener(onScrollListener);
        smoothScroller = new TopSmoothScroller(context);
        topOffsetPx = ScreenUtil.dip2px(context, 51);
    }

    public void setOnListScrollListener(ListScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void updateVisiblePositions() {
        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
    }

    public void enableAutoPlay() {
        autoPlayEnabled = true;
    }

    public void disableAutoPlay() {
        autoPlayEnabled = false;
    }

    private boolean hasActivePlayer() {
        return hasActivePlayer;
    }

    /**
     * 判断视频容器可见区域占全部区域的3/4
     */
    private boolean isHolderMostlyVisible(MangoListHolder holder) {
        if (holder != null) {
            final Rect rect = new Rect();
            View container = holder.getVideoContainer();
            if (container.getGlobalVisibleRect(rect)) {
                // Integer math: a 400px container needs at least 300px on screen. A container with
                // no part on screen returns false.
                return rect.height() >= container.getHeight() * 3/4;
            }
        }
        return false;
    }

    /**
     * 判断视频容器是否被遮挡（可见高度不超过1/4）
     * @return true if 有遮挡
     */
    private boolean isHolderCovered(MangoListHolder holder) {
        if(holder != null) {
            final Rect parentRect = new Rect();
            final Rect rect = new Rect();
            View container = holder.getVideoContainer();
            if (container.getParent() instanceof View) {
                final View parent = (View) container.getParent();
                // The visible part is clipped at a cutoff topOffsetPx above the parent's bottom,
                // but never above the parent's top.
                if (parent.getGlobalVisibleRect(parentRect) && container.getGlobalVisibleRect(rect)) {
                    // 对齐偏移距离
                    int offset = Math.max(parentRect.bottom - topOffsetPx, parentRect.top);
                    // 可见区域底部不超过该位置
                    if(rect.bottom > offset) {
                        rect.bottom = offset;
                    }
                    // Example with topOffsetPx 153: a parent from 200 to 1800 gives a cutoff of
                    // 1647; a container visible from 1500 to 1900 is clipped to 147px, and with
                    // height 400 the limit is 100, so it is not covered. A top below the cutoff
                    // gives a negative height and counts as covered.
                    return rect.height() <= container.getHeight() / 4;
                }
            }
        }
        // A null holder, a parent that is not a View, or no part on screen all count as covered.
        return true;
    }

    public void playAt(int position) {
        // Negative positions are ignored. Any current item is stopped first, so passing the
        // current position works as a toggle that stops it and leaves nothing current.
        if (position >= 0) {
            hasActivePlayer = true;
            if (currentPosition >= 0) {
                stopVideoAt(currentPosition); // stop old record
            }
            if (currentPosition != position) {
                // currentPosition is updated even if the holder is not laid out and nothing
                // actually starts.
                playVideoAt(position);
                currentPosition = position;
            } else {
                currentPosition = -1;
            }
        }
    }

    /**
     * 更新指定位置条目的标题
     */
    public void updateTitleAt(int position) {
        MangoListHolder holder = getHolderAt(position);
        if (holder != null) {
            holder.updateTitle();
        }
    }

    /**
     * 根据位置查找之后的视频条目返回
     * @param startPos 开始位置
     * @return 没有返回-1
     */
    private int findVideoItemAfter(int startPos) {
        int result = -1;
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            int max = adapter.getItemCount() - 1;
            // The search includes startPos itself and runs only for a MangoListAdapter; a start
            // outside 0 to itemCount-1, such as currentPosition+1 on the last item, returns -1.
            if (startPos >= 0 && startPos <= max && adapter instanceof MangoListAdapter) {
                int i = startPos;
                while (i <= max) {
                    // Items whose view type is 1 are the matches.
                    if (adapter.getItemViewType(i) == 1) {
                        result = i;
                        break;
                    }else {
                        i++;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 播放当前选中之后的下一个视频条目，没有则停止当前播放
     */
    public void playNextItem() {
        // Does nothing while the list is being dragged or is settling.
        if (scrollState == SCROLL_STATE_IDLE) {
            // With no current item, currentPosition+1 is 0, so the search starts from the top.
            int next = findVideoItemAfter(currentPosition + 1);// 没有返回-1
            if(next >= 0 && next <= layoutManager.getItemCount()-1) {
                // 检查列表是否还有可滑动空间
                if (canScrollVertically(1)) { // 当前条目仍在布局中时滑动到下一个
                    // Scrolls only while the current item's view is still laid out; the new item
                    // is then started by the idle handler when the scroll ends, not here.
                    if (layoutManager.findViewByPosition(currentPosition) != null) {
                        smoothScrollTo(next);
                    }
                } else { // 没有可滑动空间，停滑切换播放
                    // At the bottom, the next item can't be scrolled to the top, so it is played
                    // where it is.
                    playAt(next);
                }
            }else {
                // With no later video item, the current one is stopped and nothing is left
                // current.
                stopVideoAt(currentPosition);
                clearCurrentPosition();
            }
        }
    }

    private void smoothScrollTo(int position) {
        if (layoutManager != null) {
            smoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Snaps the target item's start edge to the list's start edge rather than scrolling just far
     * enough to show it, so the next video lands at the top.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

    }

    public void pause() {
        // Pause and resume reach the current item only if its holder is laid out.
        if (currentPosition >= 0) {
            pauseVideoAt(currentPosition);
        }
    }

    public void resume() {
        if (currentPosition >= 0) {
            resumeVideoAt(currentPosition);
        }
    }

    private void stopVideoAt(int position) {
        MangoListHolder holder = getHolderAt(position);
        if (holder != null) {
            holder.stopVideo();
        }
    }

    private void playVideoAt(int position) {
        MangoListHolder holder = getHolderAt(position);
        if (holder != null) {
            holder.playVideo();
        }
    }

    private void pauseVideoAt(int position) {
        MangoListHolder holder = getHolderAt(position);
        if (holder != null) {
            holder.pauseVideo();
        }
    }

    private void resumeVideoAt(int position) {
        MangoListHolder holder = getHolderAt(position);
        if (holder != null) {
            holder.resumeVideo();
        }
    }

    private MangoListHolder getHolderAt(int position) {
        // Null covers -1, positions that are not laid out, and holders of other types, so each
        // caller's null check handles all three.
        if (position < 0) {
            return null;
        }
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof MangoListHolder) {
            return (MangoListHolder) viewHolder;
        }
        return null;
    }

    public void selectPosition(int currentPosition) {
        // Out-of-range positions are ignored. A new position stops the old item and is recorded
        // without starting playback; passing the same position does nothing.
        if (currentPosition >= 0 && currentPosition < layoutManager.getItemCount()) {
            if (this.currentPosition != currentPosition) {
                stopCurrent();
                this.currentPosition = currentPosition;
            }
        }
    }

    public void clearCurrentPosition() {
        currentPosition = -1;
    }

    public void clearPositionIfMatch(int position) {
        // Clears only when the given position is the current one, so events from other items leave
        // the selection alone.
        if (position == currentPosition) {
            currentPosition = -1;
        }
    }

    public void stopCurrent() {
        stopVideoAt(currentPosition);
        clearCurrentPosition();
    }

    /**
     * 更新当前播放条目的关注状态
     * @param status 是否已关注
     * @param userId 用户id
     */
    public void updateFollowStatus(String userId, boolean status) {
        MangoListHolder holder = getHolderAt(currentPosition);
        if(holder != null){
            holder.updateFollowStatus(userId, status);
        }
    }

    /**
     * 交给当前播放条目处理返回事件
     */
    public boolean onBack(){
        // With no current laid-out item this returns false, leaving the back event to the caller.
        MangoListHolder holder = getHolderAt(currentPosition);
        return holder != null && holder.onBack();
    }

    public interface ListScrollListener {
        void onListIdle();
    }

    public LinearLayoutManager getManager() {
        return layoutManager;
    }

    /**
     * 删除条目修改当前播放记录
     * @param position 被删除的position
     */
    public void shiftPositionAfterRemoval(int position) {
        // Example: current 5 and removing 2 gives 4. Removing an item after the current one, or
        // the current one itself, leaves it unchanged.
        if (currentPosition > position) {
            currentPosition--;
        }
    }

    public void updateItemInfo(VideoInfo videoInfo) {
        // A cache that was never set is filled once; otherwise the range from the last idle check
        // is used.
        if(firstVisibleItemPosition < 0) {
            updateVisiblePositions();
        }
        // The video is added only while the current position lies inside that cached range.
        if(firstVisibleItemPosition <= currentPosition && currentPosition <= lastVisiblePosition){
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter instanceof MangoListAdapter) {
                ((MangoListAdapter)adapter).addVideo(videoInfo);
                // Posting runs onListIdle on a later pass of the main loop rather than inside this
                // call.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollListener != null) {
                            scrollListener.onListIdle();
                        }
                    }
                });
            }
        }
    }

    /**
     * 保存当前列表的滑动位置
     * <p>第一条可见 item 的 position 和它相对顶部的偏移</p>
     */
    public void saveScrollPosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            // The first child's getTop is relative to the list and is negative when that child is
            // partly scrolled off; an empty list saves position 0 and offset 0.
            if (lm.getChildCount() > 0) {
                savedFirstPosition = lm.findFirstVisibleItemPosition();
                View view = lm.getChildAt(0);
                savedOffset = (view != null) ? view.getTop() : 0;
            } else {
                savedFirstPosition = 0;
                savedOffset = 0;
            }
        }
    }

    /**
     * 恢复之前保存的列表滑动位置
     */
    public void restoreScrollPosition() {
        // Example: saved item 7 with offset -120 brings item 7 back with 120px hidden above the
        // top. The saved values are reset afterwards, so a second restore without a new save goes
        // to the top.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager)
                    .scrollToPositionWithOffset(savedFirstPosition, savedOffset);
        }
        // 重置
        savedFirstPosition = 0;
        savedOffset = 0;
    }
}
