/*
 * A posted task that, if the activity is still alive, starts feed playback and unlocks the player
 * screen. It then posts a second task on the view pager that passes the captured video bean to the
 * info fragment's playFeed.
 */
package com.cyvenor.ui.player;

import com.rallerel.player.bean.PlayerVideoBean;

class VodPlayerPageActivity$16 implements Runnable {
    final VodPlayerPageActivity activity;
    final PlayerVideoBean val$bean;

    /**
     * Runs after the outer task and checks isDestroyed again, because the activity can be torn
     * down between the two posts.
     */
    class PlayFeedRunnable implements Runnable {
        final VodPlayerPageActivity$16 outer;

        PlayFeedRunnable(VodPlayerPageActivity$16 vodPlayerPageActivity$16) {
            this.outer = vodPlayerPageActivity$16;
        }

        @Override
        public void run() {
            if (!outer.activity.isDestroyed()) {
                outer.activity.playerInfoFragment.playFeed(outer.val$bean);
            }
        }
    }

    VodPlayerPageActivity$16(VodPlayerPageActivity vodPlayerPageActivity, PlayerVideoBean playerVideoBean) {
        this.activity = vodPlayerPageActivity;
        this.val$bean = playerVideoBean;
    }

    @Override
    public void run() {
        if (!this.activity.isDestroyed()) {
            this.activity.startPlayFeed();
            this.activity.playerFragment.lockScreen(false);
            // Posted rather than called directly, so playFeed runs after startPlayFeed and the
            // unlock have finished.
            this.activity.viewPager.post(new PlayFeedRunnable(this));
        }
    }
}
