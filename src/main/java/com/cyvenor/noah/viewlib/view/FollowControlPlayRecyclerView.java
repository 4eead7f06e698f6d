/*
 * RecyclerView that drives autoplay for items whose holders extend ControlPlayViewHolder,
 * considering only the first two visible children. On each scroll event and at idle, a scroll
 * listener selects the item to play. The first visible child plays while its top stays at or below
 * a negative threshold; otherwise the second child plays and the other is stopped. When the list
 * cannot scroll further down, the last visible item plays and the item before it stops. Public
 * back, pause, resume and release calls use the same child selection, and scroll-driven starts are
 * skipped while an optional host fragment is not visible.
 */
package com.cyvenor.noah.viewlib.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.noah.toolslib.log.Logger2;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

public class FollowControlPlayRecyclerView extends LoadMoreRecycleView {

    /**
     * Optional host; while it is null, the list counts as visible, so scroll-driven playback can
     * start without a host.
     */
    private Fragment hostFragment;

    public void setHost(Fragment host) {
        this.hostFragment = host;
    }

    private boolean isVisible() {
        return (null == hostFragment) || hostFragment.isVisible();
    }

    public FollowControlPlayRecyclerView(Context context) {
        super(context);
        addOnScrollListener(new PlayScrollListener());
    }

