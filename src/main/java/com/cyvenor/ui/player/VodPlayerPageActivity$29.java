/*
 * Callback for the preview pop-up. playFilm closes the preview, resets the player's preview and
 * system-pause flags, marks the next play as a first start, tags the source as c_playpreview and
 * starts the chosen video. removeFragment closes the preview, clears the preview flag and resumes
 * the player data.
 */
package com.cyvenor.ui.player;

import com.rallerel.player.info.pop.PreviewFragment;

class VodPlayerPageActivity$29 implements PreviewFragment.PreviewCallBack {
    final VodPlayerPageActivity activity;

    VodPlayerPageActivity$29(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    public void playFilm(String videoId, String seriesId, String clipId) {
        this.activity.hideFragment(this.activity.previewFragment);
        this.activity.hideMoreView();
        this.activity.playerFragment.unLockScreen(false);
        // These flags are cleared and the dispatcher is told before startPlay is called, so the
        // new playback begins with the preview marked hidden.
        this.activity.playerFragment.mPlayerLayer.mPlayerData.isPreviewShow = false;
        this.activity.playerFragment.mPlayerLayer.mPlayerData.isSystemPause = false;
        this.activity.playerFragment.mPlayerLayer.mMsgDispatcher.msgIsPreviewShow(false);
        this.activity.playerFragment.mPlayerLayer.mPlayerData.isFirstStartPlay = true;
        this.activity.playerFragment.mPlayerLayer.mPlayerData.mCurrentActivityState = 3;
        // Both the activity and the fragment get the same tag, so they agree on the source of this
        // play.
        this.activity.mFpa = "c_playpreview";
        this.activity.playerFragment.mFpa = "c_playpreview";
        // Passes the three ids through unchanged, with -1, 0 and 1 as fixed arguments and the
        // activity's mPageId and mPre.
        this.activity.playerFragment.playerCenter.startPlay(videoId, seriesId, clipId, -1, 0, 1, this.activity.mPageId, this.activity.mPre);
    }

    @Override
    public void removeFragment() {
        this.activity.hideFragment(this.activity.previewFragment);
        this.activity.playerFragment.unLockScreen(false);
        this.activity.playerFragment.mPlayerLayer.mPlayerData.isPreviewShow = false;
        this.activity.playerFragment.mPlayerLayer.mMsgDispatcher.msgIsPreviewShow(false);
        // Unlike playFilm, this resumes the current player data rather than starting a new video.
        this.activity.playerFragment.mPlayerLayer.mPlayerData.onResume();
    }
}
