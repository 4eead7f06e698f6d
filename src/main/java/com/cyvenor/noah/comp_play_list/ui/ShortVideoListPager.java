package com.cyvenor.noah.comp_play_list.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.noah.comp_play_list.ui.viewHolder.ShortVideoViewHolder;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;
import com.cyvenor.noah.viewlib.view.layoutmanager.ControlScrollManager;

/**
 * The vertical video pager of a play list: one video a page, snapping to whole pages, loading more
 * near the end. When the scroll settles, the page on screen is told it is visible and the others
 * that they are not; the visible page's video plays.
 */
public class ShortVideoListPager extends LoadMoreRecycleView {

    private final PagerLayoutManager layoutManager;
    private boolean visibilityState = true;
    private boolean playing;

    public ShortVideoListPager(Context context) {
        this(context, null);
    }

    public ShortVideoListPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new PagerLayoutManager(context, this);
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /** The pages' layout manager: it tells the pages which one is visible. */
    public static class PagerLayoutManager extends ControlScrollManager {
        private final ShortVideoListPager pager;

        PagerLayoutManager(Context context, ShortVideoListPager pager) {
            super(context, LinearLayoutManager.VERTICAL, false);
            this.pager = pager;
        }

        /** The page mostly on screen; -1 with none. */
        int getCurrentPosition() {
            int position = findFirstCompletelyVisibleItemPosition();
            return position != RecyclerView.NO_POSITION ? position : findFirstVisibleItemPosition();
        }

        public void notifyVisibilityChanged(boolean force) {
            int current = getCurrentPosition();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == null) {
                    continue;
                }
                RecyclerView.ViewHolder holder = pager.getChildViewHolder(child);
                if (holder instanceof PagerViewHolder) {
                    boolean visible = pager.visibilityState && holder.getAdapterPosition() == current;
                    ((PagerViewHolder) holder).onItemVisible(visible, force);
                    if (visible) {
                        pager.playing = true;
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(int state) {
            super.onScrollStateChanged(state);
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                notifyVisibilityChanged(false);
            }
        }
    }

    public PagerLayoutManager getDefaultLayoutManager() {
        return layoutManager;
    }

    public int getLayoutManagerChildCount() {
        return layoutManager.getChildCount();
    }

    public void setEnableVerticalScroll(boolean enable) {
        layoutManager.setScrollEnabled(enable);
    }

    public int getCurrentItem() {
        return Math.max(layoutManager.getCurrentPosition(), 0);
    }

    public void completeLoading() {
        setLoading(false);
    }

    public boolean isPlaying() {
        return playing;
    }

    @Nullable
    private ShortVideoViewHolder currentHolder() {
        int current = layoutManager.getCurrentPosition();
        RecyclerView.ViewHolder holder = current < 0 ? null : findViewHolderForAdapterPosition(current);
        return holder instanceof ShortVideoViewHolder ? (ShortVideoViewHolder) holder : null;
    }

    public void invisibleInfo() {
        ShortVideoViewHolder holder = currentHolder();
        if (holder != null) {
            holder.invisibleInfo();
        }
    }

    public void startPlay() {
        ShortVideoViewHolder holder = currentHolder();
        if (holder != null && visibilityState) {
            holder.startPlayer();
            playing = true;
        }
    }

    public void onPause() {
        ShortVideoViewHolder holder = currentHolder();
        if (holder != null) {
            holder.onPause();
        }
        playing = false;
    }

    /** Every page is hidden, so each gives its player back to the pool. */
    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            RecyclerView.ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof PagerViewHolder) {
                ((PagerViewHolder) holder).onItemVisible(false, true);
            }
        }
        playing = false;
    }

    /** While off, no page is visible to its player, so none plays. */
    public void setVisibilityState(boolean visible) {
        visibilityState = visible;
        for (int i = 0; i < getChildCount(); i++) {
            RecyclerView.ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ShortVideoViewHolder) {
                ((ShortVideoViewHolder) holder).setVisibilityState(visible);
            }
        }
    }

    public void syncVisibleHolders() {
        layoutManager.notifyVisibilityChanged(true);
    }
}