    public FollowControlPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new PlayScrollListener());
    }

    /**
     * @return true to intercept the back event.
     */
    public boolean onBack() {
        return dispatchBack();
    }

    /**
     * Routes back to the same item startPlayingItem would choose. It returns false when that child
     * is missing or its holder is not a ControlPlayViewHolder.
     */
    private boolean dispatchBack() {
        View firstView = getVisibleChild(0);
        boolean consume = false;
        if (null != firstView) {
            if (firstView.getTop() >= getTopThreshold(firstView)) {
                consume = backOnView(firstView);
            } else {
                View secondView = getVisibleChild(1);
                if (null != secondView) {
                    consume = backOnView(secondView);
                }
            }
        }
        return consume;
    }

    private boolean backOnView(View view) {
        RecyclerView.ViewHolder holder = findContainingViewHolder(view);

        return holderOnBack(holder);
    }

    private boolean holderOnBack(RecyclerView.ViewHolder holder) {
        if (holder instanceof ControlPlayViewHolder) {
            return ((ControlPlayViewHolder) holder).onBack();
        }
        return false;
    }

    /**
     * Stops both of the first two visible children without the threshold test, because either may
     * be playing.
     */
    public void stopPlayingItems() {
        View firstView = getVisibleChild(0);
        if (null != firstView) {
            stopPlayOnView(firstView);
        }
        View secondView = getVisibleChild(1);
        if (null != secondView) {
            stopPlayOnView(secondView);
        }
    }

    public void pausePlayingItems() {
        View firstView = getVisibleChild(0);
        if (null != firstView) {
            pausePlayOnView(firstView);
        }
        View secondView = getVisibleChild(1);
        if (null != secondView) {
            pausePlayOnView(secondView);
        }
    }

    /**
     * Releases the players of both of the first two visible children, in the same way as
     * stopPlayingItems.
     */
    public void release() {
        View firstView = getVisibleChild(0);
        if (null != firstView) {
            RecyclerView.ViewHolder holder = findContainingViewHolder(firstView);

            if (holder instanceof ControlPlayViewHolder) {
                ((ControlPlayViewHolder) holder).releasePlayer();
            }
        }
        View secondView = getVisibleChild(1);
        if (null != secondView) {
            RecyclerView.ViewHolder holder = findContainingViewHolder(secondView);

            if (holder instanceof ControlPlayViewHolder) {
                ((ControlPlayViewHolder) holder).releasePlayer();
            }
        }
    }

    /**
     * Uses the same first-or-second choice as the scroll listener, but does not check isVisible or
     * the scrolling state.
     */
    public void startPlayingItem() {
        View firstView = getVisibleChild(0);
        if (null != firstView) {
            if (firstView.getTop() >= getTopThreshold(firstView)) {
                startPlayOnView(firstView);
            } else {
                View secondView = getVisibleChild(1);
                if (null != secondView) {
                    startPlayOnView(secondView);
                }
            }
        }
    }

    /**
     * Used when the list cannot scroll further down. With 10 items and a last visible position of
     * 9, 9 >= 9 holds, so item 9 starts (if the host is visible) and item 8 stops. A holder lookup
     * that finds nothing yields null, and startPlay and stopPlay ignore null because instanceof is
     * false for it.
     */
    private void handleReachEnd(LinearLayoutManager manager) {
        int position = manager.findLastVisibleItemPosition();
        if (null != getAdapter()) {
            boolean items_fill_screen = position >= getAdapter().getItemCount() - 1;
            if (items_fill_screen) {
                RecyclerView.ViewHolder currentHolder = findViewHolderForAdapterPosition(position);
                if (isVisible()) {
                    startPlay(currentHolder);
                }
                RecyclerView.ViewHolder previousHolder = findViewHolderForAdapterPosition(position - 1);
                stopPlay(previousHolder);
            }
        }
    }

    /**
     * Returns a negative top limit for deciding which item plays. With getMaxScrollDistance() of
     * 200, the limit is -200: a top of -150 keeps the first child, and a top of -250 passes play
     * to the second. Other holders use minus the view's height, so the first child counts until it
     * is fully above the top edge.
     */
    private float getTopThreshold(View view) {
        ViewHolder holder = findContainingViewHolder(view);
        if (holder instanceof ControlPlayViewHolder) {
            return -((ControlPlayViewHolder) holder).getMaxScrollDistance();
        } else {
            return -view.getHeight();
        }
    }

    private void startPlayOnView(View view) {
        RecyclerView.ViewHolder holder = findContainingViewHolder(view);
        startPlay(holder);
    }

    private void stopPlayOnView(View view) {
        RecyclerView.ViewHolder holder = findContainingViewHolder(view);
        stopPlay(holder);
    }


    private void pausePlayOnView(View view) {
        RecyclerView.ViewHolder holder = findContainingViewHolder(view);
        pausePlay2(holder);
    }

    /**
     * startPlay, stopPlay and pausePlay2 all accept null or non-playing holders and do nothing for
     * them.
     */
    private void startPlay(RecyclerView.ViewHolder holder) {
        if (holder instanceof ControlPlayViewHolder) {
            ((ControlPlayViewHolder) holder).startPlayByScroll();
        }
    }

    private void stopPlay(RecyclerView.ViewHolder holder) {
        if (holder instanceof ControlPlayViewHolder) {
            ((ControlPlayViewHolder) holder).stopPlayByScroll();
        }
    }

    private void pausePlay2(RecyclerView.ViewHolder holder) {
        if (holder instanceof ControlPlayViewHolder) {
            ((ControlPlayViewHolder) holder).pausePlay();
        }
    }

    /**
     * Resumes the same item that startPlayingItem would start, using the same threshold test on
     * the first visible child.
     */
    public void resumePlayingItem() {
        View firstView = getVisibleChild(0);
        if (null != firstView) {
            if (firstView.getTop() >= getTopThreshold(firstView)) {
                resumeOnView(firstView);
            } else {
                View secondView = getVisibleChild(1);
                if (null != secondView) {
                    resumeOnView(secondView);
                }
            }
        }
    }

    private void resumeOnView(View view) {
        RecyclerView.ViewHolder holder = findContainingViewHolder(view);
        resumeHolder(holder);
    }

    private void resumeHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof ControlPlayViewHolder) {
            ((ControlPlayViewHolder) holder).onResume();
        }
    }

    /**
     * Releases the player of the item at the given position.
     *
     * @param position the item position
     */
    public void releaseItemAt(int position) {
        // findViewHolderForAdapterPosition finds nothing for positions that are not laid out, so
        // in that case the call does nothing.
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder instanceof ControlPlayViewHolder) {
            ((ControlPlayViewHolder) holder).releasePlayer();
        }
    }

    /**
     * Like releaseItemAt, this only affects a holder currently bound at that adapter position.
     */
    public void stopPlayAt(int position) {
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder instanceof ControlPlayViewHolder) {
            ((ControlPlayViewHolder) holder).stopPlayByScroll();
        }
    }

    /**
     * Here, index counts attached children (getChildAt), not adapter positions, and getChildAt
     * gives null for an index out of range. When adapter item 0 is the first visible item and its
     * holder is not a ControlPlayViewHolder, the index shifts by one, so getVisibleChild(0)
     * returns the second attached child. With a layout manager other than LinearLayoutManager, no
     * shift is applied.
     */
    private View getVisibleChild(int index) {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int position = llm.findFirstVisibleItemPosition();
            if (position == 0) {
                RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (!(holder instanceof ControlPlayViewHolder)) {
                    // Skip a leading item that does not play
                    index += 1;
                }
            }
        }
        return getChildAt(index);
    }

    /**
     * Contract that the list calls into: start and stop come from scrolling, pause, resume, back
     * and release come from the public methods, and getMaxScrollDistance sets the threshold used
     * by getTopThreshold.
     */
    public abstract static class ControlPlayViewHolder extends RecyclerView.ViewHolder {

        public ControlPlayViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Resumes the player.
         */
        public abstract void onResume();

        /**
         * Handles the back event.
         *
         * @return true to intercept the back event.
         */
        public abstract boolean onBack();

        /**
         * Releases the player.
         */
        public abstract void releasePlayer();

        /**
         * Called while auto play on scrolling mode.
         */
        public abstract void startPlayByScroll();


        /**
         * Called to stop playing on scrolling mode.
         */
        public abstract void stopPlayByScroll();

        /**
         * Called from pausePlayingItems for each of the first two visible children.
         */
        public abstract void pausePlay();

        /**
         * Get the max scrolling distance in pixels. While the item top has not
         * scrolled above the screen top by more than this distance, the item is
         * treated as the one to play.
         *
         * @return the max scrolling distance
         */

        public abstract int getMaxScrollDistance();
    }


    /**
     * Tracks whether a drag or settle is in progress, so that scroll events only stop items and
     * starting waits for idle.
     */
    private class PlayScrollListener extends OnScrollListener {
        private boolean isScrolling;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Logs the name of each new scroll state.
            String state = (SCROLL_STATE_IDLE == newState) ? "IDLE" :
                    (SCROLL_STATE_DRAGGING == newState) ? "DRAGGING" : "SETTLING";
            Logger2.e(state);
            // True during both dragging and settling; updatePlayback reads this flag before
            // starting anything.
            isScrolling = (newState != SCROLL_STATE_IDLE);
            if (newState == SCROLL_STATE_IDLE) {
                // At idle, if the list cannot scroll down any more, the end rule is applied
                // instead of the first-or-second choice.
                if (!recyclerView.canScrollVertically(1)) {
                    LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
                    handleReachEnd(lm);
                } else {
                    // fromScroll is false, and isScrolling is now false, so this pass can start
                    // the chosen item.
                    updatePlayback(recyclerView, false);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Runs on every scroll change; while scrolling, this mostly stops items that have left
            // the play slot.
            updatePlayback(recyclerView, true);
        }

        private void updatePlayback(RecyclerView recyclerView, boolean fromScroll) {
            LayoutManager lm = getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                // The end case reached while scrolling calls handleReachEnd, which starts the last
                // item without checking isScrolling.
                if (fromScroll && !recyclerView.canScrollVertically(1)) {
                    handleReachEnd((LinearLayoutManager) lm);
                } else {
                    View firstView = getVisibleChild(0);
                    View secondView = getVisibleChild(1);

                    if (null != firstView) {
                        // The first child keeps the play slot; the second is stopped in case it
                        // was the one playing before.
                        if (firstView.getTop() >= getTopThreshold(firstView)) {
                            if (!isScrolling) {
                                if (isVisible()) {
                                    startPlayOnView(firstView);
                                }
                            }
                            if (null != secondView) {
                                stopPlayOnView(secondView);
                            }
                        } else {
                            // The first child has scrolled past its threshold, so it stops and the
                            // second takes over once scrolling settles.
                            stopPlayOnView(firstView);
                            if (null != secondView) {
                                if (!isScrolling) {
                                    if (isVisible()) {
                                        startPlayOnView(secondView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
