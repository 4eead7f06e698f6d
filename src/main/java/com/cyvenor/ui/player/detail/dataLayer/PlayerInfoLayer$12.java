/*
 * Scroll listener for the layer's list that keeps its state in fields shared with the layer and
 * its render. onScrolled stores the last vertical delta and forwards it to the render's scroll
 * listener unless the scroll lock swallows it. It also starts a pending first play and updates the
 * send-comment view. When scrolling goes idle, onScrollStateChanged looks for a feed to play from
 * pendingFeedIndex and reports exposure by direction. It then clears the lock and the index, and
 * may refresh the current item.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.player.widget.PlayerRecyclerAdapter;

class PlayerInfoLayer$12 extends RecyclerView.OnScrollListener {

    private final PlayerInfoLayer layer;
    private final PlayerRecyclerAdapter adapter;

    PlayerInfoLayer$12(PlayerInfoLayer layer, PlayerRecyclerAdapter adapter) {
        this.layer = layer;
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            layer.findFeedToPlay(layer.pendingFeedIndex, false, true);
            if (layer.render != null)
                layer.render.exposured((layer.mDy > 0 ? 3 : 4));
            // Cleared after use so a later idle state does not search from the same index again.
            layer.pendingFeedIndex = -1;
            if (layer.render != null && layer.render.scrollLocked)
                layer.render.scrollLocked = false;
            if (!layer.scrollHandled) {
                layer.scrollHandled = true;
            }
            if (layer.pendingNotify) {
                layer.pendingNotify = false;
                // Posted so the lookup runs later on the view's message queue. The item is
                // refreshed only if it is still in the list, has a laid-out view, and that view's
                // top is at or below topThreshold.
                layer.post(new Runnable() {
                    @Override
                    public void run() {
                        int indexOf = layer.render.mList.indexOf(layer.render.currentItem);
                        if (indexOf != -1) {
                            final View itemAt = layer.mLayoutManager.findViewByPosition(indexOf);
                            if (itemAt != null && itemAt.getTop() >= layer.topThreshold) {
                                adapter.notifyItemChanged(indexOf);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int scrollX, int scrollY) {
        super.onScrolled(recyclerView, scrollX, scrollY);
        layer.mDy = scrollY;
        if (layer.render != null && layer.render.scrollLocked) {
            // While the render holds the lock, this clears the flag so the check below skips
            // forwarding and its else branch sets the flag back. As a result every delta is
            // swallowed while the lock is held.
            layer.scrollHandled = false;
        }
        if (layer.scrollHandled) {
            if (layer.render != null && layer.render.scrollListener != null)
                layer.render.scrollListener.scroll(layer.mLayoutManager, scrollY);
        } else
            layer.scrollHandled = true;
        // check if should playing
        if (layer.pendingPlay) {
            layer.pendingPlay = false;
            layer.findFeedToPlay(0, true, false);
        }
        // show or hide the send comment view
        layer.showOrHideSendComment();
    }
}
